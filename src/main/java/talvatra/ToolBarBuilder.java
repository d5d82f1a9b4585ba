/*
 * Rebuilds a tool bar from a ToolBarContent. populate disposes the old items and their controls
 * and clears any pending separator. It then lets the content call addSeparator, addAction and
 * addControl, and finally packs the bar and lays out its parent. A separator request only sets a
 * flag that the next added item turns into a real separator item.
 */
package talvatra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

import com.miratra.dock.gui.ControlFactory;

/**
 * Builds a tool bar's items anew. Separators stand only between items.
 */
public class ToolBarBuilder
{
  private final ToolBar toolBar;
  private final boolean showText;
  /**
   * Pending-separator flag; set by addSeparator and consumed by separate.
   */
  private boolean separator;

  public ToolBarBuilder(final ToolBar toolBar, final boolean showText)
  {
    this.toolBar = toolBar;
    this.showText = showText;
  }

  public void populate(final ToolBarContent content)
  {
    for (final ToolItem item : this.toolBar.getItems())
    {
      // A control hosted in an item is disposed explicitly together with its item.
      if (item.getControl() != null)
      {
        item.getControl().dispose();
      }
      item.dispose();
    }
    // Reset so a separator pending from the previous content does not lead the new bar.
    this.separator = false;
    content.initialize(this);
    this.toolBar.pack();
    this.toolBar.getParent().layout();
  }

  public void setVisible(final boolean visible)
  {
    this.toolBar.setVisible(visible);
  }

  /**
   * A line separator, or a plain gap, before the next item.
   */
  public void addSeparator(final boolean line)
  {
    // With no items yet the flag stays false, so the bar never starts with a separator. Repeated
    // calls collapse into one separator, and one requested last never appears.
    this.separator = this.toolBar.getItemCount() > 0;
  }

  private void separate()
  {
    if (this.separator)
    {
      new ToolItem(this.toolBar, SWT.SEPARATOR);
      this.separator = false;
    }
  }

  public void addAction(final CopyKeyAdapterBase action)
  {
    separate();
    ToolBarButtons.add(action, this.showText, this.toolBar);
  }

  public void addControl(final ControlFactory<ToolBar, Control> factory)
  {
    separate();
    // SWT hosts a control in a SEPARATOR-style item, whose width is then set to the control's
    // preferred width.
    final ToolItem item = new ToolItem(this.toolBar, SWT.SEPARATOR);
    final Control control = factory.createControl(this.toolBar);
    item.setControl(control);
    item.setWidth(control.computeSize(SWT.DEFAULT, SWT.DEFAULT).x);
  }
}
