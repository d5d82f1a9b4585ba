/*
 * Looks up a display name for an ActionId.
 */
package talvatra;

public interface ActionNameProvider
{
  public String getName( ActionId id );
}
