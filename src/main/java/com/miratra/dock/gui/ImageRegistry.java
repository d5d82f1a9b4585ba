/*
 * A single shared list of images whose disposal is tied to the display of the first image
 * registered.
 */
package com.miratra.dock.gui;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * Owns images made at run time and disposes them with their display.
 */
final class ImageRegistry
{
  private static final ImageRegistry INSTANCE = new ImageRegistry();

  private final List<Image> images = new ArrayList<>();

  static ImageRegistry getInstance()
  {
    return INSTANCE;
  }

  synchronized void register(final Image image)
  {
    // The dispose hook is added only when the list is empty, so one hook serves the images
    // registered until it runs; after disposeAll empties the list, the next image adds a new hook.
    if (this.images.isEmpty())
    {
      ((Display)image.getDevice()).disposeExec(this::disposeAll);
    }
    this.images.add(image);
  }

  private synchronized void disposeAll()
  {
    this.images.forEach(Image::dispose);
    this.images.clear();
  }
}
