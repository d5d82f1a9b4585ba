/*
 * Creates the main shell with a Window menu, a tool bar area and a content area, and forwards
 * layout commands to the panel. setPanel must be called before the menu is opened or the reset and
 * sidebar methods are used, since they all go through the panel's DockManager. The sidebar is the
 * layout item with the SIDEBAR id, and its visibility is read from whether that item is filled.
 */
package com.miratra.dock.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;

import talvatra.CopyKeyAdapterBase;
import talvatra.LayoutUtils;

/**
 * The main window: a menu bar with the Window menu, a tool bar area and the layout panel below
 * it. Its sidebar is the directories dock.
 */
public final class MainFrame
{
  /**
   * Id of the dock that the sidebar actions show and hide; it must match an item id in the panel's
   * layout.
   */
  static final String SIDEBAR = "directories";

  final Shell shell;
  private final Composite toolBarArea;
  private final Composite content;
  private LayoutPanel panel;

  public MainFrame(final Display display, final String title)
  {
    this.shell = new Shell(display);
    this.shell.setText(title);
    // Zero margins let the tool bar area and the content reach the shell's edges.
    final GridLayout layout = new GridLayout();
    layout.marginWidth = 0;
    layout.marginHeight = 0;
    this.shell.setLayout(layout);
    this.toolBarArea = new Composite(this.shell, SWT.NONE);
    this.toolBarArea.setLayout(new FillLayout());
    // The tool bar area grabs only horizontal space, so it keeps its preferred height while the
    // content below takes the rest.
    this.toolBarArea.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
    this.content = new Composite(this.shell, SWT.NONE);
    this.content.setLayout(new FillLayout());
    this.content.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

    final Menu bar = new Menu(this.shell, SWT.BAR);
    this.shell.setMenuBar(bar);
    final MenuItem window = new MenuItem(bar, SWT.CASCADE);
    window.setText("&Window");
    final Menu menu = new Menu(this.shell, SWT.DROP_DOWN);
    window.setMenu(menu);
    final MenuItem maximize = addItem(menu, SWT.CHECK, new MaximizeAction(this), "Maximize");
    final MenuItem fullScreen = addItem(menu, SWT.CHECK, new FullScreenAction(this), "Full Screen");
    addItem(menu, SWT.PUSH, new ResetLayoutAction(this), "Reset Layout");
    final MenuItem sidebar = addItem(menu, SWT.CHECK, new ToggleSidebarAction(this), "Toggle Sidebar");
    // The check marks show the window as it is when the menu opens.
    menu.addListener(SWT.Show, e -> {
      maximize.setSelection(this.shell.getMaximized());
      fullScreen.setSelection(this.shell.getFullScreen());
      // The sidebar state is read from the current layout, so it must hold an item with the
      // SIDEBAR id.
      sidebar.setSelection(isSidebarVisible());
    });
  }

  private static MenuItem addItem(final Menu menu, final int style, final CopyKeyAdapterBase action, final String name)
  {
    // The action takes its name before the item exists, so it carries the same name as the menu
    // text.
    action.setName(name);
    final MenuItem item = new MenuItem(menu, style);
    item.setText(name);
    item.addListener(SWT.Selection, action);
    return item;
  }

  public Shell getShell()
  {
    return this.shell;
  }

  public Composite getToolBarArea()
  {
    return this.toolBarArea;
  }

  public Composite getContent()
  {
    return this.content;
  }

  public void setPanel(final LayoutPanel panel)
  {
    this.panel = panel;
  }

  public void resetLayout()
  {
    this.panel.resetLayout();
  }

  public boolean isSidebarVisible()
  {
    // Visible means the sidebar item is filled in the layout currently shown by the DockManager.
    return LayoutUtils.findItem(SIDEBAR, this.panel.getDockManager().getLayout()).isFill();
  }

  public void setSidebarVisible(final boolean visible)
  {
    this.panel.getDockManager().setDockVisible(visible, SIDEBAR);
  }
}
