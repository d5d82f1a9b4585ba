/*
 * Translates a glob into a regular expression one character at a time and matches the whole name
 * against it.
 */
package talvatra;

import java.util.regex.Pattern;

/**
 * Glob patterns as svn:ignore and global-ignores use them: '*', '?' and '[...]' classes.
 */
public final class PatternMatcher
{
  private PatternMatcher()
  {
  }

  public static boolean matches(final String pattern, final String name)
  {
    final StringBuilder regex = new StringBuilder();
    for (int i = 0; i < pattern.length(); i++)
    {
      final char c = pattern.charAt(i);
      // The search for ']' starts two characters on, so the character right after '[' is never
      // taken as the close. With no ']' at all, close is -1 and the '[' is quoted literally.
      final int close = c == '[' ? pattern.indexOf(']', i + 2) : -1;
      if (c == '*')
      {
        regex.append(".*");
      }
      else if (c == '?')
      {
        regex.append('.');
      }
      else if (close > 0)
      {
        String set = pattern.substring(i + 1, close);
        if (set.startsWith("!"))
        {
          // A leading '!' negates the class, so "[!a-c]" becomes "[^a-c]".
          set = "^" + set.substring(1);
        }
        regex.append('[').append(set.replace("\\", "\\\\").replace("[", "\\[")).append(']');
        i = close;
      }
      else
      {
        regex.append(Pattern.quote(String.valueOf(c)));
      }
    }
    return Pattern.matches(regex.toString(), name);
  }
}
