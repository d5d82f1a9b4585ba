/*
 * Platform answers come from the os.name property, read once at class load.
 */
package talvatra;

import java.util.Locale;

public final class DebugFlags
{
  /**
   * A missing property gives an empty string, so both platform checks return false. Locale.ROOT
   * keeps lower-casing independent of the user's locale.
   */
  private static final String OS = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);

  private DebugFlags()
  {
  }

  public static boolean isMacOS()
  {
    return OS.startsWith("mac");
  }

  public static boolean isWindows()
  {
    return OS.startsWith("windows");
  }

  /**
   * Debugging is enabled by -Ddebug=true.
   */
  public static boolean isEnabled()
  {
    return SettingsLookup.getBoolean("debug", false);
  }
}
