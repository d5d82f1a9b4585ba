package com.miratra.dock.gui;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.TreeItem;

import talvatra.TreeNode;
import talvatra.TreeTableModel;

/**
 * One column of a tree table: its name and how it fills its cell of an item. Measuring, erasing
 * and painting are left to SWT unless a column draws its cells itself.
 */
public abstract class ColumnDescriptor
{
  public abstract String getName();

  public abstract void fillItem(TreeItem item, int columnIndex, TreeNode node);

  public void measure(final Event event, final TreeNode node)
  {
  }

  public void erase(final Event event)
  {
  }

  public void paint(final Event event, final TreeNode node)
  {
  }

  /**
   * Called when the column leaves the table.
   */
  public void detach(final TreeTableModel table)
  {
  }
}
