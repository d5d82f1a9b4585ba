/*
 * Routes per-item tree callbacks to the ColumnDescriptor of the column involved, looked up through
 * table.getColumnItem. handleItem fills every column's cell of an item; measure, erase and paint
 * events go to the descriptor of the event's column.
 */
package talvatra;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.jetbrains.annotations.NotNull;

import com.miratra.dock.gui.ColumnDescriptor;

class TreeColumnEventHandler implements TreeColumnListener {
  final TreeTableModel table;

  TreeColumnEventHandler(TreeTableModel table) {
    this.table = table;
  }

  @Override
  public void handleItem(@NotNull TreeNode node, @NotNull TreeItem item) {
    final int columnCount = table.tree.getColumnCount();
    // getColumn(i) follows creation order, not the order the user sees, so i matches the item's
    // cell index.
    for (int i = 0; i < columnCount; i++) {
      final TreeColumn column = table.tree.getColumn(i);
      table.getColumnItem(column).fillItem(item, i, node);
    }
  }

  @Override
  public void measureItem(@NotNull TreeNode node, Event event) {
    columnItem(event).measure(event, node);
  }

  @Override
  public void eraseItem(@NotNull TreeNode node, Event event) {
    columnItem(event).erase(event);
  }

  @Override
  public void paintItem(@NotNull TreeNode node, Event event) {
    columnItem(event).paint(event, node);
  }

  private ColumnDescriptor columnItem(Event event) {
    final int columnCount = table.tree.getColumnCount();
    // event.index must name an existing column; an index at or past columnCount fails the
    // precondition.
    Preconditions.check(event.index < columnCount);
    final TreeColumn column = table.tree.getColumn(event.index);
    return table.getColumnItem(column);
  }

  @Override
  public void attach(@NotNull TreeViewBase treeViewBase) {
  }
}
