/*
 * Wraps a java.util.logging Logger. debug maps to FINE, warn to WARNING, and error to SEVERE. The
 * static e writes to a shared logger named talvatra.
 */
package talvatra;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A named log over java.util.logging.
 */
public final class Log
{
  private static final Log DEFAULT = new Log(Logger.getLogger("talvatra"));

  private final Logger logger;

  /**
   * Package-private; other code obtains instances through LogFactory.
   */
  Log(final Logger logger)
  {
    this.logger = logger;
  }

  public static void e(final String message)
  {
    DEFAULT.error(message);
  }

  public boolean isDebugEnabled()
  {
    // True only when FINE passes the logger's level, which lets callers skip building debug text.
    return this.logger.isLoggable(Level.FINE);
  }

  public void debug(final String message)
  {
    this.logger.fine(message);
  }

  public void warn(final String message)
  {
    this.logger.warning(message);
  }

  public void error(final String message)
  {
    this.logger.severe(message);
  }

  public void error(final String message, final Throwable t)
  {
    this.logger.log(Level.SEVERE, message, t);
  }
}
