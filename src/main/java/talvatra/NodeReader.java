package talvatra;

import org.apache.subversion.javahl.ClientException;
import org.apache.subversion.javahl.ISVNRemote;
import org.apache.subversion.javahl.ISVNReporter;
import org.apache.subversion.javahl.SubversionException;
import org.apache.subversion.javahl.callback.RemoteStatus;
import org.apache.subversion.javahl.types.NodeKind;
import org.apache.subversion.javahl.types.Revision;

/**
 * Reads one remote session; paths are relative to the URL read, a null revision is HEAD.
 */
public final class NodeReader
{
  private final ISVNRemote remote;
  private final RelPath base;

  /**
   * base is the path of the URL read below the session's URL.
   */
  NodeReader(final ISVNRemote remote, final RelPath base)
  {
    this.remote = remote;
    this.base = base;
  }

  private static long numberOf(final Long revision)
  {
    return revision == null ? Revision.SVN_INVALID_REVNUM : revision;
  }

  public NodeType typeOf(final RelPath path, final Long revision) throws SubversionException
  {
    final NodeKind kind = this.remote.checkPath(RelPath.join(this.base, path).getPath(), numberOf(revision));
    switch (kind)
    {
      case file:
      case symlink:
        return NodeType.FILE;
      case dir:
        return NodeType.DIR;
      case none:
        return NodeType.NONE;
      default:
        return NodeType.UNKNOWN;
    }
  }

  public RepoUrl getRoot() throws SubversionException
  {
    return RepoUrl.parse(this.remote.getReposRootUrl());
  }

  /**
   * The scanner describes the working copy to the server, which then reports what changed to
   * receiver.
   */
  public void scan(final ChildScanner scanner, final String target, final Long revision, final ScanDepth depth,
    final RemoteStatus receiver) throws SubversionException
  {
    final ISVNReporter reporter = this.remote.status(RelPath.join(this.base, target).getPath(), numberOf(revision), DepthMapper.toDepth(depth), receiver);
    try
    {
      scanner.report(reporter);
      reporter.finishReport();
    }
    catch (ClientException e)
    {
      throw SvnClient.unwrap(e);
    }
    catch (RuntimeException e)
    {
      reporter.abortReport();
      throw e;
    }
    finally
    {
      reporter.dispose();
    }
  }
}
