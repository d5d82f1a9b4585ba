/*
 * Resolves a relative path against the root's absolute directory into a File. The root path yields
 * the directory itself rather than a child of it.
 */
package talvatra;

import java.io.File;

/**
 * A path below a PathRoot, as handed to SvnClient.
 */
public final class ScanTarget
{
  private final RelPath path;
  private final PathRoot root;

  public ScanTarget(final RelPath path, final PathRoot root)
  {
    this.path = path;
    this.root = root;
  }

  public File getFile()
  {
    return this.path.isRoot() ? this.root.getDir() : new File(this.root.getDir(), this.path.getPath());
  }

  public String toString()
  {
    return getFile().getPath();
  }
}
