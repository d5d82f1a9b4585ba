/*
 * Detailed status categories that getStatus yields; copyValues returns a fresh copy of values()
 * that callers may change freely.
 */
package talvatra;

public enum ItemStatus
{
    obstructed,
    incomplete,
    conflict,

    missing,

    unversioned,
    removed,
    added,
    replaced,

    copied,
    moved,
    history_scheduled,
    modified,


    unchanged,
    ignored,

    nested_root,

    remote;


    public static ItemStatus[] copyValues()
    {
        return values().clone();
    }
}
