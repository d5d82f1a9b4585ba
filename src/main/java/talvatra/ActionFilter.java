/*
 * Decides whether an action is accepted, returning true to keep it.
 */
package talvatra;

public interface ActionFilter
{
  boolean accept(CopyKeyAdapterBase action);
}
