package com.miratra.dock.gui;

/**
 * How a layout panel starts: with its default layout, or with its alternative one.
 */
public final class PanelState
{
  private final boolean alternative;

  public PanelState(final boolean alternative)
  {
    this.alternative = alternative;
  }

  public boolean isAlternative()
  {
    return this.alternative;
  }
}
