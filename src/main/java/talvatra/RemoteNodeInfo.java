/*
 * Abstract description of a repository node: its name, URL, revision, kind, depth and state flags.
 * isDir and isFile derive from getKind, so a symlink or an unknown kind counts as neither.
 */
package talvatra;

import org.apache.subversion.javahl.types.NodeKind;

public abstract class RemoteNodeInfo {
    public abstract String getName();

    public abstract RepoUrl getUrl();

    public abstract long getRevision();

    public abstract NodeKind getKind();

    public abstract ScanDepth getDepth();

    public abstract boolean isAdded();

    public abstract boolean isReplaced();

    public abstract boolean isDeleted();

    public abstract String getPath();

    public boolean isDir() {
        return getKind() == NodeKind.dir;
    }

    public boolean isFile() {
        return getKind() == NodeKind.file;
    }

    public abstract boolean isSwitched();

    public abstract boolean isConflicted();

    public abstract boolean isLocked();
}
