/*
 * Holds the status data shared by working-copy and repository status: file and relative path,
 * repository coordinates, last-change info, copy and move sources, properties, conflict flags, the
 * javahl node and property kinds, and a lock. Subclasses fill it through the constructor and
 * supply getStatus. The derived queries here read only the stored kinds and the copied flag. URLs
 * are not stored whole: getRepoUrl and getCopyUrl resolve the stored relative paths against the
 * Repository and return null when either part is missing.
 */
package talvatra;

import java.io.File;

import org.apache.subversion.javahl.types.Lock;
import org.apache.subversion.javahl.types.Status;
import org.jetbrains.annotations.NotNull;

public abstract class StatusBase
{
    @NotNull
    private final File file;

    @NotNull
    private final RelPath path;

    /**
     * Protected so that subclass getStatus methods can test it directly; both return ignored when
     * it is EntryKind.IGNORED.
     */
    @NotNull
    protected final EntryKind origin;

    private final long revision;
    private final Repository repository;
    private final RelPath url;
    private final String author;
    private final long lastChangedRevision;
    private final long lastChangedDate;

    private final WorkingCopyRoot root;

    private final String changelist;
    private final Boolean onDisk;

    private final RelPath copySource;
    private final long copyRevision;

    /**
     * Protected for the same reason: a non-null value makes a copied item report moved instead of
     * copied.
     */
    protected final RelPath movedFrom;

    private final PropertyList propertyChanges;
    private final ItemMap inheritedProperties;

    private final boolean conflicted;
    private final boolean treeConflicted;
    private final boolean propsModified;
    private final boolean copied;

    private Lock lock;

    private final Status.Kind nodeStatus;
    private final Status.Kind propStatus;


    public abstract ItemStatus getStatus();

    public StatusBase(@NotNull File file,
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

                      boolean conflicted,
                      boolean copied,
                      boolean treeConflicted,
                      boolean propsModified,

                      Status.Kind nodeStatus,
                      Status.Kind propStatus,
                      Lock lock)
    {

        this.file = file;
        this.path = path;
        this.origin = origin;

        this.revision = revision;
        this.repository = repository;
        this.url = url;
        this.author = author;
        this.lastChangedRevision = lastChangedRevision;
        this.lastChangedDate = lastChangedDate;
        this.root = root;
        this.changelist = changelist;
        this.onDisk = onDisk;

        this.copySource = copySource;
        this.copyRevision = copyRevision;
        this.movedFrom = movedFrom;

        this.inheritedProperties = inheritedProperties;

        this.propertyChanges = propertyChanges;

        this.conflicted = conflicted;
        this.treeConflicted = treeConflicted;
        this.propsModified = propsModified;
        this.copied = copied;

        this.nodeStatus = nodeStatus;
        this.propStatus = propStatus;

        this.lock = lock;
    }

    @NotNull
    public final File getFile()
    {
        return this.file;
    }

    @NotNull
    public final RelPath getPath()
    {
        return this.path;
    }

    public final long getRevision()
    {
        return this.revision;
    }

    public final Repository getRepository()
    {
        return this.repository;
    }

    public final RelPath getUrl()
    {
        return this.url;
    }

    public final String getAuthor()
    {
        return this.author;
    }

    public final long getLastChangedRevision()
    {
        return this.lastChangedRevision;
    }


    /**
     * A last-changed revision of -1 hides the stored date and returns -1; for example, revision -1
     * with date 1000 yields -1.
     */
    public final long getLastChangedDate()
    {
        if (this.lastChangedRevision == -1)
        {
            return -1;
        }

        return this.lastChangedDate;
    }

    public final boolean isTreeConflicted()
    {
        return this.treeConflicted;
    }

    public final boolean isPropsModified()
    {
        return this.propsModified;
    }

    public final WorkingCopyRoot getRoot()
    {
        return this.root;
    }

    public final String getChangelist()
    {
        return this.changelist;
    }

    public final Boolean getOnDisk()
    {
        return this.onDisk;
    }

