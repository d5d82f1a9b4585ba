/*
 * Adds actions to a menu, holding each requested separator until the next item arrives. A
 * separator is therefore never the first or last entry, and repeated requests give a single one.
 */
package com.miratra.dock.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

import talvatra.CopyKeyAdapterBase;

/**
 * Appends actions to a menu; a separator stands only between items.
 */
public class MenuAppender
{
  private final boolean expandItems;
  private final Menu menu;
  /**
   * True while a separator is requested but not yet written; add writes it and clears it.
   */
  private boolean separator;

  public MenuAppender(final boolean expandItems, final Menu menu)
  {
    this.expandItems = expandItems;
    this.menu = menu;
  }

  /**
   * An item that shows the action's name and icon and runs it.
   */
  public static MenuItem createItem(final Menu menu, final CopyKeyAdapterBase action)
  {
    final MenuItem item = new MenuItem(menu, SWT.PUSH);
    // A null name gives an item with empty text.
    item.setText(action.getName() == null ? "" : action.getName());
    if (action.getIcon() != null)
    {
      item.setImage(action.getIcon());
    }
    item.addListener(SWT.Selection, action);
    return item;
  }

  public void add(final CopyKeyAdapterBase action)
  {
    if (this.separator)
    {
      new MenuItem(this.menu, SWT.SEPARATOR);
      this.separator = false;
    }
    createItem(this.menu, action);
  }

  public void addSeparator()
  {
    // A request on an empty menu is dropped, so no separator leads. For example, addSeparator, add
    // A, addSeparator, addSeparator, add B gives A, separator, B.
    this.separator = this.menu.getItemCount() > 0;
  }

  public void finish()
  {
    // Drops a pending separator so the menu does not end with one.
    this.separator = false;
  }
}
