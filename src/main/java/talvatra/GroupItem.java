package talvatra;

/**
 * A selected group of items, such as a change set.
 */
public interface GroupItem extends SelectionItem
{
}
