/*
 * Immutable pair of a path and the depth it is scanned to; toString prints it as path@depth, e.g.
 * "a/b@INFINITY".
 */
package talvatra;

public final class ScanNode
{
  private final RelPath path;
  private final ScanDepth depth;

  public ScanNode(final RelPath path, final ScanDepth depth)
  {
    this.path = path;
    this.depth = depth;
  }

  public RelPath getPath()
  {
    return this.path;
  }

  public ScanDepth getDepth()
  {
    return this.depth;
  }

  public String toString()
  {
    return this.path + "@" + this.depth;
  }
}
