/*
 * Resizes each column of the tree whose width is zero to fit its content, and does nothing once
 * the table is disposed.
 */
package talvatra;

import org.eclipse.swt.widgets.TreeColumn;

class ColumnPackRunnable implements Runnable {
  final TreeTableModel table;

  ColumnPackRunnable(TreeTableModel table) {
    this.table = table;
  }

  @Override
  public void run() {
    if (table.isDisposed()) {
      return;
    }
    // While storeColumnWidths is false, the resize events caused by packing are not saved as the
    // column's stored width.
    table.storeColumnWidths = false;
    for (final TreeColumn column : table.tree.getColumns()) {
      if (column.getWidth() == 0) {
        column.pack();
      }
    }
    table.storeColumnWidths = true;
  }
}
