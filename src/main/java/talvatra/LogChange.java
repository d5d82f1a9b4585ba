/*
 * An immutable record of one changed path: its action, node kind, copy source and copy revision,
 * and the entry's directory.
 */
package talvatra;

/**
 * One changed path of a log entry; parent is the entry's common directory.
 */
public final class LogChange
{
  /**
   * ChangeComparator sorts by this path, with null first, and then by action.
   */
  private final String path;
  /**
   * A null action sorts before ADD under ChangeComparator.
   */
  private final ChangeAction action;
  private final NodeType nodeType;
  private final String copyPath;
  private final long copyRevision;
  /**
   * Nothing here checks that this agrees with the owning LogEntry's path.
   */
  private final String parent;

  public LogChange(final String path, final ChangeAction action, final NodeType nodeType, final String copyPath,
    final long copyRevision, final String parent)
  {
    this.path = path;
    this.action = action;
    this.nodeType = nodeType;
    this.copyPath = copyPath;
    this.copyRevision = copyRevision;
    this.parent = parent;
  }

  public String getPath()
  {
    return this.path;
  }

  public ChangeAction getAction()
  {
    return this.action;
  }

  public NodeType getNodeType()
  {
    return this.nodeType;
  }

  public String getCopyPath()
  {
    return this.copyPath;
  }

  public long getCopyRevision()
  {
    return this.copyRevision;
  }

  public String getParent()
  {
    return this.parent;
  }
}
