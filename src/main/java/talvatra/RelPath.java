package talvatra;

/**
 * A '/'-separated path relative to a working-copy root or a repository root, with no leading or
 * trailing '/'. The root is "" and always the ROOT instance.
 */
public final class RelPath
{
  public static final RelPath ROOT = new RelPath("");

  private final String path;

  private RelPath(final String path)
  {
    this.path = path;
  }

  public static RelPath of(final String path)
  {
    String p = path.replace('\\', '/');
    while (p.startsWith("/"))
    {
      p = p.substring(1);
    }
    while (p.endsWith("/"))
    {
      p = p.substring(0, p.length() - 1);
    }
    return p.isEmpty() ? ROOT : new RelPath(p);
  }

  public static RelPath join(final RelPath base, final String rel)
  {
    return join(base, of(rel));
  }

  public static RelPath join(final RelPath base, final RelPath rel)
  {
    if (base.isRoot())
    {
      return rel;
    }
    return rel.isRoot() ? base : new RelPath(base.path + "/" + rel.path);
  }

  public String getPath()
  {
    return this.path;
  }

  /**
   * Null for the root.
   */
  public RelPath getParent()
  {
    if (isRoot())
    {
      return null;
    }
    final int slash = this.path.lastIndexOf('/');
    return slash < 0 ? ROOT : new RelPath(this.path.substring(0, slash));
  }

  public String getName()
  {
    return this.path.substring(this.path.lastIndexOf('/') + 1);
  }

  public boolean isRoot()
  {
    return this.path.isEmpty();
  }

  /**
   * Strictly above other.
   */
  public boolean isAncestorOf(final RelPath other)
  {
    return other.path.length() > this.path.length() && covers(other);
  }

  /**
   * This path or one above other.
   */
  public boolean covers(final RelPath other)
  {
    return isRoot() || other.path.equals(this.path) || other.path.startsWith(this.path + "/");
  }

  /**
   * This path re-expressed below base, when it lies under base; else unchanged.
   */
  public RelPath attachTo(final RelPath base)
  {
    if (base.isRoot() || !base.covers(this))
    {
      return this;
    }
    return of(this.path.substring(base.path.length()));
  }

  public boolean equals(final Object o)
  {
    return o instanceof RelPath && ((RelPath)o).path.equals(this.path);
  }

  public int hashCode()
  {
    return this.path.hashCode();
  }

  public String toString()
  {
    return this.path;
  }
}
