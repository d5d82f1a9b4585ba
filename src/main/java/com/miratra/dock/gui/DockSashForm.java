package com.miratra.dock.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * The split pane of one group of the dock layout.
 */
class DockSashForm extends SashForm
{
  DockSashForm(final Composite parent, final int style)
  {
    super(parent, style);
  }

  /**
   * Lays the children out, so that their sizes are current.
   */
  void updateLayout()
  {
    layout();
  }

  int getChildLength(final Control child)
  {
    return getOrientation() == SWT.HORIZONTAL ? child.getSize().x : child.getSize().y;
  }
}
