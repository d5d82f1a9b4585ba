package talvatra;

final class LogPaths
{
  private LogPaths()
  {
  }

  /**
   * Without leading and trailing '/'; null stays null.
   */
  static String normalize(final String path)
  {
    if (path == null)
    {
      return null;
    }
    String p = path;
    while (p.startsWith("/"))
    {
      p = p.substring(1);
    }
    while (p.endsWith("/"))
    {
      p = p.substring(0, p.length() - 1);
    }
    return p;
  }

  /**
   * The directory form, "a" as "a/"; null stays null.
   */
  static String toDirectory(final String path)
  {
    return path == null ? null : NormalizedPath.parse(path).getPath();
  }
}
