package talvatra;

import java.io.File;

/**
 * A directory that scan targets are relative to.
 */
public final class PathRoot
{
  private final File dir;

  public PathRoot(final File dir, final String sub)
  {
    this.dir = new File(dir, sub).getAbsoluteFile();
  }

  public File getDir()
  {
    return this.dir;
  }
}
