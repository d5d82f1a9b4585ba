/*
 * Fetches one file's info by splitting its absolute path into a parent directory and a name.
 */
package talvatra;

import java.io.File;

import org.apache.subversion.javahl.SubversionException;
import org.apache.subversion.javahl.types.Info;
import org.apache.subversion.javahl.types.Revision;

public final class InfoLookup
{
  private InfoLookup()
  {
  }

  /**
   * The working-copy info of file itself, or null when none arrives.
   */
  public static Info fetch(final File file, final SvnClient client) throws SubversionException
  {
    final File abs = file.getAbsoluteFile();
    return client.info(new ScanTarget(RelPath.of(abs.getName()), new PathRoot(abs.getParentFile(), "")),
      Revision.UNSPECIFIED, Revision.UNSPECIFIED);
  }
}
