package com.miratra.dock.gui;

/**
 * A column's stored width (0 until known) and whether it is shown.
 */
public class ColumnState
{
  private int width;
  private boolean visible;

  public int getWidth()
  {
    return this.width;
  }

  public void setWidth(final int width)
  {
    this.width = width;
  }

  public boolean isVisible()
  {
    return this.visible;
  }

  public void setVisible(final boolean visible)
  {
    this.visible = visible;
  }
}
