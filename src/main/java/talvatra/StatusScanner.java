/*
 * Builds a map from RelPath to StatusEntry for a working-copy subtree by running three passes per
 * scan node. The status pass creates the entries, the info pass adds repository data and the
 * inherited-property pass adds property lists. Info and property data for a path with no entry are
 * dropped, so statuses must run first. For infinite-depth nodes the info pass can run on an
 * InfoThread with its own client; its results are applied here after join, which keeps every
 * status-map write on the calling thread.
 */
package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.subversion.javahl.SubversionException;
import org.apache.subversion.javahl.callback.InfoCallback;
import org.apache.subversion.javahl.callback.InheritedProplistCallback;
import org.apache.subversion.javahl.types.Revision;

/**
 * Main scanner for computing status entries under a working copy subtree.
 *
 * It combines status, info, and property scanning into a unified map of relative paths.
 */
public class StatusScanner {
    static final Log LOG = LogFactory.getLog("talvatra.core.status.SuSvnStatusScannerHlNodesReader");

    private final SvnClient client;
    private final PathRoot wcRoot;
    final File root;
    private final CancelCheckListener callback;
    private final ScanOptions options;

    public static Map scan(SvnContextFactory factory, File root, ScanRequest request, ScanOptions options, CancellationCheck cancellationCheck) throws SubversionException {
        return new StatusScanner(factory, root, cancellationCheck, options).scanPaths(request);
    }

    /**
     * The listener is created before the client it is given; the info thread's client reuses it,
     * so one cancellation check serves both clients.
     */
    public StatusScanner(SvnContextFactory factory, File root, CancellationCheck cancellationCheck, ScanOptions options) {
        callback = new CancelCheckListener(cancellationCheck);
        client = factory.createContext(callback);
        this.root = root;
        wcRoot = new PathRoot(root, "");
        this.options = options;
    }

    /**
     * First registers every unvisited ancestor of each requested node with EMPTY depth. It then
     * scans the nodes in getNodes order, skipping any node covered by an external or unmanaged
     * directory that an earlier node's status pass recorded.
     */
    public Map scanPaths(ScanRequest scanRequest) throws SubversionException {
        if (LOG.isDebugEnabled()) {
            LOG.debug("Calling read for root: " + root + ". scanPaths: " + scanRequest);
        }

        final Map map = new HashMap();

        for (ScanNode scanNode : scanRequest.getNodes()) {
            scanRequest.beginNode(scanNode);
            // ancestors not visited yet are scanned with empty depth
            RelPath p = scanNode.getPath().getParent();
            // Stops at the first visited ancestor or when getParent returns null. Example: for
            // a/b/c with nothing visited, a/b and then a are put; if a/b was already visited,
            // nothing is put.
            while (p != null) {
                if (scanRequest.isVisited(p)) {
                    break;
                }
                scanRequest.put(p, ScanDepth.EMPTY);
                p = p.getParent();
            }
        }

        List dirs = new ArrayList();
        for (ScanNode scanNode : scanRequest.getNodes()) {
            if (isCovered(scanNode.getPath(), dirs)) {
                continue;
            }

            if (useThreads(scanNode)) {
                scanWithInfoThread(map, scanNode, dirs);
            } else {
                scanNode(map, scanNode, dirs);
            }
        }

        return map;
    }

    /**
     * collectProperties also reads the node's own entry to decide whether to run, which is another
     * reason statuses come first.
     */
    private void scanNode(Map map, ScanNode scanNode, List dirs) throws SubversionException {
        collectStatuses(scanNode, map, dirs);
        collectInfos(scanNode, map);
        collectProperties(scanNode, map);
    }

    /**
     * Uses threads only at INFINITY depth, and then unless the multi-threading system property is
     * exactly false; an unset property or FALSE both enable threads.
     */
    private boolean useThreads(ScanNode node) {
        if (node.getDepth() != ScanDepth.INFINITY) {
            return false;
        }
        return !"false".equals(System.getProperty("com.talvatra.status.scanner.multi-threading"));
    }

    /**
     * The info thread collects into its own list while statuses and properties are fetched here.
     * The list is applied only after join, once every entry exists. An interruption while joining
     * becomes a CancelledException.
     */
    private void scanWithInfoThread(Map map, ScanNode scanNode, List dirs) throws SubversionException {
        SvnClient threadClient = SvnContextFactoryImpl.create(client.getContext(), callback);

        InfoThread infoThread = new InfoThread(scanNode, threadClient, wcRoot, root, options);
        infoThread.start();

        try {
            collectStatuses(scanNode, map, dirs);
            collectProperties(scanNode, map);
            infoThread.join();
        } catch (InterruptedException e) {
            throw new CancelledException(e);
        } finally {
            if (infoThread.isAlive()) {
                infoThread.interrupt();
                try {
                    infoThread.join(2000);
                    if (infoThread.isAlive()) {
                        LOG.error("The Info thread is still alive. Control thread will not wait on it any more.");
                    }
                } catch (InterruptedException ie) {
                    LOG.error("Info thread was not interrupted.", ie);
                }
            }
        }

        // A SubversionException is rethrown unchanged; any other Throwable is wrapped in
        // ConflictStateException.
        Throwable e = infoThread.getError();
        if (e != null) {
            if (e instanceof SubversionException) {
                throw (SubversionException) e;
            }

            throw new ConflictStateException(e);
        }

        // Null when check-missing is off, because run returns before fetching.
        List result = infoThread.getResult();

        if (result != null) {
            for (RepositoryInfo info : (List<RepositoryInfo>) result) {
                applyInfo(info, map);
            }
        }
    }

