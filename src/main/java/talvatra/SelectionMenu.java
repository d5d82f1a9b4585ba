/*
 * Context menu that chooses its layout from the current selection each time it is built.
 */
package talvatra;

import org.eclipse.swt.widgets.Shell;

/**
 * Context menu whose layout depends on the type of the selected item.
 */
class SelectionMenu extends ContextMenuBase {
    final Selection selection;
    final ActionBar owner;

    SelectionMenu(final ActionBar owner,
            final ActionSource actionRegistry,
            final ChangeListSource menuSource,
            final ChangeListItemFactory menuFactory,
            final Shell shell,
            final boolean showDisabledItems,
            final Selection selection) {
        super(actionRegistry, menuSource, menuFactory, shell, showDisabledItems);
        this.owner = owner;
        this.selection = selection;
    }

    @Override
    protected MenuDefinition createMenuModel() {
        // The selected item is cast to SelectionItem, so any other non-null type throws
        // ClassCastException.
        final SelectionItem object =
            (SelectionItem) selection.getSelectedItem();
        // GroupItem selections get the group item menu. Every other item, and an empty selection
        // (null), gets the plain item menu.
        if (object != null && object instanceof GroupItem) {
            return owner.context.getGroupItemMenu();
        }
        return owner.context.getItemMenu();
    }

}
