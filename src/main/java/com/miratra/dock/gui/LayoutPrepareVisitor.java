/*
 * Runs before a layout is built: it points each registered dock's entry at the item with the same
 * id in the new layout.
 */
package com.miratra.dock.gui;

import org.jetbrains.annotations.NotNull;

import talvatra.LayoutGroup;
import talvatra.LayoutItem;
import talvatra.LayoutVisitor;
import talvatra.RadioGroup;

/**
 * Links each dock to its item in the layout about to be shown.
 */
final class LayoutPrepareVisitor implements LayoutVisitor
{
  private final DockManager manager;

  LayoutPrepareVisitor(final DockManager manager)
  {
    this.manager = manager;
  }

  /**
   * Every item id must have a DockEntry in dockControls; an unregistered id gives a null entry
   * here.
   */
  public void visitItem(final @NotNull LayoutItem item)
  {
    ((DockEntry)this.manager.dockControls.get(item.getId())).item = item;
  }

  /**
   * Groups and radios need no preparation; only items are linked.
   */
  public void visitGroup(final @NotNull LayoutGroup group)
  {
  }

  public void visitRadio(final @NotNull RadioGroup radio)
  {
  }
}
