/*
 * Visitor that gathers every item id into a set supplied by the caller. LayoutGroup.collectIds
 * drives it through a breadth-first traversal, and groups and radio groups are passed over once
 * their null check is done.
 */
package talvatra;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

class IdCollector implements LayoutVisitor
{
  final Set ids;
  final LayoutGroup group;

  IdCollector(final LayoutGroup group, final Set ids)
  {
    this.group = group;
    this.ids = ids;
  }

  public void visitItem(final @NotNull LayoutItem item)
  {
    if (item == null)
    {
      throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
    }
    final String id = item.id;
    // Set.add returns false for an id already present, so a duplicate anywhere in the layout, or
    // an id already in the given set, fails the check.
    Preconditions.checkArgument(this.ids.add(id));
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
