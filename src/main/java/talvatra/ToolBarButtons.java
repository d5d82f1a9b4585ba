package talvatra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

final class ToolBarButtons
{
  private ToolBarButtons()
  {
  }

  /**
   * A button for the action: its icon, its name when showText or when it has no icon, and its
   * description as tool tip.
   */
  static ToolItem add(final CopyKeyAdapterBase action, final boolean showText, final ToolBar toolBar)
  {
    final ToolItem item = new ToolItem(toolBar, SWT.PUSH);
    if (showText || action.getIcon() == null)
    {
      item.setText(action.getName() == null ? "" : action.getName());
    }
    item.setToolTipText(action.getDescription());
    item.addListener(SWT.Selection, action);
    action.bind(item);
    return item;
  }
}
