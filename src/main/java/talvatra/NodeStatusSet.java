package talvatra;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The requested paths with their depths, compared after mapping.
 */
public class NodeStatusSet
{
  private final Map<RelPath, ScanDepth> requested = new HashMap<>();
  private final PathMapper mapper;

  public NodeStatusSet(final Map<RelPath, ScanDepth> requested, final PathMapper mapper)
  {
    this.mapper = mapper;
    requested.forEach((path, depth) -> this.requested.put(mapper.map(path), depth));
  }

  /**
   * The requested depth; when not exact, a path below a node requested at INFINITY is INFINITY
   * too. Null when none applies.
   */
  public ScanDepth depthOf(final RelPath path, final boolean exact)
  {
    final RelPath key = this.mapper.map(path);
    final ScanDepth depth = this.requested.get(key);
    if (depth != null || exact)
    {
      return depth;
    }
    for (RelPath p = key.getParent(); p != null; p = p.getParent())
    {
      if (this.requested.get(p) == ScanDepth.INFINITY)
      {
        return ScanDepth.INFINITY;
      }
    }
    return null;
  }

  /**
   * The direct children of path that are requested or lie above a requested path.
   */
  public Set<RelPath> getChildren(final RelPath path)
  {
    final RelPath key = this.mapper.map(path);
    final Set<RelPath> children = new HashSet<>();
    for (RelPath p : this.requested.keySet())
    {
      for (; p != null && key.isAncestorOf(p); p = p.getParent())
      {
        if (key.equals(p.getParent()))
        {
          children.add(p);
        }
      }
    }
    return children;
  }

  /**
   * Whether path is requested or lies above a requested path.
   */
  public boolean contains(final RelPath path)
  {
    final RelPath key = this.mapper.map(path);
    for (final RelPath p : this.requested.keySet())
    {
      if (key.covers(p))
      {
        return true;
      }
    }
    return false;
  }
}
