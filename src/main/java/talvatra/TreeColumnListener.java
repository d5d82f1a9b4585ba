package talvatra;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Fills, measures, erases and paints the cells of a view's items.
 */
public interface TreeColumnListener
{
  void handleItem(TreeNode node, TreeItem item);

  void measureItem(TreeNode node, Event event);

  void eraseItem(TreeNode node, Event event);

  void paintItem(TreeNode node, Event event);

  void attach(TreeViewBase view);
}
