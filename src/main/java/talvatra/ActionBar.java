/*
 * Builds and tracks the action bars of the tool. Static factories describe the fixed Directory,
 * Change Set and File menus and the toolbar layout, and populateMenus checks each menu's action
 * ids against the id sets of a MenuConfiguration. Each instance owns an ActionRegistry, hands its
 * actions to the dispatcher, fills its toolbar, and creates the SWT context menus and popup
 * builders, which read the registry, the MenuLayouts and the change list source back through
 * package-visible fields. setToolBar has to come before register, because register fills the
 * toolbar at once. register then adds the bar to a static set that refreshAll walks and unregister
 * leaves.
 */
package talvatra;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.jetbrains.annotations.NotNull;

import com.miratra.dock.gui.MenuBuilder;
import com.miratra.dock.gui.RepeatingTimer;

public final class ActionBar {

    /**
     * Registered bars shared by all instances: register adds, unregister removes and refreshAll
     * iterates. ActionBar is final and does not override equals, so membership is by identity.
     */
    private static final Collection instances = new HashSet();

    private final ChangeListSource menuSource;
    private final ChangeListItemFactory menuFactory;
    private final ActionDispatcher dispatcher;
    /**
     * Package-visible so the helper classes can read them: popup builders use actionRegistry,
     * menus and ToolBarInitializer use context, ToolBarInitializer uses extraItem, and
     * ToolBarLabelFactory uses toolBar, which stays null until setToolBar.
     */
    final ActionRegistry actionRegistry;
    final MenuLayouts context;
    final CopyKeyAdapterBase extraItem;
    ToolBar toolBar;

    /**
     * Repeats the two steps of register for every registered bar, in the same order: actions go to
     * the dispatcher before the toolbar is filled.
     */
    public static void refreshAll() {
        for (Iterator it = instances.iterator(); it.hasNext();) {
            ActionBar actionBar = (ActionBar) it.next();
            actionBar.notifyActions();
            actionBar.initToolBar();
        }
    }

    /**
     * Groups are split by separators, and two nested submenus take their titles from MenuTexts.
     * finish is called only after the last add.
     */
    public static MenuDefinition createDirectoryMenu() {
        MenuDefinition menu = new MenuDefinition("Directory");
        menu.add(ActionIds.CHANGE_LIST);
        menu.add(ActionIds.ENTRY_TOP_2);
        menu.add(ActionIds.ENTRY_TOP_3);
        // The nested submenu is built by chaining add calls on its own MenuDefinition and is then
        // added as a single entry.
        menu.add(new MenuDefinition(MenuTexts.getLeadingSubmenuTitle()).add(ActionIds.LEADING_SUBMENU_2).add(ActionIds.LEADING_SUBMENU_3).add(ActionIds.LEADING_SUBMENU_6));
        menu.addSeparator();
        menu.add(ActionIds.ENTRY_GROUP2_1);
        menu.add(ActionIds.ENTRY_GROUP2_2);
        menu.add(ActionIds.ENTRY_GROUP2_3);
        menu.add(ActionIds.ENTRY_GROUP2_4);
        menu.add(ActionIds.ENTRY_GROUP2_5);
        menu.addSeparator();
        menu.add(ActionIds.ENTRY_GROUP3_1);
        menu.add(ActionIds.ENTRY_GROUP3_2);
        menu.add(ActionIds.ENTRY_GROUP3_3);
        menu.add(ActionIds.ENTRY_GROUP3_4);
        menu.add(ActionIds.ENTRY_GROUP3_5);
        menu.add(ActionIds.ENTRY_GROUP3_6);
        menu.addSeparator();
        menu.add(ActionIds.ENTRY_GROUP4_1);
        menu.add(ActionIds.ENTRY_GROUP4_2);
        menu.add(ActionIds.ENTRY_GROUP4_3);
        menu.addSeparator();
        menu.add(new MenuDefinition(MenuTexts.getTrailingSubmenuTitle()).add(ActionIds.TRAILING_SUBMENU_1).add(ActionIds.TRAILING_SUBMENU_6).add(ActionIds.TRAILING_SUBMENU_7));
        menu.addSeparator();
        menu.add(ActionIds.DIRECTORY_LAST_1);
        menu.add(ActionIds.DIRECTORY_LAST_2);
        menu.finish();
        return menu;
    }

