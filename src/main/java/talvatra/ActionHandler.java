/*
 * Handles one call with a single untyped argument, returning nothing.
 */
package talvatra;

public interface ActionHandler
{
  void handle(Object argument);
}
