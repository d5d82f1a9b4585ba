/*
 * Key-action adapter that runs a CopyableTreeView's copySelection when its keystroke fires.
 */
package talvatra;

class CopyKeyAdapter extends CopyKeyAdapterBase {
  final CopyableTreeView view;

  CopyKeyAdapter(CopyableTreeView view) {
    super();
    this.view = view;
  }

  @Override
  protected void execute() {
    view.copySelection();
  }
}
