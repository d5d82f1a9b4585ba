/*
 * Fills a file popup menu with a shorter fixed list of actions from the owner's registry. The
 * filtering matches the directory popup, but a ConditionalAction is asked about the file popup
 * instead.
 */
package talvatra;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Menu;
import org.jetbrains.annotations.NotNull;

import com.miratra.dock.gui.MenuAppender;
import com.miratra.dock.gui.MenuBuilder;

final class FilePopupBuilder implements MenuBuilder {

    final ActionBar owner;

    FilePopupBuilder(final ActionBar owner) {
        this.owner = owner;
    }

    @Override
    public void buildMenu(@NotNull final Menu menu,
            final Point location) {
        // Separators are requested no matter which actions are skipped.
        final MenuAppender popup = new MenuAppender(false, menu);
        addAction(ActionIds.ENTRY_TOP_3, popup);
        addAction(ActionIds.LEADING_SUBMENU_2, popup);
        addAction(ActionIds.LEADING_SUBMENU_5, popup);
        popup.addSeparator();
        addAction(ActionIds.POPUP_1, popup);
        popup.addSeparator();
        addAction(ActionIds.POPUP_2, popup);
        addAction(ActionIds.POPUP_3, popup);
        addAction(ActionIds.POPUP_4, popup);
        addAction(ActionIds.POPUP_5, popup);
        addAction(ActionIds.POPUP_6, popup);
        popup.finish();
    }

    /**
     * Skips ids the registry does not hold and ConditionalActions whose isShownInFilePopup is
     * false.
     */
    private void addAction(final ActionId actionId, final MenuAppender popup) {
        final CopyKeyAdapterBase action = owner.actionRegistry.findAction(actionId);
        if (action == null) {
            return;
        }
        if (action instanceof ConditionalAction && !((ConditionalAction) action).isShownInFilePopup()) {
            return;
        }
        popup.add(action);
    }

}
