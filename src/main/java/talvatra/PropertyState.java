/*
 * Property state of an item, as mapped by StatusBase.getPropState; copyValues returns a copy.
 */
package talvatra;

public enum PropertyState
{
    conflict,
    modified,
    unchanged;

    public static PropertyState[] copyValues()
    {
        return values().clone();
    }

}
