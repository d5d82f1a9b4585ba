/*
 * Keeps one column's saved state in step with its tree column. A Resize event stores the new width
 * only while table.storeColumnWidths is set, and a Dispose event detaches the descriptor from the
 * table and marks the column not visible.
 */
package talvatra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TreeColumn;

import com.miratra.dock.gui.ColumnDescriptor;
import com.miratra.dock.gui.ColumnState;

class ColumnWidthListener implements Listener {

  ColumnWidthListener(TreeTableModel table, ColumnState model, TreeColumn column, ColumnDescriptor item) {
    this.table = table;
    this.model = model;
    this.column = column;
    this.item = item;
  }

  @Override
  public void handleEvent(Event event) {
    if (event.type == SWT.Resize) {
      if (table.storeColumnWidths) {
        model.setWidth(column.getWidth());
      }
      // getColumnOrder()[0] is the leftmost column as displayed; only when it is this column, and
      // only with DebugFlags enabled, is the whole tree redrawn.
      if (table.tree.getColumn(table.tree.getColumnOrder()[0]) == column) {
        if (DebugFlags.isEnabled()) {
          table.tree.redraw();
        }
      }
    } else if (event.type == SWT.Dispose) {
      item.detach(table);
      model.setVisible(false);
    }
  }

  final ColumnState model;
  final TreeColumn column;
  final ColumnDescriptor item;
  final TreeTableModel table;
}
