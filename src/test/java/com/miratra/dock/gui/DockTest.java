/*
 * Builds a main frame whose ToolPanel holds five text docks, then checks the DockManager's layout
 * text, its SWT widget tree, showing, hiding, focus and solo view, tab drops, the window menu and
 * image tiling. setUp starts each test from the default layout, and changes counts DockManager
 * listener calls. In layout text, brackets hold a tab folder, parentheses a nested group, each
 * item carries a fill mark and WxH weights, and a folder of several tabs ends with its current id.
 */
package com.miratra.dock.gui;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import talvatra.DockTabFolder;
import talvatra.LayoutUtils;
import talvatra.ToolPanel;

public class DockTest
{
  /**
   * The default arrangement puts directories beside files, then changes, then output beside
   * transactions; files has width weight 9 against 1 for directories.
   */
  static final String DEFAULT = "([+1x2:directories ][+9x2:files ])[+4x1:changes ]([+1x0:output ][+1x0:transactions ])";

  private Display display;
  private MainFrame frame;
  private ToolPanel panel;
  private DockManager dm;
  private int changes;

  /**
   * Every dock shows a multi-line text, and only files refuses to close, which the hide test
   * relies on.
   */
  static Dockable dock(final String id)
  {
    return new Dockable()
    {
      public String getId() { return id; }
      public String getTitle() { return id; }
      public void setDockManager(final DockManager manager) { }
      public boolean canClose() { return !id.equals("files"); }
      public Control createControl(final Composite parent) { return new Text(parent, SWT.MULTI); }
    };
  }

  @Before
  public void setUp()
  {
    this.display = Display.getDefault();
    this.frame = new MainFrame(this.display, "test");
    this.panel = new ToolPanel(this.frame.getContent(), new PanelState(false));
    this.frame.setPanel(this.panel);
    for (final String id : new String[] {"directories", "files", "changes", "output", "transactions"})
    {
      this.panel.addDock(dock(id));
    }
    this.dm = this.panel.getDockManager();
    this.panel.resetLayout();
    // The listener is added after resetLayout so that the reset itself is not counted.
    this.dm.addListener(() -> this.changes++);
    this.frame.getShell().setSize(1000, 700);
    this.frame.getShell().open();
    // Processes pending events so the widgets have sizes before tests measure them.
    flush();
  }

  @After
  public void tearDown()
  {
    // Disposing the display after each test makes the next Display.getDefault() give a fresh one.
    this.display.dispose();
  }

  private void flush()
  {
    // Runs queued events until readAndDispatch reports that none are left.
    while (this.display.readAndDispatch())
    {
    }
  }

  private String layout()
  {
    return LayoutUtils.format(this.dm.getLayout());
  }

  /**
   * The layout text without its weights.
   */
  private String shape()
  {
    // Lets drops be checked by structure alone, since pixel weights vary: "+1x2:a" becomes "+W:a".
    return layout().replaceAll("\\d+x\\d+", "W");
  }

  private DockEntry entry(final String id)
  {
    return (DockEntry)this.dm.dockControls.get(id);
  }

  private Control control(final String id)
  {
    return entry(id).control;
  }

  private DockTabFolder folderOf(final String id)
  {
    return entry(id).getTabFolder();
  }

  @Test
  public void defaultAndAlternativeLayoutsAreBuilt()
  {
    assertEquals(DEFAULT, layout());
    final SashForm root = (SashForm)this.dm.getRootComposite();
    assertEquals(SWT.VERTICAL, root.getOrientation());
    assertEquals(SWT.HORIZONTAL, ((SashForm)folderOf("directories").getParent()).getOrientation());
    assertSame(root, folderOf("changes").getParent());
    assertNotSame(folderOf("directories"), folderOf("files"));
    assertTrue(control("output").isVisible());
    // Files has weight 9 against 1, so its folder must be more than four times as wide as the
    // directories folder.
    assertTrue(folderOf("files").getSize().x > 4 * folderOf("directories").getSize().x);

    // A PanelState of true builds the other arrangement on the same frame content, with output
    // closed and neither output nor transactions holding a tab item.
    final ToolPanel alternative = new ToolPanel(this.frame.getContent(), new PanelState(true));
    for (final String id : new String[] {"directories", "files", "changes", "output", "transactions"})
    {
      alternative.addDock(dock(id));
    }
    alternative.resetLayout();
    final DockManager adm = alternative.getDockManager();
    assertFalse(LayoutUtils.findItem("output", adm.getLayout()).isFill());
    assertNull(((DockEntry)adm.dockControls.get("output")).tabItem);
    assertNull(((DockEntry)adm.dockControls.get("transactions")).tabItem);
    assertNotNull(((DockEntry)adm.dockControls.get("changes")).tabItem);
  }

  @Test
  public void showHideFocusAndSoloView()
  {
    this.dm.setDockVisible(false, "output");
    assertFalse(control("output").isVisible());
    assertEquals(1, this.changes);
    this.dm.setDockVisible(false, "files");
    // Files cannot close, so hiding it leaves it marked as fill.
    assertTrue(LayoutUtils.findItem("files", this.dm.getLayout()).isFill());
    assertTrue(this.dm.focus("output"));
    // Focus arrives through queued events, so they are flushed before the check.
    flush();
    assertTrue(control("output").isFocusControl());
    this.dm.closeFocused();
    // Closing the focused view clears its fill mark, and show() brings it back.
    assertFalse(LayoutUtils.findItem("output", this.dm.getLayout()).isFill());
    assertTrue(this.dm.show("output"));
    assertTrue(control("output").isVisible());

    control("changes").setFocus();
    // toggleFocus leaves only the focused view visible; a second call restores the rest.
    this.dm.toggleFocus();
    assertTrue(control("changes").isVisible());
    assertFalse(control("files").isVisible());
    this.dm.toggleFocus();
    assertTrue(control("files").isVisible());
    assertEquals(6, this.changes);

    control("changes").setFocus();
    this.dm.toggleFocus();
    // Closing the view while it stands alone hides it and shows the others again.
    this.dm.closeFocused();
    assertFalse(LayoutUtils.findItem("changes", this.dm.getLayout()).isFill());
    assertFalse(control("changes").isVisible());
    assertTrue(control("files").isVisible());

    flush();
    // refreshSizes copies each folder's pixel size into its weights, so the files weights now
    // equal its width and height.
    this.dm.refreshSizes();
    assertEquals(folderOf("files").getSize().x, LayoutUtils.findItem("files", this.dm.getLayout()).getWeightX());
    assertEquals(folderOf("files").getSize().y, LayoutUtils.findItem("files", this.dm.getLayout()).getWeightY());
  }

