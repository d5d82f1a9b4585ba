package talvatra;

/**
 * Unchecked: ends a running operation that was cancelled.
 */
public class CancelledException extends RuntimeException
{
  public CancelledException()
  {
    super("Cancelled");
  }

  public CancelledException(final Throwable cause)
  {
    super("Cancelled", cause);
  }
}
