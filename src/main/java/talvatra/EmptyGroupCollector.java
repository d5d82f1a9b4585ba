package talvatra;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Used by pruneEmpty on direct children. It prunes child groups first and records those left
 * empty, and radios with no item shown, in empty.
 */
class EmptyGroupCollector implements LayoutVisitor
{
  final List empty;
  final LayoutGroup root;

  EmptyGroupCollector(final LayoutGroup root, final List empty)
  {
    this.root = root;
    this.empty = empty;
  }

  public void visitItem(final @NotNull LayoutItem item)
  {
    throw new UnsupportedOperationException("unexpected item");
  }

  public void visitGroup(final @NotNull LayoutGroup group)
  {
    if (!group.pruneEmpty())
    {
      this.empty.add(group);
    }
  }

  public void visitRadio(final @NotNull RadioGroup radio)
  {
    for (final LayoutItem item : radio.items)
    {
      if (item.isFillEnabled())
      {
        return;
      }
    }
    this.empty.add(radio);
  }
}
