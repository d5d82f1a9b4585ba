/*
 * A single factory reads flags, the javahl text and property kinds and the local lock from a
 * nullable StatusEntry. It passes them, with location, depth and changelisted flag, to a private
 * constructor that fills StatusBase. The forced flag starts false and changes only through
 * setForced, so it must be set before isVersioned or isRelevant is read for an external item.
 * getStatus maps kinds, flags and location to an ItemStatus through ordered checks, and external
 * items away from the path root report unchanged early.
 */
package talvatra;

import java.io.File;

import org.apache.subversion.javahl.types.Lock;
import org.apache.subversion.javahl.types.Status;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Status of a working-copy item. It adds a node location, a depth, a changelisted flag and a
 * forced flag, which lets an EXTERNAL item count as versioned and relevant.
 */
public class WorkingStatus extends StatusBase
{
    /**
     * EXTERNAL changes isVersioned, isRelevant and isPristine, and NESTED yields nested_root in
     * getStatus.
     */
    private final NodeLocation mode;
    private final ScanDepth depth;
    private final boolean changelisted;
    /**
     * Not final, because setForced changes it after construction; it only matters for an EXTERNAL
     * location.
     */
    private boolean forced;

    public static WorkingStatus create(
            @NotNull File file,
            @NotNull RelPath path,
            @Nullable StatusEntry status,
            @NotNull EntryKind origin,
            long revision,
            Repository repository,
            RelPath url,
            String author,
            long lastChangedRevision,
            long lastChangedDate,
            WorkingCopyRoot root,
            String changelist,
            Boolean onDisk,
            RelPath copySource,
            long copyRevision,
            RelPath movedFrom,
            PropertyList propertyChanges,
            ItemMap inheritedProperties,
            @NotNull NodeLocation mode,
            ScanDepth depth,
            boolean changelisted)
    {
        boolean conflicted = false;
        boolean treeConflicted = false;
        boolean propsModified = false;
        boolean copied = false;

        Status.Kind nodeStatus = Status.Kind.none;
        Status.Kind propStatus = Status.Kind.none;

        Lock lock = null;

        if (status != null)
        {
            conflicted = status.isConflicted();
            treeConflicted = WorkingCopyRoot.isValidRoot(status.getConflicts());
            propsModified = status.getPropStatus() == Status.Kind.modified;
            copied = status.isCopied();

            nodeStatus = status.getTextStatus();
            propStatus = status.getPropStatus();

            lock = status.getLocalLock();
        }

        return new WorkingStatus(

                file,
                path,
                origin,
                revision,
                repository,
                url,
                author,
                lastChangedRevision,
                lastChangedDate,
                root,

                changelist,
                onDisk,
                copySource,
                copyRevision,
                movedFrom,
                propertyChanges,
                inheritedProperties,

                mode,
                depth,
                changelisted,

                conflicted,
                copied,
                treeConflicted,
                propsModified,

                nodeStatus,
                propStatus,
                lock);
    }

    private WorkingStatus(@NotNull File file,
                          @NotNull RelPath path,
                          @NotNull EntryKind origin,
                          long revision,
                          Repository repository,
                          RelPath url,
                          String author,
                          long lastChangedRevision,
                          long lastChangedDate,
                          WorkingCopyRoot root,

                          String changelist,
                          Boolean onDisk,
                          RelPath copySource,
                          long copyRevision,
                          RelPath movedFrom,
                          PropertyList propertyChanges,
                          ItemMap inheritedProperties,

                          @NotNull NodeLocation mode,
                          ScanDepth depth,
                          boolean changelisted,

                          boolean conflicted,
                          boolean copied,
                          boolean treeConflicted,
                          boolean propsModified,

                          Status.Kind nodeStatus,
                          Status.Kind propStatus,
                          Lock lock
    )
    {
        super(file,
                path,
                origin,
                revision,
                repository,
                url,
                author,
                lastChangedRevision,
                lastChangedDate,
                root,

                changelist,
                onDisk,
                copySource,
                copyRevision,
                movedFrom,
                propertyChanges,
                inheritedProperties,

                conflicted,
                copied,
                treeConflicted,
                propsModified,

                nodeStatus,
                propStatus,
                lock);

        this.mode = mode;
        this.depth = depth;
        this.changelisted = changelisted;

        // Every new instance starts unforced, so an EXTERNAL item is neither versioned nor
        // relevant until setForced(true) is called.
        this.forced = false;
    }

