/*
 * Canonicalises repository URLs by normalising them through java.net.URI and stripping trailing
 * slashes, so equal strings mean equal URLs. relativeTo and resolve convert between a URL and a
 * decoded RelPath below a root. parse rethrows syntax errors as a SubversionException.
 */
package talvatra;

import java.net.URI;
import java.net.URISyntaxException;

import org.apache.subversion.javahl.SubversionException;

/**
 * A repository URL in its encoded, canonical form, without a trailing '/'.
 */
public final class RepoUrl
{
  private final String url;

  private RepoUrl(final String url)
  {
    this.url = url;
  }

  public static RepoUrl parse(final String url) throws SubversionException
  {
    try
    {
      return of(url);
    }
    catch (IllegalArgumentException e)
    {
      throw new SubversionWrapperException(e);
    }
  }

  public static RepoUrl of(final String url)
  {
    try
    {
      final URI uri = new URI(url);
      if (uri.getScheme() == null)
      {
        throw new IllegalArgumentException("not a URL: " + url);
      }
      String s = uri.normalize().toASCIIString();
      while (s.endsWith("/") && !s.endsWith("://") && !s.endsWith(":///"))
      {
        s = s.substring(0, s.length() - 1);
      }
      return new RepoUrl(s);
    }
    catch (URISyntaxException e)
    {
      throw new IllegalArgumentException(e);
    }
  }

  /**
   * The URL as given; JavaHL hands repository URLs encoded.
   */
  public static RepoUrl of(final String url, final boolean encoded)
  {
    return of(url);
  }

  public static RepoUrl fromString(final String url)
  {
    return of(url);
  }

  /**
   * The decoded path of this URL below root: ROOT when equal, null when not under root.
   */
  public RelPath relativeTo(final RepoUrl root)
  {
    if (this.url.equals(root.url))
    {
      return RelPath.ROOT;
    }
    // The added '/' keeps a root ending in "/repo" from matching a sibling ending in "/repo2".
    if (!this.url.startsWith(root.url + "/"))
    {
      return null;
    }
    return RelPath.of(decode(this.url.substring(root.url.length() + 1)));
  }

  public RepoUrl resolve(final RelPath path)
  {
    if (path.isRoot())
    {
      return this;
    }
    try
    {
      // This URI constructor percent-encodes characters not allowed in a path, e.g. "a b" becomes
      // "/a%20b", which is appended to the already encoded root.
      final String encoded = new URI(null, null, "/" + path.getPath(), null).getRawPath();
      return new RepoUrl(this.url + encoded);
    }
    catch (URISyntaxException e)
    {
      throw new IllegalArgumentException(e);
    }
  }

  private static String decode(final String s)
  {
    try
    {
      // The throwaway scheme makes the raw segment a parseable URI whose getPath() undoes
      // percent-encoding; substring(1) drops the leading '/', so "a%20b" gives "a b".
      return new URI("x:/" + s).getPath().substring(1);
    }
    catch (URISyntaxException e)
    {
      throw new IllegalArgumentException(e);
    }
  }

  public boolean equals(final Object o)
  {
    return o instanceof RepoUrl && ((RepoUrl)o).url.equals(this.url);
  }

  public int hashCode()
  {
    return this.url.hashCode();
  }

  public String toString()
  {
    return this.url;
  }
}
