/*
 * Three static factories build instances: one reads conflict, copy and property flags, the two
 * javahl kinds and the local lock from a nullable StatusEntry; one fills a status from a
 * NodeEntry's time and size alone; and one takes every flag as given. All three go through one
 * private constructor that passes the shared fields on to StatusBase. getStatus turns the stored
 * kinds and flags into an ItemStatus through an ordered chain of checks, and getState reduces them
 * to an ItemState, checking inaccessibility first. copy and clone rebuild an equal instance from
 * the getters through the same constructor.
 */
package talvatra;

import java.io.File;

import org.apache.subversion.javahl.types.Lock;
import org.apache.subversion.javahl.types.Status;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Status of an item with more details: remote info, the modification time and size on disk, and
 * symlink and inaccessible flags.
 */
public class RepositoryStatus extends StatusBase
{
    /**
     * May be null; the NodeEntry factory stores null here.
     */
    private final RevisionLocation2 remoteInfo;
    /**
     * On-disk modification time and size, supplied by the caller or read from a NodeEntry.
     */
    private final long lastModified;
    private final long size;

    private final boolean symlink;
    /**
     * When true, getState reports inaccessible before it looks at any kind.
     */
    private final boolean inaccessible;

    public static RepositoryStatus create(@NotNull File file,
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

                                  RevisionLocation2 remoteInfo,
                                  long lastModified,
                                  long size,
                                  boolean symlink,
                                  boolean inaccessible)
    {
        // These defaults apply when no StatusEntry is given: no flags, kind none and no lock.
        // getStatus reports that combination as unversioned unless the origin is IGNORED.
        boolean conflicted = false;
        boolean copied = false;
        boolean treeConflicted = false;
        boolean propsModified = false;

        Status.Kind nodeStatus = Status.Kind.none;
        Status.Kind propStatus = Status.Kind.none;

        Lock lock = null;

        if (status != null)
        {
            conflicted = status.isConflicted();
            copied = status.isCopied();
            // treeConflicted is true only when getConflicts returns a non-null root whose isValid
            // is true; a NullRoot gives false.
            treeConflicted = WorkingCopyRoot.isValidRoot(status.getConflicts());
            // propsModified counts only a modified property kind; a conflicted property kind
            // leaves it false even though hasPropChanges then returns true.
            propsModified = status.getPropStatus() == Status.Kind.modified;

            // The text kind becomes the node status that getStatus, getState and isModified read.
            nodeStatus = status.getTextStatus();
            propStatus = status.getPropStatus();

            lock = status.getLocalLock();
        }

        return new RepositoryStatus(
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

                remoteInfo,
                lastModified,
                size,
                symlink,
                inaccessible,

                conflicted,
                copied,
                treeConflicted,
                propsModified,

                nodeStatus,
                propStatus,
                lock);
        }
        
    /**
     * Builds a status from a node entry alone. Revisions are -1, onDisk is true, both kinds are
     * none, there is no lock and most other fields are null. Because the last-changed revision is
     * -1, getLastChangedDate returns -1. The entry is dereferenced, so it must not be null.
     */
    public static RepositoryStatus create(
            File file,
            RelPath path,
            NodeEntry entry,
            @NotNull EntryKind origin)
    {
        // With every flag false and both kinds none, getStatus reports this status as unversioned
        // unless the origin is IGNORED, and getState reports unchanged.
        boolean conflicted = false;
        boolean copied = false;
        boolean treeConflicted = false;
        boolean propsModified = false;
        
        Status.Kind nodeStatus = Status.Kind.none;
        Status.Kind propStatus = Status.Kind.none;

        return new RepositoryStatus(
                file,
                path,

                origin,
                -1,
                null,
                null,
                null,
                -1,
                -1,
                null,

                null,
                true,
                null,
                -1,
                null,
                null,
                null,

                null,
                entry.getLastModified(),
                entry.getSize(),
                false,
                false,

                conflicted,
                copied,
                treeConflicted,
                propsModified,

                nodeStatus,
                propStatus,

                null);
    }

    /**
     * Takes flags and kinds as given rather than deriving them from a StatusEntry. As a result,
     * propsModified need not agree with propStatus, and treeConflicted need not come from a root.
     */
    public static RepositoryStatus create(@NotNull File file,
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

                                          RevisionLocation2 remoteInfo,
                                          long lastModified,
                                          long size,
                                          boolean symlink,
                                          boolean inaccessible,

                                          boolean conflicted,
                                          boolean copied,
                                          boolean treeConflicted,
                                          boolean propsModified,

                                          Status.Kind nodeStatus,
                                          Status.Kind propStatus,
                                          Lock lock)
    {
        return new RepositoryStatus(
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

                remoteInfo,
                lastModified,
                size,
                symlink,
                inaccessible,

                conflicted,
                copied,
                treeConflicted,
                propsModified,

                nodeStatus,
                propStatus,
                lock);
    }

    /**
     * Sole constructor; the three factories and copy all end here, so a new field must be passed
     * through each of them.
     */
    private RepositoryStatus(@NotNull File file,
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

                             RevisionLocation2 remoteInfo,
                             long lastModified,
                             long size,
                             boolean symlink,
                             boolean inaccessible,

                             boolean conflicted,
                             boolean copied,
                             boolean treeConflicted,
                             boolean propsModified,

                             Status.Kind nodeStatus,
                             Status.Kind propStatus,
                             Lock lock)
    {
        super(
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

                conflicted,
                copied,
                treeConflicted,
                propsModified,

                nodeStatus,
                propStatus,
                lock);

        this.remoteInfo = remoteInfo;
        this.lastModified = lastModified;
        this.size = size;
        this.symlink = symlink;
        this.inaccessible = inaccessible;
    }

