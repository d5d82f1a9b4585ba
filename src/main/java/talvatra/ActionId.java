package talvatra;

/**
 * Names a position for an action in menus and tool bars. Ids are compared by identity.
 */
public final class ActionId
{
  private final String name;

  ActionId(final String name)
  {
    this.name = name;
  }

  public String toString()
  {
    return this.name;
  }
}
