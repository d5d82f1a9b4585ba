/*
 * Visitor adapter behind LayoutGroup.traverse. It passes every callback on to a delegate, adds
 * nested groups to the traversal queue, and expands radio groups into their items.
 */
package talvatra;

import java.util.List;

import org.jetbrains.annotations.NotNull;

class RecursiveVisitor implements LayoutVisitor
{
  final LayoutVisitor delegate;
  final List visited;
  final LayoutGroup root;

  RecursiveVisitor(final LayoutGroup root, final LayoutVisitor delegate, final List visited)
  {
    this.root = root;
    this.delegate = delegate;
    this.visited = visited;
  }

  public void visitItem(final @NotNull LayoutItem item)
  {
    if (item == null)
    {
      throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
    }
    this.delegate.visitItem(item);
  }

  public void visitGroup(final @NotNull LayoutGroup group)
  {
    if (group == null)
    {
      throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
    }
    this.delegate.visitGroup(group);
    // Appending after the delegate call queues the group, and traverse visits its children later,
    // which gives breadth-first order.
    this.visited.add(group);
  }

  public void visitRadio(final @NotNull RadioGroup radio)
  {
    if (radio == null)
    {
      throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
    }
    this.delegate.visitRadio(radio);
    // Items are reported right after their radio group, so the delegate sees every item without
    // descending into the radio group itself.
    for (final LayoutItem item : (List<LayoutItem>)radio.getItems())
    {
      this.visitItem(item);
    }
  }
}
