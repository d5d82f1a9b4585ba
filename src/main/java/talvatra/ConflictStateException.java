package talvatra;

/**
 * A checked Subversion error raised by this program, optionally with the Subversion error code it
 * stands for (0 when none).
 */
public class ConflictStateException extends SubversionWrapperException
{
  private final int errorCode;

  public ConflictStateException(final String message)
  {
    this(message, 0);
  }

  public ConflictStateException(final String message, final int errorCode)
  {
    super(message);
    this.errorCode = errorCode;
  }

  public ConflictStateException(final Throwable t)
  {
    super(t);
    this.errorCode = 0;
  }

  public int getErrorCode()
  {
    return this.errorCode;
  }
}
