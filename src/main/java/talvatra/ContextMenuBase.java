/*
 * Shared base of the SWT context menus. The constructor passes the instance as the MenuBuilder to
 * a MenuBaseAdapter, whose cleanUp calls disposeItems. buildMenu fills the menu from the
 * subclass's createMenuModel through a MenuItemFilter, which adds change list items and records
 * them in pendingItems so they can be disposed later.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.jetbrains.annotations.NotNull;

import com.miratra.dock.gui.MenuBuilder;

/**
 * Base of the SWT context menus that may also list change list items
 */
public abstract class ContextMenuBase implements MenuBuilder
{

  private final ActionSource menuModel;
  final List pendingItems = new ArrayList();
  final ChangeListSource menuSource;
  final ChangeListItemFactory menuFactory;
  final Boolean hideDisabled;
  private final Menu menu;

  protected abstract MenuDefinition createMenuModel();

  protected ContextMenuBase( ActionSource menuModel, ChangeListSource menuSource, ChangeListItemFactory menuFactory, Shell shell, boolean showDisabledItems )
  {
    this.menuModel = menuModel;
    this.menuSource = menuSource;
    this.menuFactory = menuFactory;
    // Stored inverted as a Boolean, because MenuItemFilter compares it with each change list's
    // state.
    this.hideDisabled = !showDisabledItems;
    // Runs before the subclass constructor assigns its own fields such as owner, so
    // createMenuModel can only be used after construction finishes.
    this.menu = new MenuBaseAdapter( this, shell, this ).getMenu();
  }

  @Override
  public void buildMenu( @NotNull Menu menu, Point point )
  {
    MenuItemFilter menuItemFilter = new MenuItemFilter( this, menuModel, true, null, menu );
    // Append this UI menu to the SWT Menu
    menuItemFilter.fill(createMenuModel());
  }

  /**
   * @return an SWT context menu
   */
  @NotNull
  public Menu getMenu()
  {
    return menu;
  }

  /**
   * dispose pending changelist items
   */
  final void disposeItems()
  {
    // Each item is disposed and removed through the iterator, so the list is empty before the next
    // menu is built.
    for ( Iterator iterator = pendingItems.iterator(); iterator.hasNext(); )
    {
      ChangeListMenuItem uiSubmenuItem = (ChangeListMenuItem) iterator.next();
      uiSubmenuItem.dispose();
      iterator.remove();
    }
  }

}
