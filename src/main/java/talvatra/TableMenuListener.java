/*
 * Picks the tree's context menu at the moment a menu is requested and disposes the menus when the
 * tree is disposed. A request whose point lies in the header band gets a header pop-up, created
 * once and refilled each time; any other point gets table.contentMenu.
 */
package talvatra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;

class TableMenuListener implements Listener {
  final TreeTableModel table;

  TableMenuListener(TreeTableModel table) {
    this.table = table;
  }

  @Override
  public void handleEvent(Event event) {
    if (event.type == SWT.MenuDetect) {
      // MenuDetect coordinates are display-relative; mapping from null (the display) to the tree
      // gives tree coordinates.
      final Point globalPoint = table.tree.getDisplay().map(null, table.tree, new Point(event.x, event.y));
      final Rectangle clientArea = table.tree.getClientArea();
      // The header occupies getHeaderHeight pixels from the client area's top: with y at 0 and a
      // header height of 20, points 0 to 19 count as header.
      final boolean showingColumnMenu = clientArea.y <= globalPoint.y &&
              globalPoint.y < clientArea.y + table.tree.getHeaderHeight();
      if (showingColumnMenu) {
        if (table.headerMenu == null) {
          table.headerMenu = new Menu(table.tree.getShell(), SWT.POP_UP);
        }
        // Refilled on every header request, so the menu reflects the current columns.
        table.fillHeaderMenu();
        table.tree.setMenu(table.headerMenu);
      } else {
        table.tree.setMenu(table.contentMenu);
      }
    } else if (event.type == SWT.Dispose) {
      // The header menu only exists after a first header request, and contentMenu may never have
      // been set, hence the null checks.
      if (table.headerMenu != null) {
        table.headerMenu.dispose();
      }
      if (table.contentMenu != null) {
        table.contentMenu.dispose();
      }
    }
  }
}
