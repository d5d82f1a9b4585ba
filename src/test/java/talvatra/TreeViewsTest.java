/*
 * Drives the SWT tree widgets on a real display: a copyable tree with auto-expand, width measuring
 * and tooltips, a filterable flat view, a table whose columns can be resized, hidden and shown,
 * the background updaters of a panel model, and a values view backed by a map. Copying is
 * triggered by a synthetic Ctrl+C key event, and the result is read back from the system
 * clipboard. Each test gets a fresh, opened shell, and the display is disposed after it.
 */
package talvatra;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.miratra.dock.gui.CellContent;
import com.miratra.dock.gui.ColumnDescriptor;

public class TreeViewsTest
{
  /**
   * A node that is also a field renderer: it writes its name and the other node.
   */
  static final class N implements TreeNode, TextRenderer
  {
    final String name;
    final int level;
    final List<N> children = new ArrayList<>();

    /**
     * The level is stored as given and not derived from nesting, so tests must pass levels that
     * match the tree they build.
     */
    N(final String name, final int level, final N... children)
    {
      this.name = name;
      this.level = level;
      this.children.addAll(Arrays.asList(children));
    }

    public int getLevel() { return this.level; }
    public int getChildCount() { return this.children.size(); }
    public TreeNode getChild(final int index) { return this.children.get(index); }
    /**
     * Writes this node's name, '=', and the other node; the filterable test uses this output when
     * nodes act as field renderers.
     */
    public void appendText(final TreeNode node, final TreeNodeAccess access, final StringBuilder out) { out.append(this.name + "=" + node); }
    public String toString() { return this.name; }
  }

  private Display display;
  private Shell shell;

  @Before
  public void setUp()
  {
    this.display = Display.getDefault();
    this.shell = new Shell(this.display);
    this.shell.setLayout(new FillLayout());
    this.shell.setSize(600, 400);
    this.shell.open();
  }

  @After
  public void tearDown()
  {
    this.display.dispose();
  }

  /**
   * Dispatches pending events until none are left, without sleeping.
   */
  private void flush()
  {
    while (this.display.readAndDispatch())
    {
    }
  }

  /**
   * Sends a KeyDown carrying CTRL and 'c' straight to the tree's listeners, then reads the
   * clipboard as text and disposes the clipboard.
   */
  private String copy(final TreeViewBase view)
  {
    final Event e = new Event();
    e.stateMask = SWT.CTRL;
    e.keyCode = 'c';
    view.tree.notifyListeners(SWT.KeyDown, e);
    final Clipboard clipboard = new Clipboard(this.display);
    final String text = (String)clipboard.getContents(TextTransfer.getInstance());
    clipboard.dispose();
    return text;
  }

  @Test
  public void copyableTreeView()
  {
    final N c = new N("c", 3, new N("d", 4), new N("e", 4));
    final N a = new N("a", 1, new N("b", 2, c));
    final N root = new N("root", 0, a, new N("z", 1));
    // The renderer wraps each node in angle brackets; the root is not shown, so its children are
    // the top-level items.
    final CopyableTreeView view = CopyableTreeView.create(this.shell, true, new Point(100, 100),
      (node, access, out) -> out.append("<").append(node).append(">"));
    view.setAutoExpand(true);
    view.setInput(root);
    assertEquals("<a>", view.tree.getItem(0).getText());
    // With auto-expand on, expanding a also expands b, which has a single child, but not c, which
    // has two.
    view.setExpanded(a, true);
    final TreeItem b = view.tree.getItem(0).getItem(0);
    assertTrue(b.getExpanded());
    assertFalse(b.getItem(0).getExpanded());
    view.tree.setSelection(new TreeItem[] {b, b.getItem(0), view.tree.getItem(1)});
    // Each copied row is indented with one tab per level below the top and ends with a newline.
    assertEquals("\t<b>\n\t\t<c>\n<z>\n", copy(view));

    final GC gc = new GC(view.tree);
    // The preferred width equals the extent of the rendered text measured with a GC on the tree.
    assertEquals(Integer.valueOf(gc.textExtent("<a>").x), view.getPreferredWidth(a));
    gc.dispose();
    // Events are flushed so the items are laid out before their bounds are read.
    flush();
    final org.eclipse.swt.graphics.Rectangle bounds = view.tree.getItem(1).getBounds();
    assertEquals("<z>", view.getToolTipText(new Point(bounds.x + 1, bounds.y + 1)));
  }