    private boolean isCovered(RelPath inner, List outers) {
        for (RelPath p : (List<RelPath>) outers) {
            if (p.covers(inner)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Runs only with the externals option. Errors that SvnErrors counts as ignorable are
     * swallowed, keeping any entries already collected.
     */
    private void collectStatuses(ScanNode scanNode, Map collector, List summaryPaths) throws SubversionException {
        if (!options.isCheckExternals()) {
            return;
        }

        ScanTarget path = new ScanTarget(scanNode.getPath(), wcRoot);

        try {
            client.status(path,
                    scanNode.getDepth(),
                    false,
                    true,
                    true,
                    true,
                    null,
                    new StatusCollector(this, summaryPaths, collector));
        } catch (SubversionException e) {
            if (!SvnErrors.isIgnorable(e)) {
                throw e;
            }
        }
    }

    /**
     * Each call gets a fresh map of repositories that is shared by every RepositoryInfo built
     * during that call.
     */
    private void collectInfos(ScanNode scanNode, Map collector) throws SubversionException {
        if (!options.isCheckMissing()) {
            return;
        }

        final Map repositories = new HashMap();
        fetchInfo(scanNode, client, wcRoot, new InfoHandler(this, repositories, collector));
    }

    /**
     * A node whose entry is absent or unmanaged gets no property pass. Both revisions are START,
     * and ignorable errors end the pass quietly.
     */
    private void collectProperties(ScanNode scanNode, Map collector) throws SubversionException {
        if (!options.isCheckExternals()) {
            return;
        }

        StatusEntry status = (StatusEntry) collector.get(scanNode.getPath());
        if (status == null || !status.isManaged()) {
            return;
        }

        ScanTarget path = new ScanTarget(scanNode.getPath(), wcRoot);

        try {
            client.inheritedProps(path,
                    Revision.START,
                    Revision.START,
                    scanNode.getDepth(),
                    new InheritedPropsHandler(this, collector));
        } catch (SubversionException e) {
            if (!SvnErrors.isIgnorable(e)) {
                throw e;
            }

            return;
        }
    }

    /**
     * Used by InfoHandler and after an InfoThread's join; an info with no matching entry is logged
     * and dropped.
     */
    void applyInfo(RepositoryInfo info, Map collector) {
        StatusEntry status = (StatusEntry) collector.get(info.getPath());

        if (status == null) {
            LOG.debug("Received info but missing status for " + info.getPath());
            return;
        }

        status.applyRepositoryInfo(info);
    }

    /**
     * A repeated path keeps the entry with the larger getLastChangedMicros, and a tie keeps the
     * existing one. Example: existing 100 and incoming 250 stores the incoming entry, while
     * incoming 100 keeps the existing one.
     */
    void putStatus(StatusEntry status, Map map) {
        RelPath p = status.getPath();

        StatusEntry existing = (StatusEntry) map.get(p);
        if (existing == null) {
            map.put(p, status);

            return;
        }

        StatusEntry chosen = existing.getLastChangedMicros() < status.getLastChangedMicros()
                ? status
                : existing;
        map.put(p, chosen);
    }

    /**
     * Static so that InfoThread can run it with its own client and collector; ignorable errors are
     * swallowed as in the other passes.
     */
    static void fetchInfo(ScanNode node, SvnClient svnClient, PathRoot wcRoot, InfoCallback callback) throws SubversionException {
        ScanTarget path = new ScanTarget(node.getPath(), wcRoot);
        try {
            svnClient.info(
                    path,
                    Revision.UNSPECIFIED,
                    Revision.UNSPECIFIED,
                    node.getDepth(),
                    null,
                    callback
            );
        } catch (SubversionException e) {
            if (!SvnErrors.isIgnorable(e)) {
                throw e;
            }
        }
    }

    @SuppressWarnings({"unchecked"})
    static ItemMap buildInheritedProps(Collection items, StatusEntry status, File root) {
        if (items == null) {
            return null;
        }

        Map props = new HashMap();

        for (InheritedProplistCallback.InheritedItem i : (Collection<InheritedProplistCallback.InheritedItem>) items) {
            String pathOrUrl = i.path_or_url;
            RepoUrl url = null;
            if (UrlUtil.isUrl(pathOrUrl)) {
                try {
                    url = RepoUrl.parse(pathOrUrl);
                } catch (SubversionException e) {
                    throw new WrappedSvnException(e);
                }
            } else {
                RelPath relativePath = PathUtil.relativize(root, new File(pathOrUrl));
                Repository repository = status.getRepository();
                if (repository != null) {
                    url = repository.getUrlFor(relativePath);
                }
            }

            PropertyList pl = PropertyList.of(i.properties);
            props.put(url, pl);
        }

        return new ItemMap(props);
    }
}
