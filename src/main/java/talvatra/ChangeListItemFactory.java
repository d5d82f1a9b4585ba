package talvatra;

public interface ChangeListItemFactory
{
  /**
   * A new menu item for the list, each call.
   */
  ChangeListMenuItem createItem(ChangeList changeList);
}