  @Test
  public void filterableTreeView()
  {
    final List<Boolean> updating = new ArrayList<>();
    final CellRendererBase renderer = new CellRendererBase()
    {
      public CellContent getCellContent(final TreeNode node, final TreeNodeAccess access)
      {
        // Records whether the view reports itself as updating each time a cell is rendered.
        updating.add(((FilterableTreeView)access.view).isUpdating());
        return null;
      }

      public void appendText(final TreeNode node, final TreeNodeAccess access, final StringBuilder out)
      {
        out.append("[").append(node).append("]");
      }
    };
    // The predicate accepts names that start with "a"; with no nodes set, the tree still shows one
    // item.
    final FilterableTreeView view = new FilterableTreeView(this.shell, new Point(100, 100), new ArrayList(), renderer,
      node -> node.toString().startsWith("a"));
    assertTrue(view.getVisibleNodes().isEmpty());
    assertEquals(1, view.tree.getItemCount());

    final N a = new N("a1", 0);
    final N x = new N("x", 0);
    view.setNodes(Arrays.asList(a, x));
    assertEquals(2, view.getVisibleNodes().size());
    assertEquals("[a1]", view.tree.getItem(0).getText());
    updating.clear();
    view.refreshNode(view.root);
    // Refreshing the root renders exactly one cell, and isUpdating is false during that call.
    assertEquals(List.of(false), updating);
    assertFalse(view.isUpdating());

    view.tree.selectAll();
    // The expected text has one line per row; the x row consists of tab-separated pieces written
    // by the nodes' own appendText.
    assertEquals("[a1]\na1=x\tx=x\n", copy(view));

    // A node that renders no field is copied with the text the tree shows for it.
    view.setNodes(List.of(new TreeNode()
    {
      public int getLevel() { return 0; }
      public int getChildCount() { return 0; }
      public TreeNode getChild(final int index) { return null; }
      public String toString() { return "plain"; }
    }));
    view.tree.selectAll();
    assertEquals("plain\n", copy(view));
  }

  /**
   * Fills a cell with the column's name followed by the node's name, so "A1" means column A on
   * node 1.
   */
  static ColumnDescriptor column(final String name)
  {
    return new ColumnDescriptor()
    {
      public String getName() { return name; }
      public void fillItem(final TreeItem item, final int i, final TreeNode node) { item.setText(i, name + node); }
    };
  }

  @Test
  public void treeTableModel()
  {
    final ColumnDescriptor b = column("B");
    // Columns are added in the order B, C, A, so the third tree column shows A.
    final TreeTableModel table = new TreeTableModel(this.shell, new Point(100, 100), List.of(b, column("C"), column("A")));
    table.setInput(new N("root", 0, new N("1", 1), new N("2", 1)));
    flush();
    assertEquals("A1", table.tree.getItem(0).getText(2));
    final TreeColumn first = table.tree.getColumn(0);
    assertTrue(first.getWidth() > 0);
    // B's stored width starts at 0 even though the tree column already has a width, and it follows
    // the column once the column is resized.
    assertEquals(0, table.columns.getState(b).getWidth());
    first.setWidth(77);
    assertEquals(77, table.columns.getState(b).getWidth());

    table.headerMenu = new Menu(this.shell, SWT.POP_UP);
    // The header menu lists the columns by name, as A, B, C; selecting B hides it and leaves two
    // columns.
    table.fillHeaderMenu();
    final MenuItem[] items = table.headerMenu.getItems();
    assertEquals("A B C", items[0].getText() + " " + items[1].getText() + " " + items[2].getText());
    items[1].notifyListeners(SWT.Selection, new Event());
    assertEquals(2, table.tree.getColumnCount());
    assertFalse(table.columns.getState(b).isVisible());
    // Refilling the menu shows B unchecked; selecting it again brings B back as the last column,
    // so the third cell of the second row is B2.
    table.fillHeaderMenu();
    assertFalse(table.headerMenu.getItem(1).getSelection());
    table.headerMenu.getItem(1).notifyListeners(SWT.Selection, new Event());
    assertEquals(3, table.tree.getColumnCount());
    assertEquals("B2", table.tree.getItem(1).getText(2));

    table.tree.setSelection(table.tree.getItem(1));
    // The copied row follows the current column order, C, A, B.
    assertEquals("C2\tA2\tB2\n", copy(table));
  }

