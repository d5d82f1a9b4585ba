package talvatra;

/**
 * A timer started at construction; durations are in milliseconds.
 */
public final class DurationFormat
{
  private final long start = System.currentTimeMillis();

  public static String format(final long millis)
  {
    return millis + " ms";
  }

  public String elapsed()
  {
    return format(System.currentTimeMillis() - this.start);
  }
}
