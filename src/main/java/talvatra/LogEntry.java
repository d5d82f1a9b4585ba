/*
 * An immutable record of one revision of the log. The constructor stores every argument as passed,
 * including the changes list, and the getters return them unchanged.
 */
package talvatra;

import java.util.Date;
import java.util.List;

/**
 * One revision of the log. path is the common path of the changes; date, author, message and path
 * may be null.
 */
public final class LogEntry
{
  /**
   * A plain long with no sentinel defined here.
   */
  private final long revision;
  private final Date date;
  private final String author;
  private final String message;
  private final String path;
  /**
   * Each change's parent is meant as this entry's path, but nothing here checks that the two
   * agree.
   */
  private final List<LogChange> changes;
  /**
   * Only carried as a flag; this class attaches no behaviour to it.
   */
  private final boolean partial;

  public LogEntry(final long revision, final Date date, final String author, final String message, final String path,
    final List<LogChange> changes, final boolean partial)
  {
    this.revision = revision;
    this.date = date;
    this.author = author;
    this.message = message;
    this.path = path;
    this.changes = changes;
    this.partial = partial;
  }

  public long getRevision()
  {
    return this.revision;
  }

  public Date getDate()
  {
    return this.date;
  }

  public String getAuthor()
  {
    return this.author;
  }

  public String getMessage()
  {
    return this.message;
  }

  public String getPath()
  {
    return this.path;
  }

  public List<LogChange> getChanges()
  {
    return this.changes;
  }

  public boolean isPartial()
  {
    return this.partial;
  }
}
