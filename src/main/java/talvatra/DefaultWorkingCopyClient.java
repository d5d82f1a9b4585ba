/*
 * Walks a Subversion working copy and reports the status of its nodes to a ChangeVisitor. It
 * merges a directory listing taken from disk with a StatusIndex of recorded node statuses. The
 * static helpers find the working-copy root through an info lookup. open normalizes the request so
 * that every ancestor of a requested path has at least IMMEDIATES depth, then loads the index.
 * updateTree drains a breadth-first work list that starts at the root: visitNode reports a node
 * and passes each child to visitChild, which reports files and queues directories. External
 * definitions read from svn:externals go into a PathMap shared through ScanSettings, so nodes
 * reached later are recognized as externals.
 */
package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.subversion.javahl.SubversionException;
import org.apache.subversion.javahl.types.ExternalItem;
import org.apache.subversion.javahl.types.Info;
import org.apache.subversion.javahl.types.NodeKind;
import org.apache.subversion.javahl.types.Revision;
import org.apache.subversion.javahl.types.Status;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Keeps the root, the index loaded by open and the path mapper; instances are built only through
 * open because the constructor is private.
 */
public class DefaultWorkingCopyClient implements WorkingCopyClient {


  private final @NotNull File root;
  /**
   * Recorded status per relative path, loaded once in open and queried for every visited node and
   * child by each later updateTree call.
   */
  private final StatusIndex entryStore;
  private final @NotNull PathMapper pathMapper;


  /**
   * Creates a new SvnClient for each updateTree call and supplies the global ignore configuration.
   */
  private @Nullable SvnContextFactory contextFactory;


  public static ScanOptionsProvider createDefaultScanner() {
    return createScanner(new ScanOptions(true, true, true, true));
  }


  public static ScanOptionsProvider createScanner(ScanOptions options) {
    return new ScanOptionsProvider(options);
  }


  /**
   * Resolves the root, scans only the entry itself (depth NONE) and returns whatever status the
   * MatchingChangeCollector captured. Throws LayoutException when the entry cannot be made
   * relative to the root.
   */
  @Nullable
  public static StatusBase getEntry(@NotNull File entry, @NotNull SvnContextFactory factory) throws SubversionException {
    File root = resolveRoot(entry, factory);
    RelPath path = PathUtil.relativize(root, entry);
    if (path == null) {
      throw new LayoutException("Entry path should be relative to root: " + root + ". entry: " + entry);
    }
    // One-slot array used as an out parameter that the collector fills; it stays null when no
    // status for the entry is reported.
    StatusBase[] result = new StatusBase[1];
    scan(root, ScanRequest.of(path, ScanDepth.NONE), true, new ScanOptions(true, true, true, true), factory, new MatchingChangeCollector(entry, result));
    return result[0];
  }


  /**
   * Runs one updateTree on a freshly opened client with no cancellation; the ScanRequest returned
   * by updateTree is dropped.
   */
  public static void scan(@NotNull File root, @NotNull ScanRequest status, boolean recursive, @NotNull ScanOptions options, @NotNull SvnContextFactory factory, @NotNull ChangeVisitor visitor) throws SubversionException {
    CancellationCheck cancellationCheck = CancellationCheck.NONE;
    DefaultWorkingCopyClient client = open(root, status, new ScanOptionsProvider(options), factory, cancellationCheck);
    client.updateTree(status, recursive, visitor, cancellationCheck);
  }


  public static void scanStatus(@NotNull File entry, boolean recursive, @NotNull ScanDepth depth, @NotNull ChangeVisitor callback, @NotNull SvnContextFactory factory, @NotNull ScanOptions options) throws SubversionException {
    File root = resolveRoot(entry, factory);
    scan(root, ScanRequest.of(PathUtil.relativize(root, entry), depth), recursive, options, factory, callback);
  }


  /**
   * Throws CancelledException before doing any work if already cancelled. Otherwise it maps the
   * root, normalizes the request, builds the StatusIndex with the provider's options and wraps all
   * of them in a new client.
   */
  public static DefaultWorkingCopyClient open(@NotNull File root, ScanRequest status, ScanOptionsProvider provider, @NotNull SvnContextFactory context, CancellationCheck check) throws SubversionException {
    if (check.isCancelled()) throw new CancelledException();

    DurationFormat timer = new DurationFormat();

    PathMapper pathMapper = PathMapper.forRoot(root);

    // Every ancestor of a requested path needs IMMEDIATES coverage, or the walk that starts at the
    // root could not list its way down to that path.
    ScanRequest request = normalizeStatus(status);

    if (statusLogger.isDebugEnabled()) {
      statusLogger.debug("Reading database at " + root + " for " + request);
    }

    StatusIndex index = StatusIndex.scan(context, root, request, provider.getOptions(), check);

    if (scannerLogger.isDebugEnabled()) {
      scannerLogger.debug("Init " + timer.elapsed() + " for " +
        index.size() + " entries of " + root + " to initialize for " + request);
    }

    return new DefaultWorkingCopyClient(root, context, index, provider, pathMapper);
  }