  /**
   * where picks a spot in the target folder: -1 is the left edge, 1 the right edge, -2 the top, 2
   * the bottom and 0 the centre.
   */
  private void drop(final String id, final String onto, final int where)
  {
    flush();
    final DockTabFolder folder = folderOf(onto);
    final int w = folder.getSize().x;
    final int h = folder.getSize().y;
    final int x = where == -1 ? 2 : where == 1 ? w - 2 : w / 2;
    // The top spot is midway between the tab row and a quarter of the height: h=200 with 24-pixel
    // tabs gives (24+50)/2=37.
    final int y = where == -2 ? (folder.getTabHeight() + h / 4) / 2 : where == 2 ? h - 2 : h / 2;
    // Drops the dock's tab item at that point through the manager's drop target, with no real
    // drag.
    this.dm.dropTarget.drop(entry(id).tabItem, folder, x, y);
  }

  @Test
  public void tabsAreDroppedIntoAndBesideFolders()
  {
    // A centre drop adds output as a tab in the changes folder and makes it current; transactions
    // is left alone in its group.
    drop("output", "changes", 0);
    assertEquals("([+W:directories ][+W:files ])[+W:changes +W:output output ][+W:transactions ]", shape());
    // A left-edge drop puts transactions in its own folder just before files.
    drop("transactions", "files", -1);
    assertEquals("([+W:directories ][+W:transactions ][+W:files ])[+W:changes +W:output output ]", shape());
    drop("directories", "changes", 2);
    assertEquals("([+W:transactions ][+W:files ])[+W:changes +W:output output ][+W:directories ]", shape());
    // Taking files out of its row leaves transactions alone there, so that row is unwrapped;
    // directories and files form a new row at the end.
    drop("files", "directories", 1);
    assertEquals("[+W:transactions ][+W:changes +W:output output ]([+W:directories ][+W:files ])", shape());
    // A top drop puts output above transactions and takes it out of the changes folder.
    drop("output", "transactions", -2);
    assertEquals("[+W:output ][+W:transactions ][+W:changes ]([+W:directories ][+W:files ])", shape());
    assertTrue(control("output").isVisible());
  }

  private void choose(final String name, final boolean selected)
  {
    // Searches the first menu of the shell's menu bar for items with that label.
    for (final MenuItem item : this.frame.getShell().getMenuBar().getItem(0).getMenu().getItems())
    {
      if (item.getText().equals(name))
      {
        // notifyListeners does not change a check item's state, so the selection is set first to
        // match what a click would give.
        item.setSelection(selected);
        item.notifyListeners(SWT.Selection, new Event());
      }
    }
  }

  @Test
  public void windowMenuActions()
  {
    choose("Maximize", true);
    assertTrue(this.frame.getShell().getMaximized());
    choose("Full Screen", true);
    assertTrue(this.frame.getShell().getFullScreen());
    choose("Full Screen", false);
    assertFalse(this.frame.getShell().getFullScreen());
    // A false selection hides the sidebar, and the directories view goes with it.
    choose("Toggle Sidebar", false);
    assertFalse(this.frame.isSidebarVisible());
    assertFalse(control("directories").isVisible());
    choose("Toggle Sidebar", true);
    assertTrue(control("directories").isVisible());
    this.dm.setDockVisible(false, "output");
    // Reset Layout brings back DEFAULT even though output was hidden just before.
    choose("Reset Layout", false);
    assertEquals(DEFAULT, layout());
  }

  @Test
  public void tiledImageCutsPixelsAndAlpha()
  {
    // A 16x8 image with 24-bit direct colour masks: the left half red, the right half blue.
    final ImageData data = new ImageData(16, 8, 24, new PaletteData(0xFF0000, 0xFF00, 0xFF));
    data.alphaData = new byte[16 * 8];
    for (int x = 0; x < 16; x++)
    {
      for (int y = 0; y < 8; y++)
      {
        data.setPixel(x, y, x < 8 ? 0xFF0000 : 0x0000FF);
        // Alpha is y in the left half and 10+y in the right half, so each value shows where a
        // pixel came from.
        data.setAlpha(x, y, 10 * (x / 8) + y);
      }
    }
    final Image tile = new TiledImage(new Image(this.display, data), 8, 8, 0).getTile(0, 1);
    final ImageData t = tile.getImageData();
    assertEquals(8, t.width);
    assertEquals(8, t.height);
    // Alpha 13 at y=3 is 10+3, so the tile came from the right half, alpha included.
    assertEquals(13, t.getAlpha(4, 3));
    assertEquals(10, t.getAlpha(7, 0));
    // The tile's pixels are blue with no red, matching the right half.
    assertEquals(0xFF, t.palette.getRGB(t.getPixel(4, 4)).blue);
    assertEquals(0, t.palette.getRGB(t.getPixel(4, 4)).red);
  }
}
