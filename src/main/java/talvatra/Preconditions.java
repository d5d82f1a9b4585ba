/*
 * Static guards that throw on a false condition. check throws IllegalStateException, checkArgument
 * throws IllegalArgumentException, and checkNotNull throws NullPointerException or else returns
 * the value for inline use. checkEquals names both numbers, e.g. "expected 2 but was 3".
 */
package talvatra;

public final class Preconditions
{
  private Preconditions()
  {
  }

  public static void check(final boolean condition)
  {
    if (!condition)
    {
      throw new IllegalStateException();
    }
  }

  public static void check(final boolean condition, final String message)
  {
    if (!condition)
    {
      throw new IllegalStateException(message);
    }
  }

  public static void checkArgument(final boolean condition)
  {
    if (!condition)
    {
      throw new IllegalArgumentException();
    }
  }

  public static <T> T checkNotNull(final T value)
  {
    if (value == null)
    {
      throw new NullPointerException();
    }
    return value;
  }

  public static void checkEquals(final int expected, final int actual)
  {
    if (expected != actual)
    {
      throw new IllegalStateException("expected " + expected + " but was " + actual);
    }
  }
}
