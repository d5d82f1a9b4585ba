package talvatra;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import org.apache.subversion.javahl.ClientException;
import org.apache.subversion.javahl.SVNUtil;
import org.apache.subversion.javahl.SubversionException;
import org.apache.subversion.javahl.types.ExternalItem;

/**
 * Reads svn:externals definitions through Subversion's own parser.
 */
public final class ExternalsParser
{
  private static final Log LOG = LogFactory.getLog("talvatra.core.externals");

  private ExternalsParser()
  {
  }

  /**
   * A description Subversion rejects gives no items.
   */
  public static List<ExternalItem> parse(final String description, final boolean canonicalizeUrl)
  {
    try
    {
      return SVNUtil.parseExternals(description.getBytes(StandardCharsets.UTF_8), "", canonicalizeUrl);
    }
    catch (ClientException e)
    {
      LOG.warn("Invalid svn:externals: " + e.getMessage());
      return Collections.emptyList();
    }
  }

  /**
   * Resolves a relative external URL ("^/", "//", "/", "../") against the repository root and the
   * URL of the directory that defines it.
   */
  public static RepoUrl resolve(final String url, final RepoUrl reposRoot, final RepoUrl parentDirUrl) throws SubversionException
  {
    final ExternalItem item = new ExternalItem("x", url, null, null);
    return RepoUrl.parse(SVNUtil.resolveExternalsUrl(item, reposRoot.toString(), parentDirUrl.toString()));
  }
}