    public final long getCopyRevision()
    {
        return this.copyRevision;
    }

    public RelPath getMovedFrom()
    {
        return this.movedFrom;
    }

    public final PropertyList getPropertyChanges()
    {
        return this.propertyChanges;
    }

    public ItemMap getInheritedProperties()
    {
        return this.inheritedProperties;
    }

    /**
     * Resolves the stored relative url against the repository root; returns null if either is
     * null.
     */
    public final RepoUrl getRepoUrl()
    {
        return (this.repository != null && this.url != null)
                ? this.repository.getUrlFor(this.url)
                : null;
    }

    public final RepoUrl getCopyUrl()
    {
        return (this.repository != null && this.copySource != null)
                ? this.repository.getUrlFor(this.copySource)
                : null;
    }

    @NotNull
    public final File getLocalFile()
    {
        // Builds the on-disk file by appending the relative path to the base file; for example,
        // base /wc with a path of a/b gives /wc/a/b.
        return new File(this.file, this.path.getPath());
    }

    public final boolean hasPropChanges()
    {
        // Conflicted properties count as changes too, unlike the propsModified flag, which the
        // factories derive from a modified kind alone.
        return this.propStatus == Status.Kind.modified || this.propStatus == Status.Kind.conflicted;
    }

    /**
     * A copied item is not versioned here, whatever its kind. Added, replaced, deleted and
     * unversioned kinds also fall outside the listed set.
     */
    public boolean isVersioned()
    {
        if (this.copied)
        {
            return false;
        }

        Status.Kind status = this.nodeStatus;

        return status == Status.Kind.normal ||
               status == Status.Kind.conflicted ||
               status == Status.Kind.missing ||
               status == Status.Kind.obstructed ||
               status == Status.Kind.modified;
    }

    /**
     * Exact complement of isTracked, so an ignored or none kind counts as unversioned unless an
     * override of isVersioned reports true.
     */
    public boolean isUnversioned()
    {
        return !isTracked();
    }

    /**
     * Widens isVersioned: only the unversioned, none and ignored kinds are excluded, so copied,
     * added, replaced and deleted items are tracked. For example, a copied item with kind added is
     * not versioned but is tracked.
     */
    public boolean isTracked()
    {
        if (this.isVersioned())
            return true;

        Status.Kind status = this.getNodeStatus();

        return status != Status.Kind.unversioned &&
               status != Status.Kind.none &&
               status != Status.Kind.ignored;
    }

    /**
     * Conflicted and modified keep their meaning; every other kind, including none, becomes
     * unchanged.
     */
    public PropertyState getPropState()
    {
        Status.Kind prop = this.getPropStatus();

        if (prop == Status.Kind.conflicted)
        {
            return PropertyState.conflict;
        }
        if (prop == Status.Kind.modified)
        {
            return PropertyState.modified;
        }

        return PropertyState.unchanged;
    }

    @NotNull
    public final EntryKind getOrigin()
    {
        return this.origin;
    }

    /**
     * An item is relevant unless its kind is none, unversioned, ignored, external or added, or it
     * is copied. For example, kind modified gives true, but a copied modified item gives false.
     */
    public boolean isRelevant()
    {
        Status.Kind status = this.nodeStatus;
        
        boolean canIgnore = (status == Status.Kind.none ||
                           status == Status.Kind.unversioned ||
                           status == Status.Kind.ignored ||
                           status == Status.Kind.external ||
                           status == Status.Kind.added || this.copied);

        return !canIgnore;
    }

    public final RelPath getCopySourcePath()
    {
        return this.copySource;
    }

    public boolean isCopied()
    {
        return this.copied;
    }

    public Status.Kind getPropStatus()
    {
        return this.propStatus;
    }

    public Status.Kind getNodeStatus()
    {
        return this.nodeStatus;
    }

    public boolean isConflicted()
    {
        return this.conflicted;
    }

    /**
     * Protected so that subclasses can expose lock details; RepositoryStatus uses it for hasLock
     * and the token.
     */
    protected Lock getLock()
    {
        return this.lock;
    }
}