    /**
     * A short menu of four groups that reuses ids from the Directory and File menus and adds the
     * CHANGE_SET ids.
     */
    public static MenuDefinition createChangeSetMenu() {
        MenuDefinition menu = new MenuDefinition("Change Set");
        menu.add(ActionIds.ENTRY_GROUP2_5);
        menu.add(ActionIds.ENTRY_GROUP3_5);
        menu.addSeparator();
        menu.add(ActionIds.ENTRY_TOP_3);
        menu.addSeparator();
        menu.add(ActionIds.CHANGE_SET_1);
        menu.addSeparator();
        menu.add(ActionIds.CHANGE_SET_2);
        menu.add(ActionIds.CHANGE_SET_3);
        menu.addSeparator();
        menu.add(ActionIds.CHANGE_SET_4);
        menu.finish();
        return menu;
    }

    /**
     * Differs from the Directory menu: the leading submenu has five entries, the second group has
     * three, an extra file submenu puts a separator before its fourth entry, and the trailing
     * submenu lists entries 1 to 5.
     */
    public static MenuDefinition createFileMenu() {
        MenuDefinition menu = new MenuDefinition("File");
        menu.add(ActionIds.CHANGE_LIST);
        menu.add(ActionIds.ENTRY_TOP_2);
        menu.add(ActionIds.ENTRY_TOP_3);
        menu.add(new MenuDefinition(MenuTexts.getLeadingSubmenuTitle()).add(ActionIds.LEADING_SUBMENU_1).add(ActionIds.LEADING_SUBMENU_2).add(ActionIds.LEADING_SUBMENU_3).add(ActionIds.LEADING_SUBMENU_4).add(
                ActionIds.LEADING_SUBMENU_5));
        menu.addSeparator();
        menu.add(ActionIds.ENTRY_GROUP2_1);
        menu.add(ActionIds.ENTRY_GROUP2_4);
        menu.add(ActionIds.ENTRY_GROUP2_5);
        menu.addSeparator();
        menu.add(ActionIds.ENTRY_GROUP3_1);
        menu.add(ActionIds.ENTRY_GROUP3_2);
        menu.add(ActionIds.ENTRY_GROUP3_3);
        menu.add(ActionIds.ENTRY_GROUP3_4);
        menu.add(ActionIds.ENTRY_GROUP3_5);
        menu.add(ActionIds.ENTRY_GROUP3_6);
        menu.addSeparator();
        menu.add(ActionIds.ENTRY_GROUP4_1);
        menu.add(ActionIds.ENTRY_GROUP4_2);
        menu.add(ActionIds.ENTRY_GROUP4_3);
        menu.addSeparator();
        menu.add(new MenuDefinition(MenuTexts.getFileSubmenuTitle()).add(ActionIds.FILE_SUBMENU_1).add(ActionIds.FILE_SUBMENU_2).add(ActionIds.FILE_SUBMENU_3).addSeparator().add(ActionIds.FILE_SUBMENU_4));
        menu.add(new MenuDefinition(MenuTexts.getTrailingSubmenuTitle()).add(ActionIds.TRAILING_SUBMENU_1).add(ActionIds.TRAILING_SUBMENU_2).add(ActionIds.TRAILING_SUBMENU_3).add(
                ActionIds.TRAILING_SUBMENU_4).add(ActionIds.TRAILING_SUBMENU_5));
        menu.addSeparator();
        menu.add(ActionIds.FILE_LAST_1);
        menu.add(ActionIds.FILE_LAST_2);
        menu.finish();
        return menu;
    }

    /**
     * Builds each of the three menus and checks it against the matching id set of the
     * configuration. The Directory menu is checked first, so the first menu holding an id outside
     * its set stops the run with that id in the message.
     */
    public static void populateMenus( final MenuConfiguration configuration ) {
        checkActionIds(createDirectoryMenu(), configuration.directoryIds());
        checkActionIds(createChangeSetMenu(), configuration.changeSetIds());
        checkActionIds(createFileMenu(), configuration.fileIds());
    }

    /**
     * Four separators split the toolbar; the boolean passed to addSeparator is true for three of
     * them and false for the one after ENTRY_GROUP3_4.
     */
    public static ToolBarLayout createToolBarLayout() {
        ToolBarLayout toolBar = new ToolBarLayout();
        toolBar.add(ActionIds.ENTRY_GROUP2_1);
        toolBar.add(ActionIds.ENTRY_GROUP2_5);
        toolBar.addSeparator(true);
        toolBar.add(ActionIds.ENTRY_GROUP3_1);
        toolBar.add(ActionIds.ENTRY_GROUP3_2);
        toolBar.add(ActionIds.ENTRY_GROUP4_2);
        toolBar.add(ActionIds.ENTRY_GROUP3_5);
        toolBar.add(ActionIds.ENTRY_GROUP3_4);
        toolBar.addSeparator(false);
        toolBar.add(ActionIds.TOOLBAR_1);
        toolBar.addSeparator(true);
        toolBar.add(ActionIds.ENTRY_TOP_3);
        toolBar.add(ActionIds.LEADING_SUBMENU_4);
        toolBar.add(ActionIds.LEADING_SUBMENU_2);
        toolBar.add(ActionIds.LEADING_SUBMENU_3);
        toolBar.addSeparator(true);
        toolBar.add(ActionIds.TOOLBAR_2);
        toolBar.add(ActionIds.TOOLBAR_3);
        return toolBar;
    }

