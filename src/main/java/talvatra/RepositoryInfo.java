/*
 * Converts a JavaHL Info record into a snapshot. The working-copy path becomes relative to a base
 * directory, and the URL and copy-source URL become relative to the repository root. Repository
 * objects are shared through a map the caller supplies. It is searched with the Info's repository
 * UUID, and on a miss a new Repository is created from the Info and stored under its own UUID. No
 * method changes a field after construction. StatusEntry.applyRepositoryInfo copies these values
 * through the getters.
 */
package talvatra;

import java.io.File;
import java.util.Date;
import java.util.Map;

import org.apache.subversion.javahl.SubversionException;
import org.apache.subversion.javahl.types.Info;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RepositoryInfo {
    
    private final RelPath wcPath;
    
    private final long revision;

    @Nullable
    private final String lastChangedAuthor;

    private final long lastChangedRev;

    private final long lastChangedDate;

    @NotNull
    private final ConflictInfo conflicts;

    @NotNull
    private final Repository repository;

    private final long copyFromRev;

    @NotNull
    private final ScanDepth depth;

    @Nullable
    private RelPath copyFromUrl;

    @Nullable
    private RelPath url;

    public RepositoryInfo(Info info, @NotNull File baseDir, @NotNull Map<String, Repository> repositories) throws SubversionException {
        wcPath = PathUtil.relativize(baseDir, new File(info.getPath()));
        // Must run before the URL conversions below, because they relativize against this
        // repository's root URL.
        repository = findRepository(info, repositories);
        revision = info.getRev();
        lastChangedAuthor = info.getLastChangedAuthor();
        lastChangedRev = info.getLastChangedRev();
        Date lastChange = info.getLastChangedDate();
        // A missing date becomes 0, so the getter always returns a plain long in milliseconds.
        lastChangedDate = lastChange != null ? lastChange.getTime() : 0;
        conflicts = ConflictInfo.fromDescriptors(info.getConflicts());
        copyFromRev = info.getCopyFromRev();
        depth = DepthMapper.toScanDepth(info.getDepth());
        String copyFrom = info.getCopyFromUrl();
        // copyFromUrl stays null when the Info has no copy source; url below does the same when
        // the Info has no URL.
        if (copyFrom != null) {
            copyFromUrl = RepoUrl.parse(copyFrom).relativeTo(repository.getRootUrl());
        }
        String uri = info.getUrl();
        if (uri != null) {
            url = RepoUrl.parse(uri).relativeTo(repository.getRootUrl());
        }
    }

    /**
     * Changes the caller's map on a miss. Later constructions that use the same map and UUID then
     * reuse this Repository instead of building another.
     */
    private Repository findRepository(Info info, Map<String, Repository> repositories) {
        Repository repository = repositories.get(info.getReposUUID());
        if (repository == null) {
            repository = Repository.fromInfo(info);
            repositories.put(repository.getUuid(), repository);
        }
        return repository;
    }
    
    public long getRevision() {
        return revision;
    }

    @Nullable
    public String getLastChangedAuthor() {
        return lastChangedAuthor;
    }

    public long getLastChangedRev() {
        return lastChangedRev;
    }

    public long getLastChangedDate() {
        return lastChangedDate;
    }

    public ConflictInfo getConflicts() {
        return conflicts;
    }

    public Repository getRepository() {
        return repository;
    }

    public long getCopyFromRev() {
        return copyFromRev;
    }

    public ScanDepth getDepth() {
        return depth;
    }

    @Nullable
    public RelPath getCopyFromUrl() {
        return copyFromUrl;
    }

    @Nullable
    public RelPath getUrl() {
        return url;
    }

    @Nullable
    public RelPath getPath() {
        return wcPath;
    }
}
