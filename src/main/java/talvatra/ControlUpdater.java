/*
 * Update handler tied to one SWT control: apply passes its items to ViewUpdater.updateControl, and
 * cancel always declines by returning false.
 */
package talvatra;

import java.util.List;

import org.eclipse.swt.widgets.Control;

class ControlUpdater implements UpdateHandler
{
  private final Control control;

  ControlUpdater(final Control control)
  {
    this.control = control;
  }

  public void apply(final boolean newThread, final List items)
  {
    ViewUpdater.updateControl(this.control, newThread, items);
  }

  public boolean cancel()
  {
    return false;
  }
}
