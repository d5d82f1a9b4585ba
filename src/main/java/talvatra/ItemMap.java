/*
 * Read-only wrapper over a raw map keyed by repository URL: keys returns an unmodifiable view, and
 * lookups cast values to PropertyList. The map is held as passed in, not copied, so later changes
 * to it show through.
 */
package talvatra;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

 public class ItemMap
  {
      private final Map items;

      public ItemMap(Map items)
      {
          this.items = items;
      }

      public Set keys()
      {            
          return Collections.unmodifiableSet(this.items.keySet());
      }

      /**
       * Returns null for an absent key; a present value that is not a PropertyList throws
       * ClassCastException at the cast.
       */
      public PropertyList getByUrl(@NotNull RepoUrl url)
      {
          Object item = this.items.get(url);
          
          return (item != null) ?
              (PropertyList)item :
              null;
      }

      @Override
      public String toString()
      {
          return items != null ? items.toString() : "null";
      }
  }
