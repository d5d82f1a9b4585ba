/*
 * Reduces an exception to an integer code with codeOf and tests that code against fixed sets of
 * named constants. ClientException supplies its APR error and ConflictStateException supplies its
 * own code. Any other exception gets 0, which matches no constant, so it is never ignorable,
 * locked, not-a-working-copy or recoverable.
 */
package talvatra;

import org.apache.subversion.javahl.ClientException;
import org.apache.subversion.javahl.SubversionException;

/**
 * Sorts Subversion errors by their error code.
 */
public final class SvnErrors
{
  /**
   * Compared only for equality against the value codeOf returns.
   */
  static final int ENTRY_NOT_FOUND = 150000;
  static final int WC_LOCKED = 155004;
  static final int WC_NOT_WORKING_COPY = 155007;
  static final int WC_PATH_NOT_FOUND = 155010;
  static final int UNVERSIONED_RESOURCE = 200005;
  static final int ILLEGAL_TARGET = 200009;
  static final int CANCELLED = 200015;
  static final int RA_NOT_AUTHORIZED = 170001;
  static final int RA_DAV_REQUEST_FAILED = 175002;
  static final int RA_SVN_CONNECTION_CLOSED = 210002;

  private SvnErrors()
  {
  }

  /**
   * Package-visible so callers can log or compare the raw code. A ClientException is tested first.
   */
  static int codeOf(final SubversionException e)
  {
    if (e instanceof ClientException)
    {
      return ((ClientException)e).getAprError();
    }
    return e instanceof ConflictStateException ? ((ConflictStateException)e).getErrorCode() : 0;
  }

  /**
   * Not a working copy, or no such versioned node: nothing to report there.
   */
  public static boolean isIgnorable(final SubversionException e)
  {
    final int code = codeOf(e);
    return code == WC_NOT_WORKING_COPY || code == WC_PATH_NOT_FOUND || code == ENTRY_NOT_FOUND
      || code == UNVERSIONED_RESOURCE || code == ILLEGAL_TARGET;
  }

  /**
   * A narrower test than isIgnorable, which also accepts this code.
   */
  public static boolean isNotWorkingCopy(final SubversionException e)
  {
    return codeOf(e) == WC_NOT_WORKING_COPY;
  }

  public static boolean isLocked(final SubversionException e)
  {
    return codeOf(e) == WC_LOCKED;
  }

  /**
   * Cancellation, authentication and connection failures: trying again may work.
   */
  public static boolean isRecoverable(final SubversionException e)
  {
    final int code = codeOf(e);
    return code == CANCELLED || code == RA_NOT_AUTHORIZED || code == RA_DAV_REQUEST_FAILED
      || code == RA_SVN_CONNECTION_CLOSED;
  }
}
