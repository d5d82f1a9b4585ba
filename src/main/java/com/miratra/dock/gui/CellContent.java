package com.miratra.dock.gui;

import org.eclipse.swt.graphics.Image;

/**
 * What a cell shows besides its text.
 */
public final class CellContent
{
  private final Image image;

  CellContent(final Image image)
  {
    this.image = image;
  }

  public Image getImage()
  {
    return this.image;
  }
}
