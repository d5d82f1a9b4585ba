/*
 * One callback per node kind; LayoutItem and LayoutGroup call theirs from accept.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public interface LayoutVisitor
{
  void visitItem(final @NotNull LayoutItem item);

  void visitGroup(final @NotNull LayoutGroup group);

  void visitRadio(final @NotNull RadioGroup radio);
}