  /**
   * True only when the resolved root equals the entry itself; any SubversionException, including
   * "not a working copy", gives false.
   */
  public static boolean isWorkingCopyRoot(File entry, @NotNull SvnContextFactory factory) {
    try {
      return EqualityUtils.areEqual(entry, resolveRoot(entry, factory));
    }
    catch (SubversionException e) {
      return false;
    }
  }


  /**
   * Creates a new client on each call and fails with ConflictStateException when the path lies in
   * no working copy.
   */
  public static @NotNull File resolveRoot(@NotNull File root, @NotNull SvnContextFactory factory) throws SubversionException {
    return requireWcRoot(root, factory.createContext());
  }


  @NotNull
  public static File requireWcRoot(@NotNull File root, @NotNull SvnClient client) throws SubversionException {
    File result = findWcRoot(root, client);
    if (result == null) {
      throw new ConflictStateException(String.format("The node '%s' is not in the working copy", root), SvnErrors.WC_NOT_WORKING_COPY);
    }
    return result;
  }


  /**
   * Returns null when the info lookup finds nothing or the info has no working-copy root;
   * requireWcRoot turns that null into an error carrying WC_NOT_WORKING_COPY.
   */
  @Nullable
  public static File findWcRoot(@NotNull File root, @NotNull SvnClient client) throws SubversionException {
    Info info = InfoLookup.fetch(root, client);
    if (info == null) {
      return null;
    }
    String wcroot = info.getWcroot();
    if (wcroot == null) {
      return null;
    }
    return new File(wcroot);
  }


  @Nullable
  public static File tryResolveRoot(File entry, @NotNull SvnContextFactory context) {
    try {
      return resolveRoot(entry, context);
    }
    catch (SubversionException e) {
      return null;
    }
  }


  /**
   * Returns the status only when getEntry produced a WorkingStatus; a status of any other type, or
   * no match at all, gives null.
   */
  @Nullable
  public static WorkingStatus asFileEntry(File entry, SvnContextFactory context) throws SubversionException {
    StatusBase base = getEntry(entry, context);
    return base instanceof WorkingStatus ? (WorkingStatus) base : null;
  }


  /**
   * Same lookup as asFileEntry, but keeps only a RepositoryStatus result.
   */
  @Nullable
  public static RepositoryStatus asDirEntry(File entry, SvnContextFactory context) throws SubversionException {
    StatusBase base = getEntry(entry, context);
    return base instanceof RepositoryStatus ? (RepositoryStatus) base : null;
  }


  public static boolean isManaged(File file, SvnContextFactory factory) {
    return isManagedNode(file, factory.createContext());
  }


  /**
   * A path counts as managed only when status returns a non-null, managed Status; a
   * SubversionException yields false instead of propagating.
   */
  public static boolean isManagedNode(File entry, SvnClient client) {
    try {
      Status status = client.status(entry);
      return status != null && status.isManaged();
    }
    catch (SubversionException e) {
      return false;
    }
  }


  public static boolean isWorkingCopy(File root, SvnContextFactory factory) {
    try {
      resolveRoot(root, factory);
      return true;
    }
    catch (SubversionException e) {
      return false;
    }
  }


  /**
   * Shared listing scanner used by loadChildren to read a node and its directory entries from
   * disk.
   */
  public static final NodeScanner scanner = new NodeScanner();
  private static final Log statusLogger = LogFactory.getLog("talvatra.core.status");
  static final Log scannerLogger = LogFactory.getLog("talvatra.performance.SuSvnStatusScanner");

  private DefaultWorkingCopyClient(@NotNull File root, @NotNull SvnContextFactory factory, @NotNull StatusIndex index, ScanOptionsProvider options, @NotNull PathMapper pathMapper) {
    this.contextFactory = factory;
    this.root = root;
    this.entryStore = index;
    this.pathMapper = pathMapper;
  }


  @Override
  public File getRoot() {
    return root;
  }


  /**
   * Consults only the loaded index, so the answer reflects the state at open time rather than the
   * current disk.
   */
  @Override
  public boolean isManaged(RelPath entry) {
    StatusEntry status = entryStore.getStatus(entry);
    return status != null && status.isManaged();
  }


  /**
   * checkNotNull requires the entry to lie under root; the request holds this one path, and the
   * walk runs with no cancellation check.
   */
  @Override
  public void scan(File entry, ScanDepth depth, boolean recursive, ChangeVisitor visitor) throws SubversionException {
    RelPath path = PathUtil.relativize(this.root, entry);
    Preconditions.checkNotNull(path);
    ScanRequest request = new ScanRequest();
    request.add(new ScanNode(path, depth));
    updateTree(request, recursive, visitor, null);
  }


