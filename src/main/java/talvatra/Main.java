/*
 * Starts from a single directory argument, resolves its working-copy root, and opens a window with
 * an action bar, a tool bar and five docks. Three docks hold views whose controls are made by
 * factory lambdas that the panel calls; those lambdas also set the directories, files and changes
 * fields. The model's view callback, show, rebuilds all three views from the model's items. It
 * expects those fields to be set already. A ModelUpdater fills the model, both at the end of
 * construction and through the action built around it. main then runs the SWT event loop until the
 * shell is disposed.
 */
package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.TreeItem;

import com.miratra.dock.gui.ColumnDescriptor;
import com.miratra.dock.gui.DockManager;
import com.miratra.dock.gui.Dockable;
import com.miratra.dock.gui.MainFrame;
import com.miratra.dock.gui.PanelState;
import com.miratra.dock.gui.PopupMenuHandler;

/**
 * The program: a main window on one working copy, with its directories, its items and its
 * changes in docks, kept up to date by scans of the working copy.
 */
public final class Main
{
  /**
   * A scanned item in a view; the views' hidden roots have no item.
   */
  static final class Node implements TreeNode, SelectionItem
  {
    /**
     * Null for the hidden roots built in show.
     */
    final StatusBase item;
    /**
     * The hidden roots sit at -1 and flat entries at 0. A directory sits at its parent's level
     * plus one, so top directories are at 0.
     */
    final int level;
    final List<Node> children = new ArrayList<>();

    Node(final StatusBase item, final int level)
    {
      this.item = item;
      this.level = level;
    }

    public int getLevel()
    {
      return this.level;
    }

    public int getChildCount()
    {
      return this.children.size();
    }

    public TreeNode getChild(final int index)
    {
      return this.children.get(index);
    }

    public String toString()
    {
      // The working-copy root shows its file's name on disk; any other item shows its path's name.
      return this.item.getPath().isRoot() ? this.item.getFile().getName() : this.item.getPath().getName();
    }
  }

  /**
   * A dock whose control a factory makes.
   */
  private static final class ViewDock implements Dockable
  {
    private final String id;
    private final String title;
    private final java.util.function.Function<Composite, Control> factory;

    ViewDock(final String id, final String title, final java.util.function.Function<Composite, Control> factory)
    {
      this.id = id;
      this.title = title;
      this.factory = factory;
    }

    public String getId()
    {
      return this.id;
    }

    public String getTitle()
    {
      return this.title;
    }

    /**
     * Ignores the manager it is given.
     */
    public void setDockManager(final DockManager manager)
    {
    }

    public boolean canClose()
    {
      return true;
    }

    public Control createControl(final Composite parent)
    {
      // Calls the factory the panel passes its parent to; the factory both builds the control and
      // stores its view in a Main field.
      return this.factory.apply(parent);
    }
  }

  final MainFrame frame;
  final PanelModel model;
  final ActionBar actionBar;
  /**
   * The three views are null until the panel calls their dock factories.
   */
  CopyableTreeView directories;
  TreeTableModel files;
  FilterableTreeView changes;

  Main(final Display display, final File root)
  {
    this.frame = new MainFrame(display, "talvatra - " + root);
    this.model = new PanelModel(root, display);
    final ModelUpdater updater = new ModelUpdater(this.model, true, true);
    // The wrapped action ignores its argument and repeats the update that ends construction.
    this.actionBar = new ActionBar(new ActionDispatcher(), new MenuLayouts(), ActionWrapper.create(o -> updater.apply(true, List.of())),
      null, null);
    this.actionBar.setToolBar(new ToolBar(this.frame.getToolBarArea(), SWT.FLAT | SWT.RIGHT));
    // Registration is undone when the shell is disposed.
    this.actionBar.register();
    this.frame.getShell().addListener(SWT.Dispose, e -> this.actionBar.unregister());

    // The "layout.alternative" setting selects the panel state, defaulting to false.
    final ToolPanel panel = new ToolPanel(this.frame.getContent(), new PanelState(SettingsLookup.getBoolean("layout.alternative", false)));
    this.frame.setPanel(panel);
    panel.addDock(new ViewDock("directories", "Directories", parent -> {
      // A node's copied text is its label, that is, its name plus any status.
      this.directories = CopyableTreeView.create(parent, true, new Point(200, 300), (node, access, out) -> out.append(label(node)));
      this.directories.setAutoExpand(true);
      this.directories.setMenu(new PopupMenuHandler(parent.getShell(), this.actionBar.createDirectoryListener()).getMenu());
      return this.directories.getTree();
    }));
    panel.addDock(new ViewDock("files", "Files", parent -> {
      // The columns are Name, Status, Revision and Author. A negative revision, such as -1, leaves
      // its cell empty, as does a null author.
      this.files = new TreeTableModel(parent, new Point(500, 300), List.of(column("Name", i -> pathOf(i)),
        column("Status", i -> String.valueOf(i.getStatus())), column("Revision", i -> i.getRevision() < 0 ? "" : String.valueOf(i.getRevision())),
        column("Author", i -> i.getAuthor() == null ? "" : i.getAuthor())));
      this.files.setContentMenu(new PopupMenuHandler(parent.getShell(), this.actionBar.createFileListener()).getMenu());
      return this.files.getTree();
    }));
    panel.addDock(new ViewDock("changes", "Changes", parent -> {
      this.changes = new FilterableTreeView(parent, new Point(500, 200), new ArrayList(), new ImageCellRenderer()
      {
        // Change rows have no icon.
        protected Image createImage(final TreeNode node, final TreeNodeAccess context)
        {
          return null;
        }

        public void appendText(final TreeNode node, final TreeNodeAccess access, final StringBuilder out)
        {
          // The row text is the path, two spaces, then the status.
          out.append(pathOf(((Node)node).item)).append("  ").append(((Node)node).item.getStatus());
        }
      }, node -> node instanceof Node);
      // The supplier gives the first selected node. It gives null when nothing is selected or when
      // that node is not a Node.
      this.changes.setMenu(this.actionBar.createMenuForSelection(parent.getShell(), () -> {
        final List<TreeNode> selected = this.changes.getSelectedNodes();
        return selected.isEmpty() || !(selected.get(0) instanceof Node) ? null : selected.get(0);
      }));
      return this.changes.getTree();
    }));
    // The Output and Transactions docks hold only empty composites.
    panel.addDock(new ViewDock("output", "Output", parent -> new Composite(parent, SWT.NONE)));
    panel.addDock(new ViewDock("transactions", "Transactions", parent -> new Composite(parent, SWT.NONE)));
    // Called once every dock has been added.
    panel.resetLayout();

    // show is registered before the first update is started.
    this.model.addView(this::show);
    this.frame.getShell().setSize(1000, 700);
    this.frame.getShell().open();
    updater.apply(true, List.of());
  }

