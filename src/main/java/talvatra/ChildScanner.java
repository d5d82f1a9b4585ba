/*
 * The root is reported with the empty path at its own revision and depth. Its children are then
 * walked recursively for INFINITY, or for one level otherwise. A child is sent only when it
 * differs from what its parent's report already implies. Cancellation is checked before the root
 * and before each child, so a long walk stops at the next node.
 */
package talvatra;

import org.apache.subversion.javahl.ClientException;
import org.apache.subversion.javahl.ISVNReporter;

/**
 * Describes a working-copy node to a status reporter: its revision and depth, and those of its
 * children within the depth asked for, added children as absent and switched ones as links.
 */
public final class ChildScanner
{
  private final RemoteNode node;
  private final ScanDepth depth;
  private final CancellationCheck cancel;

  public ChildScanner(final RemoteNode node, final ScanDepth depth, final CancellationCheck cancel)
  {
    this.node = node;
    this.depth = depth;
    this.cancel = cancel;
  }

  void report(final ISVNReporter reporter) throws ClientException
  {
    checkCancelled();
    final RemoteNodeInfo root = this.node.getEntry();
    // The two trailing arguments of setPath are start-empty, passed as false, and the lock token,
    // passed as null.
    reporter.setPath("", root.getRevision(), DepthMapper.toDepth(depthOf(root)), false, null);
    // For EMPTY depth the root alone is reported.
    if (this.depth != ScanDepth.EMPTY)
    {
      reportChildren(reporter, root, "");
    }
  }

  private void reportChildren(final ISVNReporter reporter, final RemoteNodeInfo parent, final String prefix) throws ClientException
  {
    for (final RemoteNodeInfo child : this.node.getChildren(parent))
    {
      checkCancelled();
      // FILES skips directories entirely. FILES and IMMEDIATES still stop after this level,
      // because only INFINITY recurses below.
      if (this.depth == ScanDepth.FILES && !child.isFile())
      {
        continue;
      }
      final String path = prefix + child.getName();
      // A plainly added child has no base version, so it is reported as deleted. A replaced child
      // has a base version and falls through to the checks below.
      if (child.isAdded() && !child.isReplaced())
      {
        reporter.deletePath(path);
        continue;
      }
      if (child.isSwitched())
      {
        // A switched child is linked to its own URL. When the depth is INFINITY, a switched
        // directory is still descended into.
        reporter.linkPath(child.getUrl().toString(), path, child.getRevision(), DepthMapper.toDepth(depthOf(child)), false, null);
      }
      else if (child.getRevision() != parent.getRevision() || (child.isDir() && depthOf(child) != depthOf(parent)))
      {
        // Anything matching the parent is implied by the parent's report. For example, a parent at
        // r10 and a file child at r10 send nothing, while a child at r12 sends setPath(path, 12,
        // ...).
        reporter.setPath(path, child.getRevision(), DepthMapper.toDepth(depthOf(child)), false, null);
      }
      if (this.depth == ScanDepth.INFINITY && child.isDir())
      {
        reportChildren(reporter, child, path + "/");
      }
    }
  }

  private static ScanDepth depthOf(final RemoteNodeInfo info)
  {
    // A node with no recorded depth counts as INFINITY.
    return info.getDepth() == null ? ScanDepth.INFINITY : info.getDepth();
  }

  private void checkCancelled()
  {
    if (this.cancel.isCancelled())
    {
      // The exception is thrown from a method without a throws clause, so it is unchecked and
      // unwinds report past the reporter calls.
      throw new CancelledException();
    }
  }
}
