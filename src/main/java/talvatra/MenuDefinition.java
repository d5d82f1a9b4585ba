package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * A menu: its title and its entries in order, each an ActionId, a submenu (a MenuDefinition) or
 * SEPARATOR. Nothing is added after finish().
 */
public class MenuDefinition
{
  public static final Object SEPARATOR = new Object();

  private final String title;
  private final List<Object> entries = new ArrayList<>();
  private boolean finished;

  public MenuDefinition(final String title)
  {
    this.title = title;
  }

  private MenuDefinition append(final Object entry)
  {
    Preconditions.check(!this.finished);
    this.entries.add(entry);
    return this;
  }

  public MenuDefinition add(final ActionId id)
  {
    return append(id);
  }

  public MenuDefinition add(final MenuDefinition submenu)
  {
    return append(submenu);
  }

  public MenuDefinition addSeparator()
  {
    return append(SEPARATOR);
  }

  public void finish()
  {
    this.finished = true;
  }

  public String getTitle()
  {
    return this.title;
  }

  public List<Object> getEntries()
  {
    return Collections.unmodifiableList(this.entries);
  }

  /**
   * The first id, submenus included, that ids lacks; null when there is none.
   */
  public ActionId findInvalidActionId(final Set ids)
  {
    for (final Object entry : this.entries)
    {
      final ActionId invalid = entry instanceof MenuDefinition ? ((MenuDefinition)entry).findInvalidActionId(ids)
        : entry instanceof ActionId && !ids.contains(entry) ? (ActionId)entry : null;
      if (invalid != null)
      {
        return invalid;
      }
    }
    return null;
  }
}
