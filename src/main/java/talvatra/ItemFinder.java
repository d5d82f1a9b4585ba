/*
 * Visitor that stores the item whose id equals the target in slot 0 of a one-element array, which
 * is the result holder for LayoutUtils.findItem.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

final class ItemFinder implements LayoutVisitor
{
  final String targetId;
  final LayoutItem[] result;

  ItemFinder(final String targetId, final LayoutItem[] result)
  {
    this.targetId = targetId;
    this.result = result;
  }

  public void visitItem(final @NotNull LayoutItem item)
  {
    if (item == null)
    {
      throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
    }
    if (this.targetId.equals(item.id))
    {
      // Nothing stops the traversal early, so if several items share the id, the last one visited
      // is kept; a search with no match leaves the slot null.
      this.result[0] = item;
    }
  }

  public void visitGroup(final @NotNull LayoutGroup group)
  {
    if (group == null)
    {
      throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
    }
  }

  public void visitRadio(final @NotNull RadioGroup radio)
  {
    if (radio == null)
    {
      throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
    }
  }
}
