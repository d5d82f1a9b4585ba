/*
 * Reads settings from system properties, falling back to the given default when a key is unset.
 */
package talvatra;

/**
 * Settings are Java system properties, given as -Dkey=value.
 */
public final class SettingsLookup
{
  private SettingsLookup()
  {
  }

  public static boolean getBoolean(final String key, final boolean def)
  {
    final String value = System.getProperty(key);
    // Surrounding whitespace is ignored, and any text other than "true", in any letter case, reads
    // as false.
    return value == null ? def : Boolean.parseBoolean(value.trim());
  }

  public static String getString(final String key, final String def)
  {
    return System.getProperty(key, def);
  }
}
