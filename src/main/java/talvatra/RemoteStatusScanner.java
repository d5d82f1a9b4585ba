/*
 * Checks one working-copy node against the repository at a given revision and reports the
 * differences to a StatusReporter. It opens a NodeReader at the node's URL and asks for the node's
 * type there. A missing node is reported deleted with its local kind, and a file is reported
 * replaced. A directory is walked by the reader with a ChildScanner and a RemoteStatusReceiver,
 * which turns the callbacks into events.
 */
package talvatra;

import org.apache.subversion.javahl.SubversionException;
import org.apache.subversion.javahl.types.NodeKind;
import org.apache.subversion.javahl.types.Status;

public class RemoteStatusScanner {
    private static final Log LOG = LogFactory.getLog("com.miratra.svn.remote.SuHlSvnRemoteStatusScanner");
    /**
     * Relative to the reader's URL, so it names the node itself.
     */
    private static final RelPath EMPTY_PATH = RelPath.of("");
    private final RepositoryProvider repository;
    private final CancellationCheck cancelToken;

    public RemoteStatusScanner(RepositoryProvider repository, CancellationCheck cancelToken) {
        if (cancelToken == null) {
            throw new IllegalArgumentException(
                    String.format("Argument %s for @NotNull parameter must not be null", "1"));
        }
        this.repository = repository;
        this.cancelToken = cancelToken;
    }

    public void scan(RemoteNode node, Long revision, ScanDepth depth, StatusReporter reporter) throws SubversionException {
        checkCancelled();

        RemoteNodeInfo entry = node.getEntry();
        RepoUrl rootUrl = entry.getUrl();

        RepoUrl url = entry.getUrl();
        RelPath relPath = node.getPath();

        try {
            // Switched nodes are skipped without any event.
            if (node.getEntry().isSwitched()) {
                return;
            }

            NodeReader repo = repository.open(url, cancelToken);

            NodeType type = repo.typeOf(EMPTY_PATH, revision);

            // A type other than NONE, FILE or DIR reports nothing.
            if (type == NodeType.NONE) {
                reporter.report(new StatusEvent(relPath, Status.Kind.deleted, entry.getKind()));
            } else if (type == NodeType.FILE) {
                reporter.report(new StatusEvent(relPath, Status.Kind.replaced, NodeKind.file));
            } else if (type == NodeType.DIR) {
                ChildScanner receiver = new ChildScanner(node, depth, cancelToken);
                // The receiver attaches this repository-relative location to each callback path
                // and then places the result under the node's local path.
                RelPath rootRel = rootUrl.relativeTo(repo.getRoot());
                RelPath basePath = node.getPath();

                repo.scan(
                        receiver,
                        "",
                        revision,
                        depth,
                        new RemoteStatusReceiver(reporter, rootRel, basePath)
                );
            }
        } catch (SubversionException svn) {
            // Only unrecoverable failures are logged, but every failure is rethrown.
            if (!SvnErrors.isRecoverable(svn)) {
                LOG.warn("Remote status scanner failed for " + url);
            }

            throw svn;
        }
    }

    private void checkCancelled() {
        if (cancelToken.isCancelled()) {
            throw new CancelledException();
        }
    }
}
