/*
 * Runnable that refreshes the given items first and then the panel model, passing false and the
 * stored subtree flag to ViewUpdater.refreshModel.
 */
package talvatra;

import java.util.List;

final class ModelRefresher implements Runnable
{
  final List items;
  final PanelModel model;
  final boolean refreshSubtree;

  ModelRefresher(final List items, final PanelModel model, final boolean refreshSubtree)
  {
    this.items = items;
    this.model = model;
    this.refreshSubtree = refreshSubtree;
  }

  public void run()
  {
    ViewUpdater.refreshItems(this.items);
    ViewUpdater.refreshModel(this.model, false, this.refreshSubtree);
  }
}