  /**
   * Returns a ScanRequest holding the depth actually covered for each path recorded during the
   * walk. Timing is logged in the finally block, so it is logged even when the scan throws.
   */
  @Override
  @NotNull
  public ScanRequest updateTree(ScanRequest request, boolean recursive, ChangeVisitor callback, final @Nullable CancellationCheck check) throws SubversionException {
    DurationFormat timer = new DurationFormat();
    try {
      ScanSettings settings = new ScanSettings(recursive, pathMapper);

      // Used as a FIFO queue: remove(0) takes the oldest entry while visitNode and visitChild
      // append directories, so nodes are visited breadth-first starting from the root.
      List work = new ArrayList<PathScanEntry>();
      work.add(new PathScanEntry(RelPath.ROOT, false, false, null));
      // The requested paths and their depths; visitNode and visitChild query it for depth,
      // explicit membership and requested descendants.
      NodeStatusSet fastScanMap = new NodeStatusSet(request.getRequested(), pathMapper);
      ScanRequest trimmedStatus = new ScanRequest();
      // One client is created per call and reused for the nested-working-copy and info queries
      // made during the walk.
      SvnClient client = this.contextFactory.createContext();

      while (!work.isEmpty()) {
        PathScanEntry item = (PathScanEntry)work.remove(0);

        visitNode(item.getPath(), fastScanMap, trimmedStatus, item.isDirIgnored(), item.isFlagged(), settings, callback, work, item.getStatus(), client);

        // Checked after each node, so cancellation only takes effect between nodes; the exception
        // carries an empty set together with the request's deferred nodes.
        if ((check != null) && (check.isCancelled())) throw new PausedException(Collections.emptySet(), request.getDeferred());
      }
      return trimmedStatus;
    }
    finally {
      if (scannerLogger.isDebugEnabled()) {
        scannerLogger.debug("Scan " + timer.elapsed() + " for " + this.root + " " + request.getRequested());
      }
    }
  }



  /**
   * Copies the configured global ignores into a new list; when none are configured it returns the
   * immutable empty list.
   */
  private List<String> getIgnorePatterns(StatusEntry entry) {
    List<String> result = Collections.emptyList();


    String[] globalIgnores = this.contextFactory.getConfig().getGlobalIgnores();
    if ((globalIgnores != null) && (globalIgnores.length > 0)) {
      result = new ArrayList<String>();
      result.addAll( Arrays.asList(globalIgnores) );
    }


    return result;
  }


