package talvatra;

public final class ScanConstants
{
  public static final String ADMIN_DIR_NAME = ".svn";

  /**
   * The working-copy root's admin directory, never reported.
   */
  public static final RelPath EXCLUDED_PATH = RelPath.of(ADMIN_DIR_NAME);

  private ScanConstants()
  {
  }
}
