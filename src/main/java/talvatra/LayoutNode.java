/*
 * Base type of layout nodes: visitor dispatch plus weight per axis.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public abstract class LayoutNode
{
  abstract void accept(final @NotNull LayoutVisitor visitor);

  public abstract int getWeight(final boolean horizontal);
}
