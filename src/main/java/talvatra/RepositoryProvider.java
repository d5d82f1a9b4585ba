package talvatra;

import org.apache.subversion.javahl.ClientException;
import org.apache.subversion.javahl.ISVNClient;
import org.apache.subversion.javahl.SubversionException;

/**
 * Opens remote sessions on repository URLs.
 */
public class RepositoryProvider
{
  private static final int RA_ILLEGAL_URL = 170000;

  /**
   * A URL that no longer exists is read through a session on its nearest existing parent.
   */
  public NodeReader open(final RepoUrl url, final CancellationCheck cancel) throws SubversionException
  {
    final ISVNClient client = SVNClientWrapper.create();
    RepoUrl at = url;
    while (true)
    {
      try
      {
        return new NodeReader(client.openRemoteSession(at.toString()), url.relativeTo(at));
      }
      catch (ClientException e)
      {
        final String s = at.toString();
        if (e.getAprError() != RA_ILLEGAL_URL || s.lastIndexOf('/') <= s.indexOf("://") + 2)
        {
          throw SvnClient.unwrap(e);
        }
        at = RepoUrl.of(s.substring(0, s.lastIndexOf('/')));
      }
    }
  }
}