  /**
   * Works out the node's depth, loads its listing when needed, reports the node and then hands
   * each child to visitChild. It returns early when shouldSkipNode decides the node's contents
   * must not be walked.
   */
  private void visitNode(RelPath nodePath, NodeStatusSet status, ScanRequest trimmedStatus, boolean isDirIgnored, boolean isFlagged, ScanSettings settings, ChangeVisitor visitor, List<PathScanEntry> work, @Nullable StatusEntry ignoreEntry, SvnClient client) throws SubversionException {
    NodeEntry node = null;
    // Null when no requested depth applies to this path.
    ScanDepth currDepth = status.depthOf(nodePath, false);
    Map<RelPath, NodeEntry> children = null;


    // A node with no depth, or with less than IMMEDIATES, must still list its children when some
    // requested path lies beneath it; otherwise the walk could not reach that path.
    if ((currDepth == null) || (!ScanDepth.covers(currDepth, ScanDepth.IMMEDIATES))) {
      Set statusCache = status.getChildren(nodePath);
      if (!statusCache.isEmpty()) {
        ListingResult listing = loadChildren(nodePath);
        node = (NodeEntry) listing.getEntry();
        children = (Map<RelPath, NodeEntry>) listing.getChildren();
        currDepth = mergeStatus(currDepth, children, statusCache);
      }
    }

    // isFlagged comes from visitChild, which sets it to processDirs when queuing a subdirectory;
    // this lets a directory inside a recursive scan continue the scan without a depth of its own.
    boolean runningRecursive = (currDepth != null) || (isFlagged);

    boolean isExplicit = status.contains(nodePath);

    Preconditions.check(runningRecursive || isExplicit);


    // For example, a node that is not explicit and has depth NONE loads no listing: it only gets a
    // bare directory NodeEntry, or null for a non-directory, so no children are visited.
    if (((isExplicit) || ((currDepth != null) && (currDepth != ScanDepth.NONE))) && ((node == null) || (children == null))) {
      ListingResult listing = loadChildren(nodePath);
      node = (NodeEntry) listing.getEntry();
      children = (Map<RelPath, NodeEntry>) listing.getChildren();
    }
    else if (node == null) {
      File file = new File(this.root, nodePath.getPath());
      node = (file.isDirectory()) ? new NodeEntry(file.getName(), file, NodeKind.dir, 0, 0) : null;
    }


    StatusEntry baseInfo = this.entryStore.getStatus(nodePath);

    // Nothing is reported for a path that is neither found on disk as a node nor recorded in the
    // index.
    if ((node != null) || (baseInfo != null)) {
      // A managed node becomes the ignore entry that is handed down to its children and queued
      // subdirectories.
      if ((baseInfo != null) && (baseInfo.isManaged())) ignoreEntry = baseInfo;


      // Because == binds tighter than &, this evaluates isDirIgnored & (baseInfo == null), so the
      // ignored flag inherited from the parent applies only to unindexed nodes.
      EntryKind entryKind = classify(node, isDirIgnored & baseInfo == null, baseInfo);


      if ((baseInfo != null) && (baseInfo.isManaged())) {
        if (runningRecursive) {
          NodeLocation nodeLocation = nodePath.isRoot() ? NodeLocation.ROOT : NodeLocation.NONE;
          reportFile(this.root, nodePath, entryKind, baseInfo, visitor, nodeLocation);
          requireCallback(baseInfo, visitor);
        }
      }
      else {
        // Unmanaged nodes go through shouldSkipNode, which reports externals, nested working
        // copies or the plain entry and returns true when the walk must stop here.
        boolean isExcluded = shouldSkipNode(nodePath, trimmedStatus, settings, visitor, client, node, runningRecursive, isExplicit, baseInfo, entryKind);

        if (isExcluded) {
          return;
        }
      }


      if (runningRecursive) {
        recordStatus(nodePath, trimmedStatus, currDepth);
      }


      // Runs before the children are handled, so file externals among them (through locationOf)
      // and queued directories (through shouldSkipNode) find their definitions in the shared
      // state.
      if (node != null) collectExternals(nodePath, node.getFile(), baseInfo, settings.getState());

      if (children != null) {
        // Both flags require a recursive run and a known depth: files need FILES coverage and
        // directories need IMMEDIATES coverage.
        boolean processFiles = (runningRecursive) && (currDepth != null) && (ScanDepth.covers(currDepth, ScanDepth.FILES));
        boolean processDirs = (runningRecursive) && (currDepth != null) && (ScanDepth.covers(currDepth, ScanDepth.IMMEDIATES));


        List<String> ignorePatterns = null;

        // Children of a managed node get no global patterns, so matchesIgnore falls back to each
        // child's own index flag, or false when the child is not indexed.
        if ((baseInfo == null) || (!baseInfo.isManaged())) {
          ignorePatterns = getIgnorePatterns(ignoreEntry);
        }


        // A null value in the map marks a child that is known only to the index (see
        // loadChildren).
        for (RelPath childPath : new ArrayList<RelPath>(children.keySet())) {
          visitChild(status, settings, visitor, work, ignoreEntry, children.get(childPath),
            runningRecursive, processFiles, processDirs, ignorePatterns, childPath);
        }
      }
    }
  }


  /**
   * Null depth is recorded as NONE and INFINITY is narrowed to IMMEDIATES; each descendant that is
   * visited records its own entry.
   */
  private void recordStatus(RelPath nodePath, ScanRequest trimmedStatus, @Nullable ScanDepth currDepth) {
    if (currDepth == null) trimmedStatus.put(nodePath, ScanDepth.NONE);
      else if (currDepth == ScanDepth.INFINITY) trimmedStatus.put(nodePath, ScanDepth.IMMEDIATES);
      else {
        trimmedStatus.put(nodePath, currDepth);
      }
  }


