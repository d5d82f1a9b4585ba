package talvatra;

import org.eclipse.swt.widgets.Shell;

import com.miratra.dock.gui.MenuBuilder;
import com.miratra.dock.gui.PopupMenuHandler;

/**
 * Popup menu handler that disposes the collected change list items on clean-up
 */
class MenuBaseAdapter extends PopupMenuHandler
{
final ContextMenuBase owner;

  MenuBaseAdapter( ContextMenuBase owner, Shell shell, MenuBuilder menuBuilder )
  {
    super( shell, menuBuilder );
      this.owner = owner;
  }

  @Override
  protected final void cleanUp()
  {
    // Runs the base clean-up first, then disposes the change list items collected for this popup.
    super.cleanUp();
    owner.disposeItems();
  }

}
