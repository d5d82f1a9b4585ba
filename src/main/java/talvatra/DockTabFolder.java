package talvatra;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.widgets.Composite;

/**
 * The tab folder of one radio group of the dock layout.
 */
public class DockTabFolder extends CTabFolder
{
  public DockTabFolder(final Composite parent, final int style)
  {
    super(parent, style);
  }

  public DockTabItem getSelection()
  {
    return (DockTabItem)super.getSelection();
  }
}
