/*
 * Opens the main window on a working copy that holds one modified, one added and one unversioned
 * file plus an unchanged subdirectory. It then checks the file table, the directory tree, the
 * change list and the toolbar once the background scan has filled them, and closes the window.
 */
package talvatra;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * With allColumns the first four cells are joined with spaces, so empty revision and author
   * cells leave trailing spaces, as in "added.txt added  "; otherwise only the item's main text is
   * used.
   */
  private static List<String> rows(final TreeItem[] items, final boolean allColumns)
  {
    final List<String> rows = new ArrayList<>();
    for (final TreeItem item : items)
    {
      rows.add(allColumns ? item.getText(0) + " " + item.getText(1) + " " + item.getText(2) + " " + item.getText(3) : item.getText());
    }
    return rows;
  }

  @Test
  public void windowShowsTheScannedWorkingCopy() throws Exception
  {
    final SvnFixture fx = new SvnFixture(this.tmp.getRoot());
    fx.write("mod.txt", "m");
    fx.write("sub/same.txt", "s");
    fx.add("mod.txt", "sub", "sub/same.txt");
    fx.commit();
    fx.write("mod.txt", "changed");
    fx.write("added.txt", "a");
    fx.add("added.txt");
    fx.write("new.txt", "n");

    final Display display = Display.getDefault();
    final Main main = new Main(display, fx.wc.getAbsoluteFile());
    // Pumps SWT events until the file tree gets rows or 15 seconds pass, sleeping only when no
    // event is pending so the loop does not spin.
    final long end = System.currentTimeMillis() + 15000;
    while (main.files.getTree().getItemCount() == 0 && System.currentTimeMillis() < end)
    {
      if (!display.readAndDispatch())
      {
        Thread.sleep(10);
      }
    }
    // The file table lists every node flat and sorted by path, with the root shown as "."; added
    // and unversioned rows have no revision or author.
    assertEquals(List.of(". unchanged 1 tester", "added.txt added  ", "mod.txt modified 1 tester", "new.txt unversioned  ",
      "sub unchanged 1 tester", "sub/same.txt unchanged 1 tester"), rows(main.files.getTree().getItems(), true));
    assertEquals(List.of("wc"), rows(main.directories.getTree().getItems(), false));
    // The subdirectory row only appears after the root node is expanded.
    main.directories.setExpanded((TreeNode)main.directories.getTree().getItem(0).getData(), true);
    assertEquals(List.of("sub"), rows(main.directories.getTree().getItem(0).getItems(), false));
    assertEquals(List.of("added.txt  added", "mod.txt  modified", "new.txt  unversioned"), rows(main.changes.getTree().getItems(), false));
    assertEquals(1, main.actionBar.toolBar.getItemCount() - 1);
    // Closing the shell disposes it; the display is disposed last.
    main.frame.getShell().close();
    assertTrue(main.frame.getShell().isDisposed());
    display.dispose();
  }
}
