package com.miratra.dock.gui;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Menu;
import org.jetbrains.annotations.NotNull;

/**
 * Fills a menu each time it is about to show.
 */
public interface MenuBuilder
{
  void buildMenu(@NotNull Menu menu, Point location);
}
