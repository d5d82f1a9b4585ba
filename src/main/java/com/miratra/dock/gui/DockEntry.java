package com.miratra.dock.gui;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

import talvatra.DockTabFolder;
import talvatra.DockTabItem;
import talvatra.LayoutItem;

/**
 * A registered dock: its control, its item in the layout being shown and its tab.
 */
final class DockEntry
{
  final DockManager manager;
  final Dockable dockable;
  LayoutItem item;
  DockTabItem tabItem;
  final Control control;
  Control headerControl;

  DockEntry(final DockManager manager, final Dockable dockable, final Composite parent, final LayoutItem item)
  {
    this.manager = manager;
    this.dockable = dockable;
    this.control = dockable.createControl(parent);
    this.item = item;
  }

  DockTabFolder getTabFolder()
  {
    return (DockTabFolder)this.tabItem.getParent();
  }

  /**
   * Parks the control in parent; the dock has no tab until the next build gives it one.
   */
  void moveTo(final Composite parent)
  {
    this.control.setParent(parent);
    this.tabItem = null;
  }

  void activate()
  {
    if (this.tabItem != null)
    {
      this.tabItem.getParent().setSelection(this.tabItem);
    }
    this.control.setFocus();
  }
}