  /**
   * Reports a child file or queues a child directory according to the parent's file and directory
   * flags. Directories beyond that depth are queued only when they are explicitly requested.
   */
  private void visitChild(NodeStatusSet status, ScanSettings settings, ChangeVisitor visitor, List<PathScanEntry> work, @Nullable StatusEntry ignoreEntry, NodeEntry child, boolean runningRecursive, boolean processFiles, boolean processDirs, List<String> ignorePatterns, final RelPath nodePath) {
    NodeKind nodeKind = null;
    boolean nodeIgnored = false;
    StatusEntry baseInfo = null;


    if (child != null) {
      nodeKind = child.getKind();
    }
    else {
      // A child that is absent from the disk listing came from the index's child list, so the
      // index must hold an entry for it.
      baseInfo = Preconditions.checkNotNull(this.entryStore.getStatus(nodePath));

      nodeKind = baseInfo.getNodeKind();
    }

    Preconditions.check((child != null) || (baseInfo != null));

    nodeIgnored = matchesIgnore(nodePath.getName(), ignorePatterns, baseInfo);


    EntryKind entryKind = classify(child, nodeIgnored, baseInfo);
    NodeAbsence absence = null;
    if (baseInfo != null) {
      absence = findConflict(baseInfo);
    }
    // When true, this is passed as the queued directory's ignored flag, so unindexed nodes below
    // an ignored directory are classified as ignored too.
    boolean nodeExcluded = ((baseInfo == null) || (absence != null)) && (nodeIgnored);


    // A file-like index kind wins over the disk kind for isFile, and isFile is tested before isDir
    // below.
    boolean isFile = (nodeKind == NodeKind.file) || (nodeKind == NodeKind.symlink) || ((baseInfo != null) && (baseInfo.getNodeKind() != NodeKind.dir));
    boolean isDir = (nodeKind == NodeKind.dir) || ((baseInfo != null) && (baseInfo.getNodeKind() == NodeKind.dir));


    if (((isFile) && (processFiles)) || ((isDir) && (processDirs))) {
      // When the child exists on disk, its index entry has not been fetched yet.
      if (baseInfo == null) {
        baseInfo = this.entryStore.getStatus(nodePath);
      }

      if (!runningRecursive) {
        if (isDir) {
          work.add(new PathScanEntry(nodePath, nodeExcluded, false, ignoreEntry));
          return;
        }

        Preconditions.check(isFile);
      }

      boolean isExcluded = false;
      if (baseInfo != null) {
        boolean descend = shouldDescend(baseInfo, visitor);

        // A conflicted node that is missing from disk is reported here as MISSING and ends
        // handling; a missing node with no index entry is dropped without a report.
        isExcluded = reportMissing(this.root, nodePath, entryKind, baseInfo, visitor, settings);

        if ((isExcluded) || ((descend) && (entryKind == EntryKind.MISSING))) return;
      }
      else if (entryKind == EntryKind.MISSING) {
        return;
      }

      if (isFile) {
        reportRemoteEntry(this.root, child, nodePath, baseInfo, visitor, nodeIgnored, settings);
        requireCallback(baseInfo, visitor);
      }
      else if (isDir) {
        // processDirs is true at this point, so the queued directory is flagged and continues the
        // recursive scan.
        work.add(new PathScanEntry(nodePath, nodeExcluded, processDirs, ignoreEntry));
      }
      else {
        throw new LayoutException();
      }
    }
    else if (status.contains(nodePath))
    {
      if (isDir) {
        if (baseInfo == null) {
          baseInfo = this.entryStore.getStatus(nodePath);
        }

        // An explicitly requested directory outside the processed depth is queued unflagged when
        // it is unversioned on disk or recorded in the index.
        if ((entryKind == EntryKind.UNVERSIONED) || ((baseInfo != null) && (findConflict(baseInfo) == null))) {
          work.add(new PathScanEntry(nodePath, nodeExcluded, false, ignoreEntry));
        }
      }
    }
  }


  /**
   * The checks run in order: excluded path, collected external, nested working copy, then a plain
   * report. Returning true records NONE for the path and stops its contents from being walked.
   */
  private boolean shouldSkipNode(RelPath nodePath, ScanRequest trimmedStatus, ScanSettings settings, ChangeVisitor visitor, SvnClient client, @Nullable NodeEntry node, boolean runningRecursive, boolean isExplicit, @Nullable StatusEntry baseInfo, EntryKind entryKind) throws SubversionException {
    if (ScanConstants.EXCLUDED_PATH.equals(nodePath)) {
      return true;
    }

    PathMap state = settings.getState();

    // Filled by collectExternals while the walk handled an ancestor that defines svn:externals.
    ExternalDef external = (ExternalDef) state.get(nodePath);

    if (external != null) {
      // onTarget fires even when the run is not recursive; the external's own status is reported
      // only in a recursive run.
      visitor.onTarget(nodePath);

      if (runningRecursive) {
        reportExternal(this.root, nodePath, visitor, EntryKind.UNVERSIONED, external, client);
        trimmedStatus.put(nodePath, ScanDepth.NONE);
      }

      return true;
    }

    NodeEntry possible = node;
    if (isNestedWorkingCopy(possible, client)) {
      if (runningRecursive) {
        reportRepoEntry(this.root, nodePath, visitor, client);
        trimmedStatus.put(nodePath, ScanDepth.NONE);
      }
      return true;
    }


    // Whether an external lies beneath this node is passed on as the entry's forced flag.
    if (runningRecursive) {
      boolean externalUnder = hasExternalUnder(nodePath, settings);
      reportEntry(this.root, nodePath, baseInfo, visitor, entryKind, externalUnder);
    }


    // Example: an ignored directory has kind IGNORED, so it is reported, trimmed to NONE and its
    // contents are never listed; an unversioned one continues only in a recursive scan or when it
    // was requested explicitly.
    if ((entryKind != EntryKind.UNVERSIONED) || ((!settings.isRecursive()) && (!isExplicit))) {
      trimmedStatus.put(nodePath, ScanDepth.NONE);
      return true;
    }
    return false;
  }


