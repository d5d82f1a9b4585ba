/*
 * Null-tolerant equality: two nulls are equal, and a single null is not.
 */
package talvatra;

import java.util.Objects;

public final class EqualityUtils
{
  private EqualityUtils()
  {
  }

  public static boolean areEqual(final Object a, final Object b)
  {
    return Objects.equals(a, b);
  }
}
