package talvatra;

import java.io.File;

/**
 * Maps a path to the key it is compared by. Paths are compared as they are spelled.
 */
public class PathMapper
{
  public static PathMapper forRoot(final File root)
  {
    return new PathMapper();
  }

  public RelPath map(final RelPath path)
  {
    return path;
  }
}
