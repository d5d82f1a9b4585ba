/*
 * Tests whether a string begins with a scheme and "://"; null gives false.
 */
package talvatra;

public final class UrlUtil
{
  private UrlUtil()
  {
  }

  public static boolean isUrl(final String s)
  {
    // The scheme is a letter, then letters, digits, '+', '.' or '-'.
    return s != null && s.matches("[a-zA-Z][a-zA-Z0-9+.-]*://.*");
  }
}