  /**
   * Keeps the given depth when every requested path below is a listed directory, because those are
   * queued as explicit directories anyway. Any requested path that is unlisted, or is not a
   * directory, raises the depth to IMMEDIATES so that files are processed too.
   */
  @Nullable
  private ScanDepth mergeStatus(@Nullable ScanDepth currDepth, Map<RelPath, NodeEntry> children, Set childrenHelper) {
    // Keyed through the path mapper so that requested paths match listed paths under its mapping.
    PathMap extendedChildren = new PathMap(this.pathMapper);

    Iterator it = children.keySet().iterator();
    while (it.hasNext()) {
      RelPath key = (RelPath) it.next();
      extendedChildren.put(key, children.get(key));
    }


    it = childrenHelper.iterator();
    while (it.hasNext()) {
      RelPath key = (RelPath) it.next();
      NodeEntry value = (NodeEntry) extendedChildren.get(key);
      if ((value != null) && (value.getKind() == NodeKind.dir)) continue;
      currDepth = ScanDepth.IMMEDIATES;
      break;
    }
    return currDepth;
  }


  /**
   * Needs the admin directory inside the node before querying status. A "not a working copy" error
   * gives false, a lock error gives true, and any other error propagates.
   */
  private boolean isNestedWorkingCopy(@Nullable NodeEntry entry, SvnClient client) throws SubversionException {
    if (entry == null) return false;

    File file = entry.getFile();

    if (!new File(file, ScanConstants.ADMIN_DIR_NAME).exists()) return false;
    Status status;
    try {
      status = client.status(file, false);
    }
    catch (SubversionException e) {
      if (SvnErrors.isNotWorkingCopy(e)) {
        return false;
      }
      else if (SvnErrors.isLocked(e)) {
        return true;
      }
      else throw e;
    }
    if ((status != null) && (status.isManaged())) {
      return true;
    }
    return false;
  }


  /**
   * True when any collected external key lies under the mapped node path according to
   * isAncestorOf.
   */
  private boolean hasExternalUnder(RelPath nodePath, ScanSettings settings) {
    PathMap state = settings.getState();

    RelPath mapped = this.pathMapper.map(nodePath);
    for (RelPath key : state.keys()) {
      if (mapped.isAncestorOf(key)) return true;
    }
    return false;
  }


  private void requireCallback(StatusEntry baseInfo, @NotNull ChangeVisitor visitor) {
  }


  private boolean shouldDescend(@NotNull StatusEntry baseInfo, @NotNull ChangeVisitor visitor) {
    // always false
    return false;
  }


  @Nullable
  private NodeAbsence findConflict(@NotNull StatusEntry baseInfo) {
    // always null
    return null;
  }


  /**
   * Returns the disk entry together with the union of disk children and indexed children. Disk
   * entries win on a duplicate, and children found only in the index map to null.
   */
  private ListingResult loadChildren(RelPath nodePath) {
    ListingResult listing = scanner.findNode(this.root, nodePath);
    NodeEntry node = (NodeEntry) listing.getEntry();
    List files = (List) listing.getChildren();
    Map<RelPath, NodeEntry> loadedChildren = new HashMap();
    if (files != null) {
      Iterator it = files.iterator();
      while (it.hasNext()) {
        NodeEntry file = (NodeEntry) it.next();

        RelPath childPath = RelPath.join(nodePath, file.getName());
        loadedChildren.put(childPath, file);
      }
    }


    List<RelPath> knownChildren = this.entryStore.getChildren(nodePath);
    if (knownChildren != null) {
      Iterator it = knownChildren.iterator();
      while (it.hasNext()) {
        RelPath childName = (RelPath) it.next();
        if (loadedChildren.containsKey(childName))
        {
          continue;
        }
        loadedChildren.put(childName, null);
      }
    }

    return new ListingResult(node, loadedChildren);
  }


  /**
   * The repository is built from the external's URL with revision -1 when a URL is present. The
   * status is marked forced when the path is the root of its own working copy.
   */
  private static void reportExternal(File root, RelPath nodePath, ChangeVisitor visitor, EntryKind entryKind, ExternalDef external, @NotNull SvnClient client) {
    long pegRev = external.getRevision();
    String url = external.getUrl();

    boolean isForced = isNestedRoot(root, nodePath, client);

    WorkingStatus status = buildEntry(root, nodePath, entryKind, null, url != null ? Repository.create(-1, url, null) : null, pegRev, NodeLocation.EXTERNAL, false);

    status.setForced(isForced);

    visitor.onProgress(status);
  }


  /**
   * Any failure to resolve the path's working-copy root counts as not nested.
   */
  private static boolean isNestedRoot(File root, RelPath nodePath, @NotNull SvnClient client) {
    File file = new File(root, nodePath.getPath());
    try {
      File wcRoot = requireWcRoot(file, client);
      return EqualityUtils.areEqual(wcRoot, file);
    }
    catch (SubversionException e) {
    }
    return false;
  }


