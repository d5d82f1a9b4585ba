/*
 * Context menu whose model is always the main menu of the owner's MenuLayouts.
 * ActionBar.createMenu builds it with disabled items shown.
 */
package talvatra;

import org.eclipse.swt.widgets.Shell;

class DirectoryMenu extends ContextMenuBase {
    final ActionBar owner;

    DirectoryMenu(final ActionBar owner,
            final ActionSource actionRegistry,
            final ChangeListSource menuSource,
            final ChangeListItemFactory menuFactory,
            final Shell shell,
            final boolean showDisabledItems) {
        super(actionRegistry, menuSource, menuFactory, shell, showDisabledItems);
        this.owner = owner;
    }

    @Override
    protected MenuDefinition createMenuModel() {
        // Called on each buildMenu, so the layout is read from the context at that moment.
        return owner.context.getMainMenu();
    }

}