    /**
     * A new instance with the same field values. Referenced objects such as the lock, root,
     * property list and inherited property map are shared with the original, not duplicated.
     */
    public RepositoryStatus copy()
    {
        // Each constructor argument is read back in the same order through getters and fields; a
        // field left out here would not survive copying. getLastChangedDate is passed instead of
        // the raw date, so when the last-changed revision is -1 the copy stores -1, which reads
        // back the same.
        RepositoryStatus copy = new RepositoryStatus(
                getFile(),
                getPath(),
                getOrigin(),
                getRevision(),
                getRepository(),
                getUrl(),
                getAuthor(),
                getLastChangedRevision(),
                getLastChangedDate(),
                getRoot(),
                getChangelist(),
                getOnDisk(),
                getCopySourcePath(),
                getCopyRevision(),
                getMovedFrom(),
                getPropertyChanges(),
                getInheritedProperties(),

                this.remoteInfo,
                this.lastModified,
                this.size,
                this.symlink,
                this.inaccessible,

                isConflicted(),
                isCopied(),
                isTreeConflicted(),
                isPropsModified(),

                getNodeStatus(),
                getPropStatus(),
                getLock()
        );

        return copy;
    }

    /**
     * && binds tighter than ||, so this reads: modified, or added and not copied, or conflicted,
     * or replaced. For example, a copied item with kind added is not modified, while a plain added
     * one is. Property changes alone do not count.
     */
    public Boolean isModified()
    {
        Status.Kind st = this.getNodeStatus();
        return  st == Status.Kind.modified ||
                st == Status.Kind.added &&
                        !this.isCopied() ||
                st == Status.Kind.conflicted ||
                st == Status.Kind.replaced;
    }

    public boolean isSymlink()
    {
        return (this.symlink);
    }

    /**
     * Reads the lock taken from the StatusEntry's local lock or passed to a factory; the NodeEntry
     * factory leaves it null.
     */
    public boolean hasLock()
    {
        return (this.getLock() != null);
    }

    /**
     * Null when there is no lock, otherwise the token the Lock reports.
     */
    public String getLockToken()
    {
        Lock lock = this.getLock();

        return (lock != null) ? lock.getToken() : null;
    }

    public long getSize()
    {
        return this.size;
    }

    public RevisionLocation2 getRemoteInfo()
    {
        return this.remoteInfo;
    }

    public long getLastModified()
    {
        return this.lastModified;
    }


    /**
     * When several conditions hold, order decides the result: ignored, removed, missing and
     * conflict win over copy states, and copy states win over added, obstructed, replaced and
     * modified. For example, a copied item with kind added and no text or property change returns
     * copied, or moved when movedFrom is set, and never added.
     */
    @Override
    public ItemStatus getStatus()
    {
        Status.Kind statusKind = getNodeStatus();

        // Either an IGNORED origin or an ignored kind is enough, so an ignored entry is never
        // reported under another status.
        if (this.origin == EntryKind.IGNORED || statusKind == Status.Kind.ignored)
        {
            return ItemStatus.ignored;
        }

        if (statusKind == Status.Kind.deleted)
        {
            return ItemStatus.removed;
        }
        if (statusKind == Status.Kind.missing)
        {
            return ItemStatus.missing;
        }

        // The stored conflicted flag decides here, not a conflicted kind. A conflicted kind with
        // the flag false and no property change falls through to unchanged.
        if (isConflicted())
            return ItemStatus.conflict;

        // This is checked before the copied branch, so a copied item with kind normal yields
        // history_scheduled even when its properties are modified.
        if (statusKind == Status.Kind.normal && this.isCopied())
        {
            return ItemStatus.history_scheduled;
        }
        // Locally modified means a modified text or property kind. A copied item with such a
        // change skips the copy branch and ends as modified, unless its kind is added, obstructed
        // or replaced.
        boolean modified = isLocallyModified();

        if (this.isCopied() && !modified)
        {
            //copied/moved..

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

        if (isConflicted())
        {
            return ItemStatus.conflict;
        }

        if (modified)
        {
            return ItemStatus.modified;
        }

        if (statusKind == Status.Kind.unversioned)
        {
            return ItemStatus.unversioned;
        }

        // Kind none, the default when no StatusEntry is given, is reported the same as
        // unversioned.
        if (statusKind == Status.Kind.none)
        {
            return ItemStatus.unversioned;
        }

        // Remaining kinds end here, such as normal without a copy, external or incomplete.
        return ItemStatus.unchanged;
    }

    /**
     * Checks run in order: inaccessible, then a conflicted node kind, then isModified; for
     * example, an inaccessible modified item reports inaccessible. Unlike getStatus, this tests
     * the conflicted kind, not the conflicted flag.
     */
    public ItemState getState()
    {
        if (this.inaccessible)
        {
            return ItemState.inaccessible;
        }

        Status.Kind nodeStatus = this.getNodeStatus();

        if (nodeStatus == Status.Kind.conflicted)
        {
            return ItemState.conflict;
        }

        if (isModified())
            return ItemState.modified;

        return ItemState.unchanged;
    }


    /**
     * True for a modified text kind or a modified property kind; unlike isModified, it ignores
     * added, conflicted and replaced kinds.
     */
    private boolean isLocallyModified()
    {
        Status.Kind status = this.getNodeStatus();
        return (status == Status.Kind.modified || this.getPropStatus() == Status.Kind.modified);
    }

    /**
     * Delegates to copy, so the result is a fresh RepositoryStatus built by the constructor rather
     * than a field-by-field Object.clone.
     */
    @Override
    public Object clone()
    {
        return this.copy();
    }
}
