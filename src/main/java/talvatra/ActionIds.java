/*
 * Fixed ActionId constants naming where actions go in menus and the tool bar. ActionId does not
 * override equals, so two ids are equal only if they are the same constant, even if their strings
 * matched. The string given to each constant repeats its field name and is used only by toString,
 * as in the failure message of ActionRegistry.getAction. The numbered suffixes only tell constants
 * apart within a prefix, as the shown code gives them no other meaning.
 */
package talvatra;

/**
 * The positions of actions in the menus and the tool bar.
 */
public final class ActionIds
{
  /**
   * Each constant is created once when the class loads, and ActionId's constructor is
   * package-private, so code outside this package cannot add ids.
   */
  public static final ActionId CHANGE_LIST = new ActionId("CHANGE_LIST");
  public static final ActionId CHANGE_SET_1 = new ActionId("CHANGE_SET_1");
  public static final ActionId CHANGE_SET_2 = new ActionId("CHANGE_SET_2");
  public static final ActionId CHANGE_SET_3 = new ActionId("CHANGE_SET_3");
  public static final ActionId CHANGE_SET_4 = new ActionId("CHANGE_SET_4");
  public static final ActionId DIRECTORY_LAST_1 = new ActionId("DIRECTORY_LAST_1");
  public static final ActionId DIRECTORY_LAST_2 = new ActionId("DIRECTORY_LAST_2");
  public static final ActionId DIRECTORY_POPUP_1 = new ActionId("DIRECTORY_POPUP_1");
  public static final ActionId DIRECTORY_POPUP_2 = new ActionId("DIRECTORY_POPUP_2");
  public static final ActionId DIRECTORY_POPUP_3 = new ActionId("DIRECTORY_POPUP_3");
  public static final ActionId DIRECTORY_POPUP_4 = new ActionId("DIRECTORY_POPUP_4");
  public static final ActionId DIRECTORY_POPUP_5 = new ActionId("DIRECTORY_POPUP_5");
  public static final ActionId ENTRY_GROUP2_1 = new ActionId("ENTRY_GROUP2_1");
  public static final ActionId ENTRY_GROUP2_2 = new ActionId("ENTRY_GROUP2_2");
  public static final ActionId ENTRY_GROUP2_3 = new ActionId("ENTRY_GROUP2_3");
  public static final ActionId ENTRY_GROUP2_4 = new ActionId("ENTRY_GROUP2_4");
  public static final ActionId ENTRY_GROUP2_5 = new ActionId("ENTRY_GROUP2_5");
  public static final ActionId ENTRY_GROUP3_1 = new ActionId("ENTRY_GROUP3_1");
  public static final ActionId ENTRY_GROUP3_2 = new ActionId("ENTRY_GROUP3_2");
  public static final ActionId ENTRY_GROUP3_3 = new ActionId("ENTRY_GROUP3_3");
  public static final ActionId ENTRY_GROUP3_4 = new ActionId("ENTRY_GROUP3_4");
  public static final ActionId ENTRY_GROUP3_5 = new ActionId("ENTRY_GROUP3_5");
  public static final ActionId ENTRY_GROUP3_6 = new ActionId("ENTRY_GROUP3_6");
  public static final ActionId ENTRY_GROUP4_1 = new ActionId("ENTRY_GROUP4_1");
  public static final ActionId ENTRY_GROUP4_2 = new ActionId("ENTRY_GROUP4_2");
  public static final ActionId ENTRY_GROUP4_3 = new ActionId("ENTRY_GROUP4_3");
  public static final ActionId ENTRY_TOP_2 = new ActionId("ENTRY_TOP_2");
  public static final ActionId ENTRY_TOP_3 = new ActionId("ENTRY_TOP_3");
  public static final ActionId FILE_LAST_1 = new ActionId("FILE_LAST_1");
  public static final ActionId FILE_LAST_2 = new ActionId("FILE_LAST_2");
  public static final ActionId FILE_SUBMENU_1 = new ActionId("FILE_SUBMENU_1");
  public static final ActionId FILE_SUBMENU_2 = new ActionId("FILE_SUBMENU_2");
  public static final ActionId FILE_SUBMENU_3 = new ActionId("FILE_SUBMENU_3");
  public static final ActionId FILE_SUBMENU_4 = new ActionId("FILE_SUBMENU_4");
  public static final ActionId LEADING_SUBMENU_1 = new ActionId("LEADING_SUBMENU_1");
  public static final ActionId LEADING_SUBMENU_2 = new ActionId("LEADING_SUBMENU_2");
  public static final ActionId LEADING_SUBMENU_3 = new ActionId("LEADING_SUBMENU_3");
  public static final ActionId LEADING_SUBMENU_4 = new ActionId("LEADING_SUBMENU_4");
  public static final ActionId LEADING_SUBMENU_5 = new ActionId("LEADING_SUBMENU_5");
  public static final ActionId LEADING_SUBMENU_6 = new ActionId("LEADING_SUBMENU_6");
  public static final ActionId POPUP_1 = new ActionId("POPUP_1");
  public static final ActionId POPUP_2 = new ActionId("POPUP_2");
  public static final ActionId POPUP_3 = new ActionId("POPUP_3");
  public static final ActionId POPUP_4 = new ActionId("POPUP_4");
  public static final ActionId POPUP_5 = new ActionId("POPUP_5");
  public static final ActionId POPUP_6 = new ActionId("POPUP_6");
  public static final ActionId TOOLBAR_1 = new ActionId("TOOLBAR_1");
  public static final ActionId TOOLBAR_2 = new ActionId("TOOLBAR_2");
  public static final ActionId TOOLBAR_3 = new ActionId("TOOLBAR_3");
  public static final ActionId TRAILING_SUBMENU_1 = new ActionId("TRAILING_SUBMENU_1");
  public static final ActionId TRAILING_SUBMENU_2 = new ActionId("TRAILING_SUBMENU_2");
  public static final ActionId TRAILING_SUBMENU_3 = new ActionId("TRAILING_SUBMENU_3");
  public static final ActionId TRAILING_SUBMENU_4 = new ActionId("TRAILING_SUBMENU_4");
  public static final ActionId TRAILING_SUBMENU_5 = new ActionId("TRAILING_SUBMENU_5");
  public static final ActionId TRAILING_SUBMENU_6 = new ActionId("TRAILING_SUBMENU_6");
  public static final ActionId TRAILING_SUBMENU_7 = new ActionId("TRAILING_SUBMENU_7");

  /**
   * No instances; the class only holds the constants.
   */
  private ActionIds()
  {
  }
}
