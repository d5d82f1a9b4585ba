package com.miratra.dock.gui;

import org.eclipse.swt.widgets.Composite;

import talvatra.LayoutGroup;

/**
 * Docks in a DockManager, laid out by the panel's default or alternative layout. The docks are
 * added first, then resetLayout shows them.
 */
public abstract class LayoutPanel
{
  private final DockManager dockManager;
  private final PanelState state;

  protected LayoutPanel(final Composite parent, final PanelState state)
  {
    this.dockManager = new DockManager(parent);
    this.state = state;
  }

  protected abstract LayoutGroup createDefaultLayout();

  protected abstract LayoutGroup createAlternativeLayout();

  public DockManager getDockManager()
  {
    return this.dockManager;
  }

  public void addDock(final Dockable dock)
  {
    this.dockManager.addDockControl(dock);
  }

  public void resetLayout()
  {
    this.dockManager.setLayout(this.state.isAlternative() ? createAlternativeLayout() : createDefaultLayout());
  }
}
