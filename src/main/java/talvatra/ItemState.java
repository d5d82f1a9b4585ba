/*
 * Coarse state of an item; copyValues returns a fresh array each call.
 */
package talvatra;

public enum ItemState
{
    conflict,
    inaccessible,
    modified,
    unchanged;

    public static ItemState[] copyValues()
    {
        return values().clone();
    }
}
