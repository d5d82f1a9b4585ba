/*
 * Twelve node states with conversion to and from byte codes. toCode maps null to -1 and throws
 * LayoutException for an unknown instance. fromCode maps each state's own code back, also reads
 * -1, 3, 5 and 8 as NORMAL, and throws a checked IOException for any other byte.
 */
package talvatra;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public final class NodeStatus
{
    public static byte toCode(NodeStatus status)
    {
        {
            // Null becomes -1, which fromCode reads back as NORMAL, so a null status round-trips
            // to NORMAL rather than to null.
            if(status == null)
                return -1;

            if(status == ADDED)
                return 0;
            if(status == CONFLICTED)
                return 1;
            if(status == DELETED)
                return 2;
            if(status == IGNORED)
                return 4;
            if(status == MISSING)
                return 6;
            if(status == MODIFIED)
                return 7;
            if(status == NORMAL)
                return 9;
            if(status == OBSTRUCTED)
                return 10;
            if(status == REPLACED)
                return 11;
            if(status == UNVERSIONED)
                return 12;
            if(status == NAME_CONFLICT)
                return 13;
            // The else belongs only to this last test, but every earlier match has already
            // returned, so the exception is reached only for a status that equals none of the
            // constants.
            if(status == INCOMPLETE)
                return 14;
            else
                throw new LayoutException(String.valueOf(status));
        }
    }

    /**
     * Unlike the other code converters here, this one raises IOException for an unknown code, so
     * callers must handle a checked exception.
     */
    @NotNull
    public static NodeStatus fromCode(byte status)
        throws IOException
    {

        if(status == 0){
            return ADDED;
        }
        if(status == 1){
            return CONFLICTED;
        }
        if(status == 2){
            return DELETED;
        }
        if(status == 4){
            return IGNORED;
        }
        if(status == 6){
            return MISSING;
        }
        if(status == 7){
            return MODIFIED;
        }
        if(status == 9){
            return NORMAL;
        }
        if(status == 10){
            return OBSTRUCTED;
        }
        if(status == 11){
            return REPLACED;
        }
        if(status == 12){
            return UNVERSIONED;
        }
        if(status == 13){
            return NAME_CONFLICT;
        }
        if(status == 14){
            return INCOMPLETE;
        }
        // Codes 3, 5 and 8 have no constant of their own: they read as NORMAL and are written back
        // as 9, so fromCode(5) gives NORMAL and toCode of that gives 9.
        if(status == -1 || status == 3 || status == 5 || status == 8){
            return NORMAL;
        }
        else
            throw new IOException("Invalid status code " + status);
    }

    public static final NodeStatus NORMAL = new NodeStatus("normal");
    public static final NodeStatus MODIFIED = new NodeStatus("modified");
    public static final NodeStatus ADDED = new NodeStatus("added");
    public static final NodeStatus DELETED = new NodeStatus("deleted");
    public static final NodeStatus UNVERSIONED = new NodeStatus("unversioned");
    public static final NodeStatus MISSING = new NodeStatus("missing");
    public static final NodeStatus REPLACED = new NodeStatus("replaced");
    public static final NodeStatus CONFLICTED = new NodeStatus("conflicted");
    public static final NodeStatus OBSTRUCTED = new NodeStatus("obstructed");
    public static final NodeStatus IGNORED = new NodeStatus("ignored");
    public static final NodeStatus NAME_CONFLICT = new NodeStatus("name_conflict");
    public static final NodeStatus INCOMPLETE = new NodeStatus("incomplete");

    /**
     * The constructor is private, so the constants below are the only instances and the ==
     * comparisons in the converters hold.
     */
    private NodeStatus(String label)
    {
        this.label = label;
    }

    @Override
    public String toString()
    {
        return label;
    }

    private final String label;
}
