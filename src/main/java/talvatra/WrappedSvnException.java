package talvatra;

import org.apache.subversion.javahl.SubversionException;

/**
 * Carries a SubversionException out of a callback that cannot throw it.
 */
public class WrappedSvnException extends RuntimeException
{
  public WrappedSvnException(final SubversionException cause)
  {
    super(cause.getMessage(), cause);
  }
}
