/*
 * Value holder for a node's revision, kind, depth, absence state, name and path, with a repository
 * URL derived on demand. The getters for path, kind and node state throw IllegalStateException
 * instead of returning null.
 */
package talvatra;

import org.apache.subversion.javahl.types.NodeKind;

public final class StatusInfo {
    private long revision;
    private NodeKind kind;
    private ScanDepth depth;
    private NodeAbsence nodeState;
    private String name;
    private RelPath path;
    private Repository repository;
    /**
     * Location that getRepositoryUrl resolves through repository.
     */
    private RelPath parentPath;

    public RelPath getPath() {
        RelPath path = this.path;
        if (path == null) {
            throw new IllegalStateException(String.format("@NotNull method must not return null"));
        }
        return path;
    }

    /**
     * A plain long, so a revision that was never assigned reads as 0.
     */
    public long getRevision() {
        return revision;
    }

    public NodeKind getKind() {
        NodeKind kind = this.kind;
        if (kind == null) {
            throw new IllegalStateException(String.format("@NotNull method must not return null"));
        }
        return kind;
    }

    public ScanDepth getDepth() {
        return depth;
    }

    public String getName() {
        return name;
    }

    public NodeAbsence getNodeState() {
        NodeAbsence nodeState = this.nodeState;
        if (nodeState == null) {
            throw new IllegalStateException(String.format("@NotNull method must not return null"));
        }
        return nodeState;
    }

    /**
     * Resolves parentPath through the repository on every call, and throws IllegalStateException
     * if no URL comes back.
     */
    public RepoUrl getRepositoryUrl() {
        RepoUrl url = repository.getUrlFor(parentPath);
        if (url == null) {
            throw new IllegalStateException(String.format("@NotNull method must not return null"));
        }
        return url;
    }
}
