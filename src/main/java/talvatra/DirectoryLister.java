/*
 * Lists a directory's entries.
 */
package talvatra;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class DirectoryLister
{
  private DirectoryLister()
  {
  }

  /**
   * Empty when dir cannot be listed.
   */
  public static List<File> listChildren(final File dir)
  {
    final File[] files = dir.listFiles();
    // File.listFiles gives null for a non-directory or an I/O error. The Arrays.asList result has
    // a fixed size.
    return files == null ? Collections.emptyList() : Arrays.asList(files);
  }
}
