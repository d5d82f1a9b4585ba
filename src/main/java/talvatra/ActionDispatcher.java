package talvatra;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Every action of every action bar, each once.
 */
public class ActionDispatcher
{
  private final Set<CopyKeyAdapterBase> actions = new LinkedHashSet<>();

  public void addAction(final CopyKeyAdapterBase action)
  {
    this.actions.add(action);
  }
}
