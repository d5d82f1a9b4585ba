/*
 * Creates a new Log on each call, over the java.util.logging Logger of that name.
 */
package talvatra;

import java.util.logging.Logger;

public final class LogFactory
{
  private LogFactory()
  {
  }

  public static Log getLog(final String name)
  {
    return new Log(Logger.getLogger(name));
  }
}
