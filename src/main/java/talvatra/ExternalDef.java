/*
 * Stores a resolved externals definition, with its revisions reduced to plain numbers at
 * construction.
 */
package talvatra;

import org.apache.subversion.javahl.types.Revision;

/**
 * One resolved svn:externals definition. Revisions are -1 when none was given.
 */
public final class ExternalDef
{
  private final RelPath target;
  private final long revision;
  private final long pegRevision;
  private final RepoUrl url;

  public ExternalDef(final RelPath target, final Revision revision, final Revision pegRevision, final RepoUrl url)
  {
    this.target = target;
    this.revision = numberOf(revision);
    this.pegRevision = numberOf(pegRevision);
    this.url = url;
  }

  private static long numberOf(final Revision revision)
  {
    // Only a Revision.Number yields its number. HEAD, dates, null and every other kind give -1;
    // for example, a peg revision of HEAD is stored as -1.
    return revision instanceof Revision.Number ? ((Revision.Number)revision).getNumber() : -1;
  }

  public long getRevision()
  {
    return this.revision;
  }

  public long getPegRevision()
  {
    return this.pegRevision;
  }

  public String getUrl()
  {
    // With no URL this returns null rather than a string.
    return this.url == null ? null : this.url.toString();
  }
}
