package talvatra;

/**
 * A node shown by a tree view; levels count from 0 at the top of the view.
 */
public interface TreeNode
{
  int getLevel();

  int getChildCount();

  TreeNode getChild(int index);
}
