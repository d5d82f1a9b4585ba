package talvatra;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Tree;

/**
 * The texts of a view's nodes, as its formatter writes them.
 */
public class TextValueProvider
{
  private final TreeViewBase view;
  private final TextRenderer formatter;

  TextValueProvider(final TreeViewBase view, final TextRenderer formatter)
  {
    this.view = view;
    this.formatter = formatter;
  }

  public String getText(final TreeNode node, final boolean display)
  {
    final StringBuilder out = new StringBuilder();
    this.formatter.appendText(node, new TreeNodeAccess(this.view, node), out);
    return out.toString();
  }

  /**
   * The node's whole text, wherever the pointer stands on it.
   */
  public String getToolTip(final TreeNode node, final Point relativeToNode)
  {
    return getText(node, true);
  }

  public Integer getPreferredWidth(final GC gc, final TreeNode node, final Tree tree)
  {
    gc.setFont(tree.getFont());
    return gc.textExtent(getText(node, true)).x;
  }
}
