/*
 * Adapts the library's RemoteStatus callbacks into StatusEvent objects for a StatusReporter. Each
 * callback logs its arguments at debug level, maps its path through toRelPath and sends one event
 * through report. Added and deleted events carry only the path, status kind and node kind.
 * Modified events also carry the content and property flags and the callback's entry. Reporter
 * failures leave the callbacks as WrappedSvnException, because the callback methods declare no
 * checked exceptions.
 */
package talvatra;

import org.apache.subversion.javahl.SubversionException;
import org.apache.subversion.javahl.callback.RemoteStatus;
import org.apache.subversion.javahl.types.NodeKind;
import org.apache.subversion.javahl.types.Status;

public class RemoteStatusReceiver implements RemoteStatus {
    /**
     * Every callback checks isDebugEnabled before logging, so its message is formatted only when
     * it will be written.
     */
    private static final Log LOG = LogFactory.getLog("com.miratra.svn.remote.SuSvnRemoteStatusReceiver");
    private final StatusReporter reporter;
    /**
     * Prefix attached to each callback path before basePath is applied; null or ROOT means no
     * prefix.
     */
    private final RelPath rootPath;
    /**
     * Joined in front of the attached path to give the final key; null or ROOT means it is not
     * used.
     */
    private final RelPath basePath;

    public RemoteStatusReceiver(StatusReporter reporter, RelPath rootPath, RelPath basePath) {
        this.reporter = reporter;
        this.rootPath = rootPath;
        this.basePath = basePath;
    }

    /**
     * Directory, file and symlink additions differ only in the node kind of the event.
     */
    public void addedDirectory(String path) {
        if (LOG.isDebugEnabled()) {
            LOG.debug(
                    String.format(
                            "RemoteStatus callback: RemoteStatus.addedDirectory(\"%s\")",
                            path
                    )
            );
        }

        report(
                new StatusEvent(
                        toRelPath(path),
                        Status.Kind.added,
                        NodeKind.dir
                )
        );
    }

    public void addedFile(String path) {
        if (LOG.isDebugEnabled()) {
            LOG.debug(String.format("RemoteStatus callback: RemoteStatus.addedFile(\"%s\")", path));
        }

        report(new StatusEvent(toRelPath(path), Status.Kind.added, NodeKind.file));
    }

    public void addedSymlink(String path) {
        if (LOG.isDebugEnabled()) {
            LOG.debug(String.format("RemoteStatus callback: RemoteStatus.addedSymlink(\"%s\")", path));
        }

        report(new StatusEvent(toRelPath(path), Status.Kind.added, NodeKind.symlink));
    }

    /**
     * Passes both modification flags and the entry into the event unchanged.
     */
    public void modifiedDirectory(String path, boolean contentModified, boolean propertiesModified,
                                  RemoteStatus.Entry nodeInfo) {
        if (LOG.isDebugEnabled()) {
            LOG.debug(String.format(
                    "RemoteStatus callback: RemoteStatus.modifiedDirectory(relativePath=\"%s\", "
                            + "childrenModified=%s, propsModified=%s, nodeInfo."
                            + "committedRevision=%s)",
                    path, contentModified, propertiesModified, nodeInfo.getCommittedRevision()));
        }

        report(new StatusEvent(toRelPath(path), Status.Kind.modified, NodeKind.dir,
                contentModified, propertiesModified, nodeInfo));
    }

    public void modifiedFile(String path, boolean contentModified, boolean propertiesModified,
                             RemoteStatus.Entry nodeInfo) {
        if (LOG.isDebugEnabled()) {
            LOG.debug(String.format("RemoteStatus callback: RemoteStatus.modifiedFile(" +
                            "relativePath=\"%s\", textModified=%s, propsModified=%s, , nodeInfo." +
                            "committedRevision=%s)", path, contentModified, propertiesModified,
                    nodeInfo.getCommittedRevision()));
        }

        report(new StatusEvent(toRelPath(path), Status.Kind.modified, NodeKind.file,
                contentModified, propertiesModified, nodeInfo));
    }

    public void modifiedSymlink(String path, boolean contentModified, boolean propertiesModified,
                                RemoteStatus.Entry nodeInfo) {
        if (LOG.isDebugEnabled()) {
            LOG.debug(
                    String.format(
                            "RemoteStatus callback: RemoteStatus.modifiedFile(relativePath=" +
                                    "\"%s\", targetModified=%s, propsModified=%s, , nodeInfo." +
                                    "committedRevision=%s)",
                            path,
                            contentModified,
                            propertiesModified,
                            nodeInfo.getCommittedRevision()
                    )
            );
        }

        report(
                new StatusEvent(
                        toRelPath(path),
                        Status.Kind.modified,
                        NodeKind.symlink,
                        contentModified,
                        propertiesModified,
                        nodeInfo
                )
        );
    }

    /**
     * The callback gives no node kind, so the event uses NodeKind.none.
     */
    public void deleted(String path) {
        if (LOG.isDebugEnabled()) {
            LOG.debug(
                    String.format(
                            "RemoteStatus callback: RemoteStatus.deleted(relativePath=\"%s\")",
                            path
                    )
            );
        }

        report(new StatusEvent(toRelPath(path), Status.Kind.deleted, NodeKind.none));
    }

    /**
     * An empty path maps straight to RelPath.ROOT, without either prefix. Any other path is first
     * attached to rootPath and then joined under basePath. Each step is skipped when its prefix is
     * null or the ROOT constant, which is compared by identity. Example: with rootPath null and
     * basePath wc/sub, the path x/y becomes join(wc/sub, x/y).
     */
    private RelPath toRelPath(String path) {
        if ("".equals(path)) {
            return RelPath.ROOT;
        }

        RelPath relative;
        if (rootPath != null && rootPath != RelPath.ROOT) {
            relative = RelPath.of(path).attachTo(rootPath);
        } else {
            relative = RelPath.of(path);
        }

        if (basePath != null && basePath != RelPath.ROOT) {
            return RelPath.join(basePath, relative);
        }

        return relative;
    }

    /**
     * Rejects a null event with IllegalArgumentException naming argument 0.
     */
    private void report(StatusEvent event) {
        if (event == null) {
            throw new IllegalArgumentException(
                    String.format("Argument %s for @NotNull parameter must not be null", "0"));
        }

        try {
            reporter.report(event);
        } catch (SubversionException e) {
            throw new WrappedSvnException(e);
        }
    }
}
