/*
 * Visitor that writes a layout in the text form that LayoutUtils.parse reads: groups in
 * parentheses, radio groups in brackets, and each item followed by a space.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

class LayoutStringifier implements LayoutVisitor
{
  final StringBuilder out;
  final LayoutGroup root;

  LayoutStringifier(final LayoutGroup root, final StringBuilder out)
  {
    this.root = root;
    this.out = out;
  }

  public void visitItem(final @NotNull LayoutItem item)
  {
    if (item == null)
    {
      throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
    }
    // Example: a filled item a with weights 2 and 3 becomes "+2x3:a ".
    this.out.append(item.isFill() ? '+' : '-');
    this.out.append(item.getWeightX());
    this.out.append('x');
    this.out.append(item.getWeightY());
    this.out.append(':');
    this.out.append(item.getId());
    this.out.append(' ');
  }

  public void visitGroup(final @NotNull LayoutGroup group)
  {
    if (group == null)
    {
      throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
    }
    this.out.append('(');
    group.acceptChildren(this);
    this.out.append(')');
  }

  public void visitRadio(final @NotNull RadioGroup radio)
  {
    if (radio == null)
    {
      throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
    }
    final int itemCount = radio.getItems().size();
    if (itemCount == 0)
    {
      // An empty radio group writes nothing, not even brackets, because the parser requires at
      // least one item.
      return;
    }
    this.out.append('[');
    radio.acceptItems(this);
    if (itemCount > 1)
    {
      // Only a group with several items names its current id, after the items, as in "[+1x0:a
      // -0x1:b b ]"; the parser treats a single item as current.
      this.out.append(radio.getCurrentId());
      this.out.append(' ');
    }
    this.out.append(']');
  }
}
