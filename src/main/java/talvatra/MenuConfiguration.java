/*
 * Gathers, by reflection, the value of every public field of ActionIds into one set, and hands the
 * directory, change-set and file menus a read-only view of that same set, so all three accept the
 * same ids.
 */
package talvatra;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The ids each menu may use: every id of ActionIds.
 */
public class MenuConfiguration
{
  private final Set<ActionId> ids = new HashSet<>();

  public MenuConfiguration(final Configuration configuration)
  {
    for (final Field field : ActionIds.class.getFields())
    {
      try
      {
        this.ids.add((ActionId)field.get(null));
      }
      catch (IllegalAccessException e)
      {
        // A field that cannot be read stops construction with a LayoutException.
        throw new LayoutException(e);
      }
    }
  }

  public Set directoryIds()
  {
    return Collections.unmodifiableSet(this.ids);
  }

  public Set changeSetIds()
  {
    return Collections.unmodifiableSet(this.ids);
  }

  public Set fileIds()
  {
    return Collections.unmodifiableSet(this.ids);
  }
}
