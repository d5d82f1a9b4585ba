/*
 * Toggles a tree column from a pop-up menu item, matching the item's label against column labels.
 * If a shown column has that label it is disposed; otherwise the column descriptor with that name
 * is added, the table is told its columns changed, and the tree is refreshed.
 */
package talvatra;

import java.util.Collection;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.TreeColumn;

import com.miratra.dock.gui.ColumnDescriptor;

class ColumnMenuItemListener implements Listener {
  final TreeTableModel table;

  ColumnMenuItemListener(TreeTableModel table) {
    this.table = table;
  }

  @Override
  public void handleEvent(Event e) {
    final MenuItem item = (MenuItem) e.widget;
    final String text = item.getText();
    for (final TreeColumn column : table.tree.getColumns()) {
      if (column.getText().equals(text)) {
        // Returning here means one click only removes a column and never goes on to add one.
        column.dispose();
        return;
      }
    }
    for (final ColumnDescriptor tableColumn : (Collection<ColumnDescriptor>) table.columns.getAll()) {
      if (!tableColumn.getName().equals(item.getText())) {
        continue;
      }
      // A descriptor reaching this point has no shown column with its label, so its state is
      // expected to be not visible.
      Preconditions.check(!table.columns.getState(tableColumn).isVisible());
      table.addColumn(tableColumn);
      table.columnsChanged();
      table.refresh();
      // Stops at the first descriptor with that name, so the column is added at most once.
      break;
    }
  }
}
