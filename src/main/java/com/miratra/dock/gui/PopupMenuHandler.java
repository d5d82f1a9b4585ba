package com.miratra.dock.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;

/**
 * A popup menu that its builder fills anew each time it shows; the items of the last showing are
 * cleaned up first (not on hiding, which comes before the chosen item runs).
 */
public class PopupMenuHandler
{
  private final Menu menu;

  public PopupMenuHandler(final Shell shell, final MenuBuilder builder)
  {
    this.menu = new Menu(shell, SWT.POP_UP);
    this.menu.addListener(SWT.Show, e -> {
      cleanUp();
      builder.buildMenu(this.menu, this.menu.getDisplay().getCursorLocation());
    });
  }

  public Menu getMenu()
  {
    return this.menu;
  }

  protected void cleanUp()
  {
    for (final MenuItem item : this.menu.getItems())
    {
      item.dispose();
    }
  }
}
