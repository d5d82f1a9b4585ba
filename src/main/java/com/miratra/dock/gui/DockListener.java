/*
 * Receives a single notification, layoutChanged, when a dock layout changes.
 */
package com.miratra.dock.gui;

public interface DockListener
{
  void layoutChanged();
}
