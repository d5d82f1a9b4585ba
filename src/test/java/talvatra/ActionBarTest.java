/*
 * Tests how ActionBar builds toolbars, popups and context menus from actions registered under
 * ActionIds, and checks menu ids up front, the debug spinning button and the logo link. Actions
 * are Named instances that record their name in ran when executed. The class-wide setup points the
 * browserCommand property at a shell script that writes its first argument into a temporary file,
 * so the logo test can read back the URL that was opened.
 */
package talvatra;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class ActionBarTest
{
  /**
   * The temporary file the browser script writes into; the logo test polls its length.
   */
  private static File opened;

  private Display display;
  private Shell shell;
  private final List<String> ran = new ArrayList<>();
  private final List<String> disposed = new ArrayList<>();

  @BeforeClass
  public static void browserCommand() throws Exception
  {
    opened = File.createTempFile("opened", ".txt");
    final File script = File.createTempFile("browser", ".sh");
    // The script runs under /bin/sh and writes the URL it gets as $1 into opened.
    Files.writeString(script.toPath(), "#!/bin/sh\necho \"$1\" > " + opened + "\n");
    script.setExecutable(true);
    System.setProperty("browserCommand", script.getPath());
  }

  @Before
  public void setUp()
  {
    this.display = Display.getDefault();
    this.shell = new Shell(this.display);
    this.shell.setLayout(new FillLayout());
  }

  @After
  public void tearDown()
  {
    // Cleared so that the debug button turned on by debugButtonSpins does not appear in later
    // tests.
    System.clearProperty("debug.spinningToolbarButton");
    this.display.dispose();
  }

  class Named extends CopyKeyAdapterBase
  {
    Named(final String name)
    {
      setName(name);
    }

    protected void execute()
    {
      ActionBarTest.this.ran.add(getName());
    }
  }

  /**
   * Shown only in file popups, never in directory popups.
   */
  class FileOnly extends Named implements ConditionalAction
  {
    FileOnly(final String name)
    {
      super(name);
    }

    public boolean isShownInDirectoryPopup()
    {
      return false;
    }

    public boolean isShownInFilePopup()
    {
      return true;
    }
  }

  private static String texts(final MenuItem[] items)
  {
    final StringBuilder s = new StringBuilder();
    for (final MenuItem item : items)
    {
      // Separators show as "|", and each entry ends with a comma, as in "T3,|,P1,".
      s.append((item.getStyle() & SWT.SEPARATOR) != 0 ? "|" : item.getText()).append(',');
    }
    return s.toString();
  }

  private ActionBar bar(final CopyKeyAdapterBase extra, final ChangeListSource lists, final ChangeListItemFactory factory)
  {
    // Each bar gets a flat toolbar in the test shell. extra is the handler behind the Refresh
    // button, and lists and factory feed the change-list entries.
    final ActionBar bar = new ActionBar(new ActionDispatcher(), new MenuLayouts(), extra, lists, factory);
    bar.setToolBar(new ToolBar(this.shell, SWT.FLAT));
    return bar;
  }

  @Test
  public void menuIdsAreCheckedAtStart()
  {
    new ServiceLocator(new Configuration());
    // Drops FILE_SUBMENU_3 from the file ids, so a menu layout that names it fails the check.
    final MenuConfiguration narrow = new MenuConfiguration(new Configuration())
    {
      public Set fileIds()
      {
        final Set ids = new java.util.HashSet(super.fileIds());
        ids.remove(ActionIds.FILE_SUBMENU_3);
        return ids;
      }
    };
    final IllegalStateException e = assertThrows(IllegalStateException.class, () -> ActionBar.populateMenus(narrow));
    assertEquals("Invalid action id: FILE_SUBMENU_3", e.getMessage());
  }

  @Test
  public void toolBarIsBuiltFromTheLayout()
  {
    final ActionBar bar = bar(ActionWrapper.create(o -> this.ran.add("handler")), null, null);
    final ActionRegistry registry = bar.getActionRegistry();
    registry.register(ActionIds.ENTRY_GROUP2_1, new Named("A"));
    registry.register(ActionIds.ENTRY_GROUP3_1, new Named("B"));
    registry.register(ActionIds.TOOLBAR_2, new Named("C"));
    bar.register();
    final ToolItem[] items = bar.toolBar.getItems();
    final StringBuilder s = new StringBuilder();
    for (final ToolItem item : items)
    {
      // A tool item that carries a control is the logo; separators show as "|".
      s.append(item.getControl() != null ? "logo" : (item.getStyle() & SWT.SEPARATOR) != 0 ? "|" : item.getText()).append(',');
    }
    assertEquals("A,|,B,|,C,Refresh,logo,", s.toString());
    // Index 5 is Refresh (after A, |, B, | and C), and it runs the extra handler.
    items[5].notifyListeners(SWT.Selection, new Event());
    assertEquals(List.of("handler"), this.ran);

    registry.register(ActionIds.ENTRY_GROUP2_5, new Named("D"));
    final ActionBar other = bar(null, null, null);
    other.register();
    other.getActionRegistry().register(ActionIds.TOOLBAR_3, new Named("E"));
    other.unregister();
    // After refreshAll, D joins A's group in bar, while other, already unregistered, is left with
    // a single item.
    ActionBar.refreshAll();
    assertEquals("D", bar.toolBar.getItem(1).getText());
    assertEquals(1, other.toolBar.getItemCount());
    // executeAction runs the action registered under an id directly.
    bar.executeAction(ActionIds.ENTRY_GROUP3_1);
    assertEquals(List.of("handler", "B"), this.ran);
    bar.unregister();
  }

  @Test
  public void popupsListTheirActionsInOrder()
  {
    final ActionBar bar = bar(null, null, null);
    bar.getActionRegistry().register(ActionIds.POPUP_2, new Named("P2"));
    bar.getActionRegistry().register(ActionIds.POPUP_1, new Named("P1"));
    bar.getActionRegistry().register(ActionIds.ENTRY_TOP_3, new Named("T3"));
    // L5 and D1 are file-only; D1 then appears in neither popup.
    bar.getActionRegistry().register(ActionIds.LEADING_SUBMENU_5, new FileOnly("L5"));
    bar.getActionRegistry().register(ActionIds.DIRECTORY_POPUP_1, new FileOnly("D1"));
    final Menu menu = new Menu(this.shell, SWT.POP_UP);
    bar.createDirectoryListener().buildMenu(menu, new Point(0, 0));
    // Order follows the ids' layout, not registration order: P2 was registered before P1.
    assertEquals("T3,|,P1,|,P2,", texts(menu.getItems()));
    final Menu files = new Menu(this.shell, SWT.POP_UP);
    bar.createFileListener().buildMenu(files, new Point(0, 0));
    // The file popup adds L5 after T3.
    assertEquals("T3,L5,|,P1,|,P2,", texts(files.getItems()));
  }

  static ChangeList list(final Boolean state)
  {
    return () -> state;
  }

  @Test
  public void contextMenusAddChangeListItems()
  {
    // Each change list becomes a menu item whose action is named after its state; disposing the
    // item records that name.
    final ChangeListItemFactory factory = changeList -> {
      final Named action = new Named("list " + changeList.getState());
      return new ChangeListMenuItem()
      {
        public CopyKeyAdapterBase getAction()
        {
          return action;
        }

        public void dispose()
        {
          ActionBarTest.this.disposed.add(action.getName());
        }
      };
    };
    // Three change lists, with states false, true and null.
    final ActionBar bar = bar(null, () -> List.of(list(false), list(true), list(null)), factory);
    bar.getActionRegistry().register(ActionIds.CHANGE_LIST, new Named("Lists"));
    bar.getActionRegistry().register(ActionIds.ENTRY_TOP_3, new Named("Top"));
    bar.getActionRegistry().register(ActionIds.CHANGE_SET_1, new Named("Set"));
    bar.getActionRegistry().register(ActionIds.LEADING_SUBMENU_2, new Named("Sub"));

    final Menu menu = bar.createMenu(this.shell);
    // Menus are filled on SWT.Show, so the event is sent by hand.
    menu.notifyListeners(SWT.Show, new Event());
    // The plain menu lists the entries for states true and null after Lists and leaves false out;
    // Open is a submenu.
    assertEquals("Lists, list true, list null,Top,Open,", texts(menu.getItems()));
    assertEquals("Sub,", texts(menu.getItem(4).getMenu().getItems()));
    menu.notifyListeners(SWT.Show, new Event());
    // The second Show disposes the change-list items made by the first, and only the true and null
    // entries existed then.
    assertEquals(List.of(" list true", " list null"), this.disposed);

    final Object[] selected = {null};
    // The selection supplier is read on each Show, so changing selected[0] changes the next menu.
    final Menu forSelection = bar.createMenuForSelection(this.shell, () -> selected[0]);
    forSelection.notifyListeners(SWT.Show, new Event());
    // With no selection, the entries for false and null are shown instead of true.
    assertEquals("Lists, list false, list null,Top,Open,", texts(forSelection.getItems()));
    selected[0] = new GroupItem()
    {
    };
    forSelection.notifyListeners(SWT.Show, new Event());
    // A GroupItem selection gives Top, a separator and the change-set action, with no change
    // lists.
    assertEquals("Top,|,Set,", texts(forSelection.getItems()));
  }

  @Test
  public void debugButtonSpins() throws Exception
  {
    System.setProperty("debug.spinningToolbarButton", "true");
    final ActionBar bar = bar(null, null, null);
    bar.register();
    final ToolItem debug = bar.toolBar.getItem(bar.toolBar.getItemCount() - 1);
    assertEquals("Debug", debug.getText());
    final List<Image> seen = new ArrayList<>();
    // Dispatches events for up to 3 seconds, gathering distinct images until three have been seen,
    // and sleeps 5 ms whenever nothing is queued.
    final long end = System.currentTimeMillis() + 3000;
    while (seen.size() < 3 && System.currentTimeMillis() < end)
    {
      if (debug.getImage() != null && !seen.contains(debug.getImage()))
      {
        seen.add(debug.getImage());
      }
      if (!this.display.readAndDispatch())
      {
        Thread.sleep(5);
      }
    }
    assertEquals(3, seen.size());
    bar.unregister();
  }

  @Test
  public void logoOpensTheHelpLink() throws Exception
  {
    final ActionBar bar = bar(null, null, null);
    bar.register();
    final ToolItem logo = bar.toolBar.getItem(bar.toolBar.getItemCount() - 1);
    // The logo reacts to a mouse press on its control.
    logo.getControl().notifyListeners(SWT.MouseDown, new Event());
    final long end = System.currentTimeMillis() + 5000;
    // The script can finish after the press returns, so the file is polled every 20 ms for up to 5
    // seconds.
    while (opened.length() == 0 && System.currentTimeMillis() < end)
    {
      Thread.sleep(20);
    }
    assertEquals("http://www.vendor.example", Files.readString(opened.toPath()).trim());
    bar.unregister();
  }
}
