/*
 * Applies a list of updates given a newThread flag; cancel returns whether it cancelled.
 */
package talvatra;

import java.util.List;

public interface UpdateHandler
{
  void apply(final boolean newThread, final List items);

  boolean cancel();
}
