/*
 * Key-action adapter whose execute copies the table's current selection.
 */
package talvatra;

class CopyActionAdapter extends CopyKeyAdapterBase {
  final TreeTableModel table;

  CopyActionAdapter(TreeTableModel table) {
    super();
    this.table = table;
  }

  @Override
  protected void execute() {
    table.copySelection();
  }
}
