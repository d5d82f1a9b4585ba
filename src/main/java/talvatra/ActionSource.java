package talvatra;

public interface ActionSource
{
  /**
   * The action at id, or null.
   */
  CopyKeyAdapterBase findAction(ActionId id);
}