  @Test
  public void updatersScanIntoTheModelAndRefreshControls() throws Exception
  {
    // This class has no TemporaryFolder rule, so a folder is created here and deleted after the
    // scan checks.
    final org.junit.rules.TemporaryFolder tmp = new org.junit.rules.TemporaryFolder();
    tmp.create();
    final SvnFixture fx = new SvnFixture(tmp.getRoot());
    fx.write("a.txt", "a");
    fx.add("a.txt");
    final PanelModel model = new PanelModel(fx.wc, this.display);
    final List<String> shown = new ArrayList<>();
    model.addView(() -> model.getItems().forEach(i -> shown.add(i.getPath() + " " + i.getStatus())));
    // The view callback records the path and status of each model item; the working-copy root has
    // an empty path and shows up as " unchanged".
    new ModelUpdater(model, false, true).apply(true, List.of());
    final long end = System.currentTimeMillis() + 10000;
    while (shown.isEmpty() && System.currentTimeMillis() < end)
    {
      if (!this.display.readAndDispatch())
      {
        Thread.sleep(10);
      }
    }
    assertEquals(new HashSet<>(List.of(" unchanged", "a.txt added")), new HashSet<>(shown));

    shown.clear();
    final ModelUpdater cancellable = new ModelUpdater(model, true, true);
    // cancel returns false for an updater built with false as its first flag that was never
    // started, and true for the running one built with true.
    assertFalse(new ModelUpdater(model, false, true).cancel());
    cancellable.apply(true, List.of());
    assertTrue(cancellable.cancel());
    // Joins every thread named "status scan", so the cancelled scan has ended before the test
    // checks that nothing was shown.
    for (final Thread t : Thread.getAllStackTraces().keySet())
    {
      if (t.getName().equals("status scan"))
      {
        t.join();
      }
    }
    flush();
    assertTrue(shown.isEmpty());
    tmp.delete();

    final Canvas canvas = new Canvas(this.shell, SWT.NONE);
    this.shell.layout();
    flush();
    final int[] paints = new int[1];
    canvas.addListener(SWT.Paint, e -> paints[0]++);
    // Flushes for 300 ms so the canvas's initial paints finish, then resets the counter so only
    // paints triggered by ControlUpdater are counted.
    for (final long settle = System.currentTimeMillis() + 300; System.currentTimeMillis() < settle; Thread.sleep(10))
    {
      flush();
    }
    paints[0] = 0;
    new ControlUpdater(canvas).apply(false, List.of());
    final long until = System.currentTimeMillis() + 3000;
    while (paints[0] == 0 && System.currentTimeMillis() < until)
    {
      if (!this.display.readAndDispatch())
      {
        Thread.sleep(10);
      }
    }
    assertTrue(paints[0] > 0);
  }

  @Test
  public void valuesViewIsALiveViewOfItsMap()
  {
    // Putting "a" again replaces its value, so the map holds two entries with values 3 and 2.
    final ValueMap map = new ValueMap();
    map.put("a", 1);
    map.put("b", 2);
    map.put("a", 3);
    final ValuesView values = new ValuesView(map);
    assertEquals(2, values.size());
    assertTrue(values.contains(3));
    assertFalse(values.contains(1));
    assertEquals(new HashSet<>(List.of(2, 3)), new HashSet<>(values));
    // The view reflects later puts, and clearing the view empties the map behind it.
    map.put("c", 4);
    assertEquals(3, values.size());
    values.clear();
    assertEquals(0, map.size);
    assertFalse(values.iterator().hasNext());
  }
}
