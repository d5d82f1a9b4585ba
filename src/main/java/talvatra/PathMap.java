/*
 * Stores values under the key PathMapper gives a path, so get and put with paths that map alike
 * reach one entry. keys() returns those mapped keys as a live view of the map.
 */
package talvatra;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Values keyed by mapped path.
 */
public class PathMap
{
  private final PathMapper mapper;
  private final Map<RelPath, Object> values = new HashMap<>();

  public PathMap(final PathMapper mapper)
  {
    this.mapper = mapper;
  }

  public Object get(final RelPath path)
  {
    return this.values.get(this.mapper.map(path));
  }

  public void put(final RelPath path, final Object value)
  {
    this.values.put(this.mapper.map(path), value);
  }

  public Set<RelPath> keys()
  {
    return this.values.keySet();
  }
}
