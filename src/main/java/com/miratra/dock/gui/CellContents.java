/*
 * Wraps an image as the extra content a cell shows beside its text.
 */
package com.miratra.dock.gui;

import org.eclipse.swt.graphics.Image;

public final class CellContents
{
  private CellContents()
  {
  }

  public static CellContent ofImage(final Image image)
  {
    return new CellContent(image);
  }
}
