/*
 * Layout node that records the group which owns it.
 */
package talvatra;

public abstract class LayoutComponent extends LayoutNode
{
  private LayoutGroup parent;

  public LayoutGroup getParent()
  {
    return this.parent;
  }

  /**
   * Only a change from null to a group or from a group to null passes, so moving a component needs
   * removeChild first.
   */
  void setParent(final LayoutGroup parent)
  {
    if (this.parent != null)
    {
      Preconditions.checkArgument(parent == null);
    }
    else
    {
      Preconditions.checkNotNull(parent);
    }
    this.parent = parent;
  }
}
