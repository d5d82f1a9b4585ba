package talvatra;

/**
 * A node as one view shows it, handed to renderers.
 */
public class TreeNodeAccess
{
  final TreeViewBase view;
  final TreeNode node;

  public TreeNodeAccess(final TreeViewBase view, final TreeNode node)
  {
    this.view = view;
    this.node = node;
  }
}
