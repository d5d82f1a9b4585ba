/*
 * Key-action adapter that runs a FilterableTreeView's copySelection when its keystroke fires.
 */
package talvatra;

class FilterCopyKeyAdapter extends CopyKeyAdapterBase {
  final FilterableTreeView view;

  FilterCopyKeyAdapter(FilterableTreeView view) {
    super();
    this.view = view;
  }

  @Override
  protected void execute() {
    view.copySelection();
  }
}
