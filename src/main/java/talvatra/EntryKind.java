/*
 * Fixed set of node kinds with conversion to and from numeric codes. fromCode accepts 0, 1, 2, 3
 * and 5 and throws LayoutException for any other code, while toCode covers only DIR, FILE and
 * SYMLINK.
 */
package talvatra;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EntryKind
{
    @NotNull
    public static EntryKind fromCode(int entry)
    {
        if (entry == 0) {
            return DIR;
        }
        if (entry == 1) {
            return FILE;
        }
        if (entry == 5) {
            return SYMLINK;
        }
        // Codes 2 and 3 also read as FILE, so they do not survive a round trip: fromCode(2)
        // followed by toCode gives 1.
        if (entry == 2 || entry == 3) {
            return FILE;
        } else {
            throw new LayoutException(String.valueOf(entry));
        }
    }

    @Contract(pure = true)
    public static byte toCode(@Nullable EntryKind kind)
    {
        if (kind == DIR) {
            return 0;
        }
        if (kind == FILE) {
            return 1;
        }
        if (kind == SYMLINK) {
            return 5;
        } else {
            // UNVERSIONED, IGNORED, MISSING and null all land here, so those kinds cannot be
            // written as a code.
            throw new LayoutException();
        }
    }

    public static final EntryKind FILE = new EntryKind("file");

    public static final EntryKind DIR = new EntryKind("dir");

    public static final EntryKind SYMLINK = new EntryKind("symlink");

    // Where an item stands on disk: not versioned, ignored, or not there at all.
    public static final EntryKind UNVERSIONED = new EntryKind("unversioned");

    public static final EntryKind IGNORED = new EntryKind("ignored");

    public static final EntryKind MISSING = new EntryKind("missing");

    /**
     * The constructor is private, so the constants are the only instances and the == comparisons
     * in the converters are enough.
     */
    private EntryKind(@NotNull String label)
    {
        this.label = label;
    }

    @Override
    @NotNull
    public String toString()
    {
        return label;
    }

    @NotNull
    private final String label;
}
