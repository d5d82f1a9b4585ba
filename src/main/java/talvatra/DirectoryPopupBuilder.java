/*
 * Fills a directory popup menu with a fixed order of actions from the owner's registry, grouped by
 * separators. Each id goes through addAction, which skips ids the registry lacks and
 * ConditionalActions that opt out of the directory popup.
 */
package talvatra;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Menu;
import org.jetbrains.annotations.NotNull;

import com.miratra.dock.gui.MenuAppender;
import com.miratra.dock.gui.MenuBuilder;

final class DirectoryPopupBuilder implements MenuBuilder {

    final ActionBar owner;

    DirectoryPopupBuilder(final ActionBar owner) {
        this.owner = owner;
    }

    @Override
    public void buildMenu(@NotNull final Menu menu,
            final Point location) {
        final MenuAppender popup = new MenuAppender(false, menu);
        addAction(ActionIds.ENTRY_TOP_3, popup);
        addAction(ActionIds.CHANGE_LIST, popup);
        addAction(ActionIds.LEADING_SUBMENU_2, popup);
        addAction(ActionIds.LEADING_SUBMENU_3, popup);
        addAction(ActionIds.LEADING_SUBMENU_4, popup);
        // Separators are requested whether or not the actions around them were added. If
        // DIRECTORY_POPUP_1 is skipped, for example, two separators are still requested in a row.
        popup.addSeparator();
        addAction(ActionIds.DIRECTORY_POPUP_1, popup);
        popup.addSeparator();
        addAction(ActionIds.DIRECTORY_POPUP_2, popup);
        addAction(ActionIds.DIRECTORY_POPUP_3, popup);
        addAction(ActionIds.DIRECTORY_POPUP_4, popup);
        popup.addSeparator();
        addAction(ActionIds.POPUP_1, popup);
        popup.addSeparator();
        addAction(ActionIds.DIRECTORY_POPUP_5, popup);
        addAction(ActionIds.POPUP_2, popup);
        addAction(ActionIds.POPUP_3, popup);
        addAction(ActionIds.POPUP_4, popup);
        addAction(ActionIds.POPUP_5, popup);
        addAction(ActionIds.POPUP_6, popup);
        // Called once, after every entry and separator has been added.
        popup.finish();
    }

    /**
     * Returns without adding anything when findAction returns null. Only ConditionalActions are
     * asked about the directory popup; every other action found is added.
     */
    private void addAction(final ActionId actionId, final MenuAppender popup) {
        final CopyKeyAdapterBase action = owner.actionRegistry.findAction(actionId);
        if (action == null) {
            return;
        }
        if (action instanceof ConditionalAction && !((ConditionalAction) action).isShownInDirectoryPopup()) {
            return;
        }
        popup.add(action);
    }

}
