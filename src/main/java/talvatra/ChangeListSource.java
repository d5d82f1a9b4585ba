package talvatra;

import java.util.Collection;

public interface ChangeListSource
{
  /**
   * The change lists, each a ChangeList.
   */
  Collection getChangeLists();
}
