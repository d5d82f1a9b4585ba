package com.miratra.dock.gui;

import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.graphics.Point;

import talvatra.DockTabFolder;
import talvatra.DockTabItem;

/**
 * Lets a dock's tab be dragged onto a tab folder, where it joins the folder's tabs, or onto a
 * folder's edge, where it is placed beside the folder: left or right edge side by side, top or
 * bottom edge one above the other.
 */
final class DockDropTarget
{
  private final DockManager manager;
  private DockTabItem dragged;

  DockDropTarget(final DockManager manager)
  {
    this.manager = manager;
  }

  void attach(final DockTabFolder folder)
  {
    final Transfer[] transfers = {TextTransfer.getInstance()};
    final DragSource source = new DragSource(folder, DND.DROP_MOVE);
    source.setTransfer(transfers);
    source.addDragListener(new DragSourceAdapter()
    {
      public void dragStart(final DragSourceEvent e)
      {
        final CTabItem item = folder.getItem(new Point(e.x, e.y));
        e.doit = item instanceof DockTabItem && !DockDropTarget.this.manager.isActive();
        DockDropTarget.this.dragged = e.doit ? (DockTabItem)item : null;
      }

      public void dragSetData(final DragSourceEvent e)
      {
        e.data = DockDropTarget.this.dragged.getText();
      }
    });
    final DropTarget target = new DropTarget(folder, DND.DROP_MOVE);
    target.setTransfer(transfers);
    target.addDropListener(new DropTargetAdapter()
    {
      public void drop(final DropTargetEvent e)
      {
        final DockTabItem item = DockDropTarget.this.dragged;
        final Point p = folder.toControl(e.x, e.y);
        // The folder is rebuilt by the drop, so it happens after the drag has ended.
        folder.getDisplay().asyncExec(() -> DockDropTarget.this.drop(item, folder, p.x, p.y));
      }
    });
  }

  /**
   * Drops item at (x, y) of folder: within a quarter of the folder's width from a side, or of its
   * height from the top (below the tabs) or bottom, it goes beside the folder; elsewhere into it.
   */
  void drop(final DockTabItem item, final DockTabFolder folder, final int x, final int y)
  {
    if (item == null || item.isDisposed() || folder.isDisposed() || this.manager.isActive())
    {
      return;
    }
    final Point size = folder.getSize();
    int location = 0;
    if (x < size.x / 4)
    {
      location = -1;
    }
    else if (x > size.x - size.x / 4)
    {
      location = 1;
    }
    else if (y > folder.getTabHeight() && y < size.y / 4)
    {
      location = -2;
    }
    else if (y > size.y - size.y / 4)
    {
      location = 2;
    }
    if (location == 0)
    {
      this.manager.dropItem(item, folder, null, 0);
    }
    else
    {
      this.manager.dropItem(item, folder.getParent(), folder, location);
    }
  }
}
