/*
 * Visitor that LayoutGroup.simplify runs over one level of children. It simplifies each child
 * group recursively, then sorts groups holding a single radio group, groups holding a single
 * group, and radio groups with no items into three lists.
 */
package talvatra;

import java.util.List;

import org.jetbrains.annotations.NotNull;

class SingletonCollector implements LayoutVisitor
{
  final List items;
  final List groups;
  final List emptyRadios;
  final LayoutGroup root;

  SingletonCollector(final LayoutGroup root, final List items, final List groups, final List emptyRadios)
  {
    this.root = root;
    this.items = items;
    this.groups = groups;
    this.emptyRadios = emptyRadios;
  }

  public void visitItem(final @NotNull LayoutItem item)
  {
    if (item == null)
    {
      throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
    }
    // Items belong to radio groups rather than to a group's child list, so meeting one here is
    // reported as an error.
    throw new UnsupportedOperationException("unexpected item");
  }

  public void visitGroup(final @NotNull LayoutGroup group)
  {
    if (group == null)
    {
      throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
    }
    // Simplifying before the size checks lets a child that shrinks to a single element be
    // unwrapped in the same pass.
    group.simplify();
    if (group.children.size() == 1 && group.children.get(0) instanceof RadioGroup)
    {
      this.items.add(group);
    }
    else if (group.children.size() == 1 && group.children.get(0) instanceof LayoutGroup)
    {
      this.groups.add(group);
    }
  }

  public void visitRadio(final @NotNull RadioGroup radio)
  {
    if (radio == null)
    {
      throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
    }
    if (radio.items.isEmpty())
    {
      this.emptyRadios.add(radio);
    }
  }
}
