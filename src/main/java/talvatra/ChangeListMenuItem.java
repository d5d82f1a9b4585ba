/*
 * A menu item made for one change list; it exposes the action it runs and is released through
 * dispose.
 */
package talvatra;

public interface ChangeListMenuItem
{
  CopyKeyAdapterBase getAction();

  void dispose();
}
