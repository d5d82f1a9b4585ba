/*
 * Keys actions by ActionId in a LinkedHashMap, so getActions returns them in first-registration
 * order.
 */
package talvatra;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The actions of one action bar, by id, in the order they were registered.
 */
public class ActionRegistry implements ActionSource
{
  private final Map<ActionId, CopyKeyAdapterBase> actions = new LinkedHashMap<>();

  public void register(final ActionId id, final CopyKeyAdapterBase action)
  {
    // The action learns its id before it is stored; registering another action under the same id
    // replaces the first but keeps its place in the order.
    action.setId(id);
    this.actions.put(id, action);
  }

  public CopyKeyAdapterBase findAction(final ActionId id)
  {
    return this.actions.get(id);
  }

  public CopyKeyAdapterBase getAction(final ActionId id)
  {
    final CopyKeyAdapterBase action = findAction(id);
    // A missing id fails through Preconditions.check with the id's name, while findAction returns
    // null instead.
    Preconditions.check(action != null, "No action for " + id);
    return action;
  }

  public Collection getActions()
  {
    // Returns the map's live values view, so later registrations show up in it.
    return this.actions.values();
  }
}