    /**
     * Each bar gets a fresh ActionRegistry. A new bar has no toolbar yet and is not in the
     * registered set.
     */
    public ActionBar(@NotNull final ActionDispatcher dispatcher,
            @NotNull final MenuLayouts actionContext,
            final CopyKeyAdapterBase extraItem,
            final ChangeListSource menuSource,
            final ChangeListItemFactory menuFactory) {
        actionRegistry = new ActionRegistry();
        this.dispatcher = dispatcher;
        context = actionContext;
        this.extraItem = extraItem;
        this.menuSource = menuSource;
        this.menuFactory = menuFactory;
    }

    public ActionRegistry getActionRegistry() {
        return actionRegistry;
    }

    /**
     * Checked so the toolbar can be set only once; a second call fails the check.
     */
    public void setToolBar(@NotNull final ToolBar toolBar) {
        Preconditions.check(this.toolBar == null);
        this.toolBar = toolBar;
    }

    /**
     * Checked against registering the same bar twice. The bar joins the set only after its actions
     * and toolbar are set up, so refreshAll never sees it half-initialised.
     */
    public void register() {
        Preconditions.check(!instances.contains(this));
        notifyActions();
        initToolBar();
        instances.add(this);
    }

    public void unregister() {
        // The check is on the result of remove, so unregistering a bar that is not registered, or
        // doing it twice, fails.
        Preconditions.check(instances.remove(this));
    }

    @NotNull
    public MenuBuilder createDirectoryListener() {
        return new DirectoryPopupBuilder(this);
    }

    @NotNull
    public MenuBuilder createFileListener() {
        return new FilePopupBuilder(this);
    }

    /**
     * Shows disabled items, and DirectoryMenu takes its layout from the main menu of the
     * MenuLayouts.
     */
    public Menu createMenu(final Shell shell) {
        return new DirectoryMenu(this, actionRegistry, menuSource, menuFactory, shell, true).getMenu();
    }

    /**
     * Hides disabled items, and SelectionMenu picks its layout from the selected item.
     */
    public Menu createMenuForSelection(@NotNull final Shell shell,
            final Selection selection) {
        return new SelectionMenu(this, actionRegistry, menuSource, menuFactory, shell, false, selection)
        .getMenu();
    }

    public void executeAction(final ActionId actionId) {
        actionRegistry.getAction(actionId).execute();
    }

    /**
     * ToolBarInitializer supplies the content. The debug setting is read under the camel-case key,
     * with the hyphenated key as the fallback default and false when neither is set.
     */
    private void initToolBar() {
        new ToolBarBuilder(toolBar, true).populate(new ToolBarInitializer(this));
        if (SettingsLookup.getBoolean("debug.spinningToolbarButton", SettingsLookup.getBoolean("debug.spinning-toolbar-button", false))) {
            // This block runs on every call of initToolBar, which includes each refreshAll. Every
            // run adds a Debug button and starts a 50-tick timer whose DebugRunner swaps the
            // button's icon.
            final CopyKeyAdapterBase debugAction = new DebugAction(this);
            debugAction.setName("Debug");
            debugAction.setDescription("Debug");
            ToolBarButtons.add(debugAction, true, toolBar);
            new RepeatingTimer(50, new DebugRunner(this, debugAction)).start();
        }
    }

    /**
     * Passes every action in this bar's registry to the dispatcher. refreshAll calls it again with
     * the same actions.
     */
    private void notifyActions() {
        for (Iterator it = actionRegistry.getActions().iterator(); it.hasNext();) {
            final CopyKeyAdapterBase action = (CopyKeyAdapterBase) it.next();
            dispatcher.addAction(action);
        }
    }

    /**
     * findInvalidActionId returns null when every id in the menu is in the set. Otherwise the
     * check fails with a message naming the offending id.
     */
    private static void checkActionIds(final MenuDefinition menu, final Set set) {
        final ActionId action = menu.findInvalidActionId(set);
        Preconditions.check(action == null, "Invalid action id: " + action);
    }


}
