/*
 * The tab of one dock, placed in a DockTabFolder.
 */
package talvatra;

import org.eclipse.swt.custom.CTabItem;

/**
 * The tab of one dock.
 */
public class DockTabItem extends CTabItem
{
  public DockTabItem(final DockTabFolder parent, final int style)
  {
    super(parent, style);
  }

  /**
   * Overridden as empty so that SWT permits subclassing CTabItem.
   */
  protected void checkSubclass()
  {
  }
}