  private static String label(final TreeNode node)
  {
    final StatusBase item = ((Node)node).item;
    // An unchanged item shows its plain name; any other shows its name followed by its status in
    // brackets.
    return item.getStatus() == ItemStatus.unchanged ? node.toString() : node + " (" + item.getStatus() + ")";
  }

  private static String pathOf(final StatusBase item)
  {
    // The root shows as ".", and any other item as its relative path.
    return item.getPath().isRoot() ? "." : item.getPath().getPath();
  }

  private static ColumnDescriptor column(final String name, final java.util.function.Function<StatusBase, String> value)
  {
    return new ColumnDescriptor()
    {
      public String getName()
      {
        return name;
      }

      public void fillItem(final TreeItem item, final int columnIndex, final TreeNode node)
      {
        // Rows reach here as Node instances, so the cast takes their item.
        item.setText(columnIndex, value.apply(((Node)node).item));
      }
    };
  }

  /**
   * Shows the model's items: the directories as a tree, every item in the table, and the changed
   * ones in the changes view.
   */
  private void show()
  {
    final List<StatusBase> items = new ArrayList<>(this.model.getItems());
    // Each item's parent is looked up among directories already placed. Sorting by path string
    // puts a parent first whenever its path is a prefix of its children's paths.
    items.sort(Comparator.comparing(i -> i.getPath().getPath()));
    final Node dirRoot = new Node(null, -1);
    final Node listRoot = new Node(null, -1);
    final List<Node> changed = new ArrayList<>();
    final Map<RelPath, Node> dirs = new HashMap<>();
    for (final StatusBase item : items)
    {
      listRoot.children.add(new Node(item, 0));
      // Unchanged and ignored items stay out of the changes view. Each view gets its own Node
      // instances.
      if (item.getStatus() != ItemStatus.unchanged && item.getStatus() != ItemStatus.ignored)
      {
        changed.add(new Node(item, 0));
      }
      final RelPath path = item.getPath();
      // Null when the parent path was not placed as a directory.
      final Node parent = path.isRoot() ? dirRoot : dirs.get(path.getParent());
      // Only items that are directories on disk enter the tree. If a directory is missing on disk,
      // for example "old", then "old/x" also finds no parent and is left out.
      if (item.getLocalFile().isDirectory() && parent != null)
      {
        // A directory at the root gets level -1 + 1 = 0.
        final Node dir = new Node(item, parent.level + 1);
        parent.children.add(dir);
        dirs.put(path, dir);
      }
    }
    // Each view receives its hidden root, and the changes view receives the flat list.
    this.directories.setInput(dirRoot);
    this.files.setInput(listRoot);
    this.changes.setNodes(changed);
  }

  public static void main(final String[] args)
  {
    // Exactly one argument is expected; anything else leaves dir null and prints the usage
    // message.
    final File dir = args.length == 1 ? new File(args[0]).getAbsoluteFile() : null;
    final File root = dir == null ? null : DefaultWorkingCopyClient.tryResolveRoot(dir, new SvnContextFactoryImpl());
    // A null root means either no argument or a directory that did not resolve to a working copy.
    if (root == null)
    {
      System.err.println(dir == null ? "Usage: talvatra.Main <working-copy-dir>" : "Not a working copy: " + dir);
      System.exit(1);
    }
    // Constructed before any window for its side effects; the reference is not kept.
    new ServiceLocator(new Configuration());
    final Display display = new Display();
    final Main main = new Main(display, root);
    // Pending events are dispatched, and the thread sleeps when none remain.
    while (!main.frame.getShell().isDisposed())
    {
      if (!display.readAndDispatch())
      {
        display.sleep();
      }
    }
    // The display is released once the main shell has been disposed.
    display.dispose();
  }
}
