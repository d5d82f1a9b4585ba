package talvatra;

/**
 * Unchecked error for an unexpected layout, value or code.
 */
public class LayoutException extends IllegalStateException
{
  public LayoutException()
  {
  }

  public LayoutException(final String message)
  {
    super(message);
  }

  public LayoutException(final Throwable cause)
  {
    super(cause);
  }
}