  /**
   * Parses the svn:externals property of the indexed node and stores one ExternalDef per target,
   * keyed by the target joined to the node's path. Targets that RelPath.of rejects are skipped. A
   * URL that cannot be resolved is logged, and the definition is still stored with a null URL.
   */
  private static void collectExternals(RelPath nodePath, @Nullable File entry, @Nullable StatusEntry baseInfo, PathMap state) {
    if (baseInfo == null) return;

    PropertyValue prop = baseInfo.getProperties().getProperty("svn:externals");
    if (prop == null) return;

    List<ExternalItem> items = ExternalsParser.parse(prop.getText(), true);

    for (ExternalItem item : items) {
      RelPath key = RelPath.of(item.getTargetDir());
      if (key == null) {
        continue;
      }

      key = RelPath.join(baseInfo.getPath(), key.getPath());

      RepoUrl url = null;
      Repository rep = baseInfo.getRepository();
      RelPath reposUrl = baseInfo.getReposUrl();

      if ((rep != null) && (reposUrl != null)) {
        try {
          url = ExternalsParser.resolve(item.getUrl(), rep.getRootUrl(), rep.getUrlFor(reposUrl));
        }
        catch (SubversionException e) {
          statusLogger.error("Invalid external at " + entry + "(" + nodePath + "): " + e.getMessage());
        }
      }


      state.put(key, new ExternalDef(
        key,
        item.getRevision(),
        item.getPegRevision(),
        url
      ));
    }
  }


  private static void reportEntry(File root, RelPath nodePath, @Nullable StatusEntry baseInfo, ChangeVisitor visitor, EntryKind entryKind, boolean isForced) {
    visitor.onProgress(createEntry(root, nodePath, baseInfo, entryKind, isForced));
  }


  /**
   * If the info query fails, the nested copy is still reported, at location NESTED with no
   * repository.
   */
  private static void reportRepoEntry(File root, RelPath nodePath, ChangeVisitor visitor, SvnClient client) {
    Repository rep = null;
    try {
      rep = Repository.fromInfo(client.info(new ScanTarget(nodePath, new PathRoot(root, "")), Revision.UNSPECIFIED, Revision.UNSPECIFIED));
    }
    catch (SubversionException e) {
    }
    visitor.onProgress(buildEntry(root, nodePath, EntryKind.UNVERSIONED, null, rep, -1L, NodeLocation.NESTED, false));
  }


  private static WorkingStatus createEntry(File root, RelPath nodePath, @Nullable StatusEntry baseInfo, EntryKind entryKind, boolean isForced) {
    return buildEntry(root, nodePath, entryKind, baseInfo, null, -1L, NodeLocation.NONE, isForced);
  }


  /**
   * Fields these nodes cannot supply are filled with -1 or null; the repository-relative URL is
   * ROOT exactly when a repository is given.
   */
  private static WorkingStatus buildEntry(File root, RelPath nodePath, EntryKind entryKind, @Nullable StatusEntry baseInfo, @Nullable Repository rep, long pegRev, NodeLocation nodeLocation, boolean isForced) {
    return WorkingStatus.create(root, nodePath, baseInfo, entryKind, pegRev, rep, (rep != null) ? RelPath.ROOT : null, null, -1L, -1L, null, null, Boolean.TRUE, null, -1L, null, null, null, nodeLocation, null, isForced);
  }


  /**
   * Without an index entry only the disk node is reported. Otherwise the index fields are combined
   * with the disk size and modification time, which are 0 when the node is gone from disk.
   */
  private static void reportRemoteEntry(File root, NodeEntry child, RelPath nodePath, StatusEntry baseInfo, ChangeVisitor visitor, boolean nodeIgnored, ScanSettings settings) {
    EntryKind entryKind = classify(child, nodeIgnored, baseInfo);

    if (baseInfo == null) {
      visitor.onEvent(RepositoryStatus.create(root, nodePath, child, entryKind));
    }
    else {
      final RelPath reposUrl = baseInfo.getReposUrl();
      final long revision = baseInfo.getRevision();
      final RelPath copyFromUrl = baseInfo.getCopyFromUrl();
      final long copyFromRev = baseInfo.getCopyFromRev();
      final long lastChangedRev = baseInfo.getLastChangedRev();
      final long changedRawDate = baseInfo.getLastChangedDateMillis();

      final boolean onDisk = child != null;
      final long nodeSize = onDisk ? child.getSize() : 0;
      final long lastModified = onDisk ? child.getLastModified() : 0;
      final boolean symbolicLink = baseInfo.getNodeKind() == NodeKind.symlink;

      visitor.onEvent(RepositoryStatus.create(root, nodePath, baseInfo, entryKind, revision, baseInfo.getRepository(), reposUrl, baseInfo.getLastChangedAuthor(), lastChangedRev, changedRawDate, baseInfo.getConflicts(), baseInfo.getChangelist(), onDisk, copyFromUrl, copyFromRev, baseInfo.getMovedFromPath(), baseInfo.getProperties(), baseInfo.getInheritedProperties(), locationOf(nodePath, baseInfo, settings), lastModified, nodeSize, symbolicLink, false));
    }
  }


