package talvatra;

import java.util.List;

/**
 * The hidden root of a list view: its items are the top-level nodes.
 */
public class TreeNodeSource implements TreeNode
{
  private final List items;

  public TreeNodeSource(final TreeViewBase view, final List items, final CellRendererBase renderer, final ItemFilter filter,
    final TreeContentsModel model)
  {
    this.items = items;
  }

  public List getItems()
  {
    return this.items;
  }

  public int getLevel()
  {
    return -1;
  }

  public int getChildCount()
  {
    return this.items.size();
  }

  public TreeNode getChild(final int index)
  {
    return (TreeNode)this.items.get(index);
  }
}
