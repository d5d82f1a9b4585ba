package com.miratra.dock.gui;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * A panel that the DockManager shows in a tab of its layout.
 */
public interface Dockable
{
  String getId();

  String getTitle();

  void setDockManager(DockManager manager);

  boolean canClose();

  Control createControl(Composite parent);
}