  /**
   * Only for file externals that have a collected definition; -1 revisions become null, so
   * revision -1 with peg 5 yields (url, null, 5).
   */
  @Nullable
  private static RevisionLocation2 locationOf(RelPath nodePath, StatusEntry baseInfo, ScanSettings settings) {
    if (!baseInfo.isFileExternal()) return null;

    PathMap state = settings.getState();

    ExternalDef external = (ExternalDef) state.get(nodePath);

    if (external == null) return null;

    Long revision = external.getRevision();
    revision = revision == -1 ? null : revision;
    Long pegRevision = external.getPegRevision();
    pegRevision = pegRevision == -1 ? null : pegRevision;

    return new RevisionLocation2(RepoUrl.of(baseInfo.getExternalUrl()), revision, pegRevision);
  }


  /**
   * Reports only conflicted nodes that are missing both by classification and by text status,
   * using revision -1, no copy source and zero size; returns true once reported.
   */
  private static boolean reportMissing(File root, RelPath nodePath, EntryKind entryKind, @Nullable StatusEntry baseInfo, ChangeVisitor visitor, ScanSettings settings) {
    if (baseInfo == null) {
      return false;
    }

    if (!baseInfo.isConflicted()) {
      return false;
    }

    if (entryKind != EntryKind.MISSING) {
      return false;
    }

    if (baseInfo.getTextStatus() != Status.Kind.missing) {
      return false;
    }

    RelPath copyFromUrl = null;

    visitor.onEvent(RepositoryStatus.create(root, nodePath, baseInfo, EntryKind.MISSING, -1L, baseInfo.getRepository(), copyFromUrl, baseInfo.getLastChangedAuthor(), baseInfo.getLastChangedRev(), baseInfo.getLastChangedDateMillis(), baseInfo.getConflicts(), baseInfo.getChangelist(), false, null, 0L, null, baseInfo.getProperties(), baseInfo.getInheritedProperties(), locationOf(nodePath, baseInfo, settings), 0L, 0L, false, false));
    return true;
  }


  /**
   * The index's ignore flag takes precedence; otherwise the first pattern that matches the name
   * decides.
   */
  private static boolean matchesIgnore(String name, @Nullable List<String> patterns, @Nullable StatusEntry baseInfo) {
    if (baseInfo != null) {
      return baseInfo.isIgnored();
    }

    if (patterns != null) {
      for (String pattern : patterns) {
        if (PatternMatcher.matches(pattern, name)) {
          return true;
        }
      }
    }
    return false;
  }


  /**
   * Returns one of three kinds: MISSING when the node is not on disk, IGNORED when the index or
   * the caller says so, UNVERSIONED otherwise.
   */
  private static EntryKind classify(@Nullable NodeEntry file, final boolean nodeIgnored, @Nullable StatusEntry baseInfo) {
    if (file == null) return EntryKind.MISSING;

    if ((baseInfo != null) && (baseInfo.isIgnored()))
    {
      return EntryKind.IGNORED;
    }

    return nodeIgnored ? EntryKind.IGNORED : EntryKind.UNVERSIONED;
  }


  /**
   * The text-exists flag comes from a live disk check, while every other field comes from the
   * index entry.
   */
  private static void reportFile(File root, RelPath nodePath, EntryKind entryKind, StatusEntry baseInfo, ChangeVisitor visitor, NodeLocation nodeLocation) {
    long lastChangedRev = baseInfo.getLastChangedRev();

    long changedRawDate = baseInfo.getLastChangedDateMillis();

    boolean txtExists = new File(root, nodePath.getPath()).exists();

    visitor.onProgress(WorkingStatus.create(root, nodePath, baseInfo, entryKind, baseInfo.getRevision(), baseInfo.getRepository(), baseInfo.getReposUrl(), baseInfo.getLastChangedAuthor(), lastChangedRev, changedRawDate, baseInfo.getConflicts(), baseInfo.getChangelist(), txtExists, baseInfo.getCopyFromUrl(), baseInfo.getCopyFromRev(), baseInfo.getMovedFromPath(), baseInfo.getProperties(), baseInfo.getInheritedProperties(), nodeLocation, baseInfo.getDepth(), false));
  }


  /**
   * Example: a request for a/b/c at FILES adds IMMEDIATES to a/b, then a, and so on upward until
   * getParent returns null. The climb stops early at an ancestor that already covers IMMEDIATES.
   */
  private static ScanRequest normalizeStatus(ScanRequest status) {
    List<ScanNode> nodes = status.getNodes();
    ScanRequest result = new ScanRequest();
    result.setNodes(nodes);

    Iterator it = nodes.iterator();
    while (it.hasNext()) {
      ScanNode node = (ScanNode) it.next();
      RelPath parentPath = node.getPath().getParent();

      while (parentPath != null) {
        ScanDepth parentDepth = result.depthOf(parentPath);

        if ((parentDepth != null) && (ScanDepth.covers(parentDepth, ScanDepth.IMMEDIATES))) break;

        result.put(parentPath, ScanDepth.IMMEDIATES);

        parentPath = parentPath.getParent();
      }
    }

    return result;
  }

}
