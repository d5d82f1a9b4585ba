package talvatra;

import java.io.File;

public final class PathUtil
{
  private PathUtil()
  {
  }

  /**
   * The path of file below root: ROOT when equal, null when file is not under root.
   */
  public static RelPath relativize(final File root, final File file)
  {
    final String base = root.getAbsolutePath();
    final String path = file.getAbsolutePath();
    if (path.equals(base))
    {
      return RelPath.ROOT;
    }
    final String prefix = base.endsWith(File.separator) ? base : base + File.separator;
    return path.startsWith(prefix) ? RelPath.of(path.substring(prefix.length())) : null;
  }
}
