package talvatra;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The nodes to scan, each with a depth, in the order they were added.
 */
public class ScanRequest
{
  private final Map<RelPath, ScanDepth> nodes = new LinkedHashMap<>();
  private final Set<RelPath> begun = new HashSet<>();

  public static ScanRequest of(final RelPath path, final ScanDepth depth)
  {
    final ScanRequest request = new ScanRequest();
    request.put(path, depth);
    return request;
  }

  public void add(final ScanNode node)
  {
    put(node.getPath(), node.getDepth());
  }

  /**
   * Adds the node, or gives a node already there the new depth in its place.
   */
  public void put(final RelPath path, final ScanDepth depth)
  {
    this.nodes.put(path, depth);
  }

  /**
   * A copy, so nodes may be put while it is walked.
   */
  public List<ScanNode> getNodes()
  {
    final List<ScanNode> list = new ArrayList<>();
    this.nodes.forEach((path, depth) -> list.add(new ScanNode(path, depth)));
    return list;
  }

  public void setNodes(final List<ScanNode> list)
  {
    this.nodes.clear();
    for (final ScanNode node : list)
    {
      add(node);
    }
  }

  public ScanDepth depthOf(final RelPath path)
  {
    return this.nodes.get(path);
  }

  public Map<RelPath, ScanDepth> getRequested()
  {
    return new LinkedHashMap<>(this.nodes);
  }

  /**
   * The nodes not begun yet.
   */
  public Set<RelPath> getDeferred()
  {
    final Set<RelPath> deferred = new HashSet<>(this.nodes.keySet());
    deferred.removeAll(this.begun);
    return deferred;
  }

  public void beginNode(final ScanNode node)
  {
    this.begun.add(node.getPath());
  }

  public boolean isVisited(final RelPath path)
  {
    return this.nodes.containsKey(path) || this.begun.contains(path);
  }

  public String toString()
  {
    return this.nodes.toString();
  }
}
