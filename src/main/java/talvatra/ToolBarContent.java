/*
 * Lets ToolBarBuilder.populate have the content add its items after the bar is cleared.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public interface ToolBarContent
{
  void initialize(@NotNull ToolBarBuilder bar);
}
