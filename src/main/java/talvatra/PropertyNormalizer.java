package talvatra;

import java.util.Map;
import java.util.TreeMap;

public final class PropertyNormalizer
{
  private PropertyNormalizer()
  {
  }

  /**
   * A copy sorted by name.
   */
  public static Map<String, byte[]> normalize(final Map<String, byte[]> props)
  {
    return new TreeMap<>(props);
  }

  /**
   * Subversion's own svn: properties are text; the values of others are kept as bytes.
   */
  public static boolean isBinary(final String name)
  {
    return !name.startsWith("svn:");
  }
}
