/*
 * Records one node's working-copy status from a JavaHL Status and paths it relative to a working
 * base. Repository-side details are added later through applyRepositoryInfo. The fields taken from
 * Status are final and set in the constructor. The repository fields keep their defaults until a
 * non-null RepositoryInfo is applied: null, false, or -1 for copyFromRev, lastChangedRev and
 * lastChangedDateMillis. Properties and inherited properties are attached separately through their
 * setters. getRevision picks its source from whether repository info has arrived and whether the
 * node is copied.
 */
package talvatra;

import java.io.File;

import org.apache.subversion.javahl.types.Lock;
import org.apache.subversion.javahl.types.NodeKind;
import org.apache.subversion.javahl.types.Status;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class StatusEntry {
    @NotNull
    private final RelPath path;

    private final String changelist;

    private final boolean copied;

    private final long revisionNumber;

    /**
     * In microseconds, as Status reports it. Compare lastChangedDateMillis, which comes from
     * repository info in milliseconds.
     */
    private final long lastChangedMicros;

    private final boolean fileExternal;

    private final boolean ignored;

    private final boolean conflicted;

    private final boolean managed;

    private final boolean switched;

    @Nullable
    private RelPath movedFromPath;

    private final boolean locked;

    @NotNull
    private final Status.Kind propStatus;

    @Nullable
    private final Lock localLock;

    /**
     * Filled only for file externals; stays null for every other node.
     */
    @Nullable
    private String externalUrl;

    @Nullable
    private Repository repository;

    @Nullable
    private RelPath reposUrl;

    @NotNull
    private NodeKind nodeKind;

    @Nullable
    private ScanDepth depth;

    @Nullable
    private RelPath copyFromUrl;

    /**
     * -1 means no copy source is known yet; applyRepositoryInfo overwrites it.
     */
    private long copyFromRev = -1;

    @NotNull
    private Status.Kind textStatus;

    private PropertyList properties;

    private ItemMap inheritedProperties;

    private ConflictInfo conflicts;

    private long revision;

    /**
     * Becomes true once a non-null RepositoryInfo is applied. getRevision depends on it to choose
     * between the two revision sources.
     */
    private boolean hasRepositoryInfo;

    private String lastChangedAuthor;

    /**
     * -1 marks an unknown value until repository info supplies one; the same holds for
     * lastChangedDateMillis.
     */
    private long lastChangedRev = -1;

    private long lastChangedDateMillis = -1;

    public StatusEntry(RelPath path, @NotNull Status status, File workingBase) {
        this.path = path;
        textStatus = status.getTextStatus();
        nodeKind = status.getNodeKind();
        changelist = status.getChangelist();
        copied = status.isCopied();
        revisionNumber = status.getRevisionNumber();
        lastChangedMicros = status.getLastChangedDateMicros();
        fileExternal = status.isFileExternal();
        // The Status URL is kept only when the node is a file external.
        if (fileExternal) {
            externalUrl = status.getUrl();
        }
        ignored = status.isIgnored();
        conflicted = status.isConflicted();
        managed = status.isManaged();
        switched = status.isSwitched();
        String movedFromAbspath = status.getMovedFromAbspath();
        // Stored relative to workingBase; null when Status reports no moved-from location.
        if (movedFromAbspath != null)
            movedFromPath = PathUtil.relativize(workingBase, new File(movedFromAbspath));
        locked = status.isLocked();
        propStatus = status.getPropStatus();
        localLock = status.getLocalLock();
        // Starts as the shared empty list, so getProperties has a non-null value before
        // setProperties is called.
        properties = PropertyList.EMPTY;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isCopied() {
        return copied;
    }

    public Status.Kind getPropStatus() {
        return propStatus;
    }

    @Nullable
    public Lock getLocalLock() {
        return localLock;
    }

    @Nullable
    public String getExternalUrl() {
        return externalUrl;
    }

    @NotNull
    public RelPath getPath() {
        return this.path;
    }

    @Nullable
    public Repository getRepository() {
        return repository;
    }

    @Nullable
    public RelPath getReposUrl() {
        return reposUrl;
    }

    /**
     * Example: with a Status revision of 10 and repository info revision 12, an uncopied node
     * gives 12. A copied node gives 10, and so does any node before repository info is applied.
     */
    public long getRevision() {
        if (hasRepositoryInfo && !copied) {
            return revision;
        } else {
            return revisionNumber;
        }
    }

    @Nullable
    public RelPath getCopyFromUrl() {
        return copyFromUrl;
    }

    public long getCopyFromRev() {
        return copyFromRev;
    }

    @NotNull
    public NodeKind getNodeKind() {
        return this.nodeKind;
    }

    @Nullable
    public ScanDepth getDepth() {
        return depth;
    }

    public long getLastChangedMicros() {
        return lastChangedMicros;
    }

    public boolean isFileExternal() {
        return fileExternal;
    }

    @NotNull
    public PropertyList getProperties() {
        return this.properties;
    }

    @Nullable
    public ItemMap getInheritedProperties() {
        return inheritedProperties;
    }

    public Status.Kind getTextStatus() {
        return textStatus;
    }

    @Nullable
    public ConflictInfo getConflicts() {
        return conflicts;
    }

    public String getChangelist() {
        return changelist;
    }

    @Nullable
    public String getLastChangedAuthor() {
        return lastChangedAuthor;
    }

    public long getLastChangedRev() {
        return lastChangedRev;
    }

    public long getLastChangedDateMillis() {
        return lastChangedDateMillis;
    }

    public boolean isSwitched() {
        return switched;
    }

    public boolean isIgnored() {
        return ignored;
    }

    public boolean isConflicted() {
        return conflicted;
    }

    public void setProperties(PropertyList properties) {
        this.properties = properties;
    }

    public void setInheritedProperties(@Nullable ItemMap map) {
        inheritedProperties = map;
    }

    public boolean isManaged() {
        return managed;
    }

    /**
     * A null argument leaves every repository field unchanged. A second non-null call overwrites
     * everything the first one set.
     */
    public void applyRepositoryInfo(@Nullable RepositoryInfo info) {
        if (info != null) {
            hasRepositoryInfo = true;
            revision = info.getRevision();
            lastChangedAuthor = info.getLastChangedAuthor();
            lastChangedRev = info.getLastChangedRev();
            lastChangedDateMillis = info.getLastChangedDate();
            conflicts = info.getConflicts();
            repository = info.getRepository();
            copyFromRev = info.getCopyFromRev();
            depth = info.getDepth();
            copyFromUrl = info.getCopyFromUrl();
            reposUrl = info.getUrl();
        }
    }

    @Nullable
    public RelPath getMovedFromPath() {
        return movedFromPath;
    }
}
