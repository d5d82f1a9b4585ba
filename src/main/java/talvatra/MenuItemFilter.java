package talvatra;

import java.util.Iterator;

import org.eclipse.swt.widgets.Menu;

/**
 * Adds an item for each change list after the change list action
 */
class MenuItemFilter extends MenuFiller
{
final ContextMenuBase owner;

  MenuItemFilter( ContextMenuBase owner, ActionSource actionRegistry, boolean expandItems, ActionFilter filter, Menu shellMenu )
  {
    super( actionRegistry, expandItems, filter, shellMenu );
      this.owner = owner;
  }

  @Override
  protected void addItem( CopyKeyAdapterBase uiMenuItem, Menu menu )
  {
    super.addItem( uiMenuItem, menu );
    // Compares by reference, so only the CHANGE_LIST id instance itself triggers the extra items.
    if ( uiMenuItem.getId() != ActionIds.CHANGE_LIST )
    {
      return;
    }
    for ( Iterator iterator = owner.menuSource.getChangeLists().iterator(); iterator.hasNext(); )
    {
      ChangeList changeList = (ChangeList) iterator.next();
      // Skips any list whose state equals hideDisabled. With showDisabledItems false that means
      // state TRUE; with true it means state FALSE.
      if ( owner.hideDisabled.equals( changeList.getState() ) )
      {
        continue;
      }
      ChangeListMenuItem subMenu = owner.menuFactory.createItem(changeList);
      // Kept so that it is disposed together with the menu
      owner.pendingItems.add( subMenu );
      // Indent the item's name
      subMenu.getAction().setName(' ' + subMenu.getAction().getName());
      // Calls super.addItem so the change list check above does not run again for these items.
      super.addItem( subMenu.getAction(), menu );
    }
  }

}
