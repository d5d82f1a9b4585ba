package talvatra;

public interface ChangeList
{
  /**
   * TRUE for a disabled list.
   */
  Boolean getState();
}
