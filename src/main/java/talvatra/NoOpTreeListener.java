/*
 * A TreeColumnListener in which every callback, from item filling, measuring, erasing and painting
 * to attach, has an empty body, so registering it changes nothing about how items are drawn.
 */
package talvatra;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.TreeItem;
import org.jetbrains.annotations.NotNull;

class NoOpTreeListener implements TreeColumnListener {
  final TreeTableModel table;

  NoOpTreeListener(TreeTableModel table) {
    this.table = table;
  }

  @Override
  public void handleItem(@NotNull TreeNode node, @NotNull TreeItem item) {
  }

  @Override
  public void measureItem(@NotNull TreeNode node, Event event) {
  }

  @Override
  public void eraseItem(@NotNull TreeNode node, Event event) {
  }

  @Override
  public void paintItem(@NotNull TreeNode node, Event event) {
  }

  @Override
  public void attach(@NotNull TreeViewBase treeViewBase) {
  }
}