    public NodeLocation getMode()
    {
        return this.mode;
    }

    public boolean isChangelisted()
    {
        return this.changelisted;
    }

    public ScanDepth getDepth()
    {
        return this.depth;
    }

    /**
     * For an EXTERNAL location, forced alone decides, so an external item with kind normal reports
     * false unless forced. Other locations use the base rules.
     */
    @Override
    public boolean isVersioned()
    {
        if (mode == NodeLocation.EXTERNAL)
        {
            return this.forced;
        }
        return super.isVersioned();
    }

    /**
     * Same rule as isVersioned: an external item is relevant only when forced, even with a
     * modified kind.
     */
    @Override
    public boolean isRelevant()
    {
        if (mode == NodeLocation.EXTERNAL)
        {
            return this.forced;
        }
        return super.isRelevant();
    }

    /**
     * Order matters: ignored origin, removed and missing come before the external and nested
     * checks, which come before conflicts and copies. For example, a non-root EXTERNAL item with a
     * conflict still reports unchanged, because isPristine is tested first.
     */
    @Override
    public ItemStatus getStatus()
    {
        // Only the origin marks an item as ignored here; an ignored kind with any other origin is
        // meant to be caught by the check below rather than mapped.
        if (origin == EntryKind.IGNORED)
        {
            return ItemStatus.ignored;
        }

        Status.Kind statusKind = getNodeStatus();

        Preconditions.checkArgument(statusKind != Status.Kind.ignored);

        if (statusKind == Status.Kind.deleted)
        {
            return ItemStatus.removed;
        }
        if (statusKind == Status.Kind.missing)
        {
            return ItemStatus.missing;
        }

        // Pristine means an EXTERNAL location away from the path root, so such items report
        // unchanged whatever their other flags, once removed and missing are ruled out.
        if (isPristine())
        {
            return ItemStatus.unchanged;
        }

        if (this.mode == NodeLocation.NESTED)
        {
            return ItemStatus.nested_root;
        }

        if (isConflicted())
            return ItemStatus.conflict;


        if (statusKind == Status.Kind.normal && isCopied())
        {
            return ItemStatus.history_scheduled;
        }

        // Unlike the repository variant, any copied item lands here whether or not it has local
        // changes: moved when movedFrom is set, otherwise copied.
        if (isCopied())
        {

            if (this.movedFrom != null)
            {
                return ItemStatus.moved;
            }

            return ItemStatus.copied;
        }

        if (statusKind == Status.Kind.added)
        {
            return ItemStatus.added;
        }

        if (statusKind == Status.Kind.obstructed)
        {
            return ItemStatus.obstructed;
        }

        if (statusKind == Status.Kind.replaced)
        {
            return ItemStatus.replaced;
        }

        // The repository variant has no such branch. Because this is checked before modified, an
        // incomplete item with modified properties reports incomplete.
        if (statusKind == Status.Kind.incomplete)
        {
           return ItemStatus.incomplete;
        }

        if (statusKind == Status.Kind.modified || this.getPropStatus() == Status.Kind.modified)
        {
            return ItemStatus.modified;
        }

        if (statusKind == Status.Kind.unversioned)
        {
            return ItemStatus.unversioned;
        }

        // Kind none splits three ways: a MISSING origin gives missing, an EXTERNAL location gives
        // unchanged, and anything else gives unversioned. The EXTERNAL branch is reached only at
        // the path root, since isPristine has already returned for other external paths.
        if (statusKind == Status.Kind.none)
        {
            if (origin == EntryKind.MISSING)
            {
                return ItemStatus.missing;
            }
            else
            {
                if (this.mode == NodeLocation.EXTERNAL)
                {
                    return ItemStatus.unchanged;
                }

                return ItemStatus.unversioned;
            }
        }

        return ItemStatus.unchanged;
    }

    /**
     * Changes isVersioned and isRelevant only for an EXTERNAL location; getStatus does not read
     * it.
     */
    public void setForced(boolean forced)
    {
        this.forced = forced;
    }

    /**
     * True for an EXTERNAL location unless the path is the root; for example, a root path gives
     * false, while any other external path gives true.
     */
    public boolean isPristine()
    {
        return !getPath().isRoot() && this.mode == NodeLocation.EXTERNAL;
    }
}
