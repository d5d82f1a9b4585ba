package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;

import com.miratra.dock.gui.ColumnDescriptor;
import com.miratra.dock.gui.ColumnState;
import com.miratra.dock.gui.GuiUtils;
import com.miratra.dock.gui.KeyStrokes;

/**
 * A tree whose columns each fill their own cell. A right click on the header shows or hides
 * columns; widths the user sets are kept in each column's state.
 */
public class TreeTableModel extends TreeViewBase
{
  /**
   * Every column the table knows, shown or not, with its state.
   */
  static final class Columns
  {
    private final Map<ColumnDescriptor, ColumnState> states = new LinkedHashMap<>();

    Collection getAll()
    {
      return this.states.keySet();
    }

    ColumnState getState(final ColumnDescriptor column)
    {
      return this.states.computeIfAbsent(column, c -> new ColumnState());
    }
  }

  final Columns columns = new Columns();
  boolean storeColumnWidths = true;
  Menu headerMenu;
  Menu contentMenu;

  public TreeTableModel(final Composite parent, final Point preferredSize, final List<ColumnDescriptor> descriptors)
  {
    super(parent, false, true, false, preferredSize);
    this.tree.setHeaderVisible(true);
    for (final ColumnDescriptor column : descriptors)
    {
      addColumn(column);
    }
    columnsChanged();
    final TableMenuListener menuListener = new TableMenuListener(this);
    this.tree.addListener(SWT.MenuDetect, menuListener);
    this.tree.addListener(SWT.Dispose, menuListener);
    registerAction(new CopyActionAdapter(this), KeyStrokes.of(SWT.MOD1, 'C'));
  }

  /**
   * The menu of the rows, shown by a right click below the header.
   */
  public void setContentMenu(final Menu menu)
  {
    this.contentMenu = menu;
  }

  public boolean isDisposed()
  {
    return this.tree.isDisposed();
  }

  ColumnDescriptor getColumnItem(final TreeColumn column)
  {
    return (ColumnDescriptor)column.getData();
  }

  void addColumn(final ColumnDescriptor descriptor)
  {
    final ColumnState state = this.columns.getState(descriptor);
    final TreeColumn column = new TreeColumn(this.tree, SWT.LEFT);
    column.setText(descriptor.getName());
    column.setData(descriptor);
    column.setWidth(state.getWidth());
    state.setVisible(true);
    final ColumnWidthListener listener = new ColumnWidthListener(this, state, column, descriptor);
    column.addListener(SWT.Resize, listener);
    column.addListener(SWT.Dispose, listener);
  }

  /**
   * Columns without a width are packed once the change is shown.
   */
  void columnsChanged()
  {
    setColumnListener(this.tree.getColumnCount() > 0 ? new TreeColumnEventHandler(this) : new NoOpTreeListener(this));
    this.tree.getDisplay().asyncExec(new ColumnPackRunnable(this));
  }

  /**
   * Columns whose width the user has not set are packed to the new content.
   */
  public void setInput(final TreeNode root)
  {
    super.setInput(root);
    for (final TreeColumn column : this.tree.getColumns())
    {
      if (this.columns.getState(getColumnItem(column)).getWidth() == 0)
      {
        column.setWidth(0);
      }
    }
    new ColumnPackRunnable(this).run();
  }

  public void refresh()
  {
    if (this.root != null)
    {
      refreshNode(this.root);
    }
    this.tree.redraw();
  }

  void fillHeaderMenu()
  {
    for (final MenuItem item : this.headerMenu.getItems())
    {
      item.dispose();
    }
    final List<ColumnDescriptor> all = new ArrayList<>(this.columns.getAll());
    all.sort(new NameComparator(this));
    for (final ColumnDescriptor column : all)
    {
      final MenuItem item = new MenuItem(this.headerMenu, SWT.CHECK);
      item.setText(column.getName());
      item.setSelection(this.columns.getState(column).isVisible());
      item.addListener(SWT.Selection, new ColumnMenuItemListener(this));
    }
  }

  /**
   * One line a selected row, its cells in the order shown, separated by tabs.
   */
  void copySelection()
  {
    final StringBuilder out = new StringBuilder();
    for (final TreeItem item : this.tree.getSelection())
    {
      final int[] order = this.tree.getColumnOrder();
      for (int i = 0; i < order.length; i++)
      {
        out.append(i == 0 ? "" : "\t").append(item.getText(order[i]));
      }
      out.append('\n');
    }
    if (out.length() > 0)
    {
      GuiUtils.copyToClipboard(out.toString(), this.tree.getDisplay());
    }
  }
}
