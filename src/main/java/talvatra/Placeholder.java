package talvatra;

/**
 * The one row a list view shows while its list is empty: a leaf that renders as nothing.
 */
class Placeholder implements TreeNode, TextRenderer
{
  public int getLevel()
  {
    return 0;
  }

  public int getChildCount()
  {
    return 0;
  }

  public TreeNode getChild(final int index)
  {
    throw new IndexOutOfBoundsException();
  }

  public void appendText(final TreeNode node, final TreeNodeAccess access, final StringBuilder out)
  {
  }

  public String toString()
  {
    return "";
  }
}
