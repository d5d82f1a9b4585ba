/*
 * Update handler for a panel model: apply passes the stored subtree flag to
 * ViewUpdater.updateModel. cancel returns false unless the handler was built cancellable, in which
 * case it calls cancelPending on the model and returns true.
 */
package talvatra;

import java.util.List;

class ModelUpdater implements UpdateHandler
{
  private final PanelModel model;
  private final boolean cancellable;
  private final boolean includeSubs;

  ModelUpdater(final PanelModel model, final boolean cancellable, final boolean includeSubs)
  {
    this.model = model;
    this.cancellable = cancellable;
    this.includeSubs = includeSubs;
  }

  public void apply(final boolean newThread, final List items)
  {
    ViewUpdater.updateModel(this.model, newThread, this.includeSubs, items);
  }

  public boolean cancel()
  {
    if (!this.cancellable)
    {
      return false;
    }
    this.model.cancelPending();
    return true;
  }
}
