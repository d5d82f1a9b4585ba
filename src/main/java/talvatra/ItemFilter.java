package talvatra;

/**
 * A filter for tree items.
 */
public interface ItemFilter {
  /**
   * Returns true when the item passes. Accepted nodes are copied with the renderer's own text.
   */
  public boolean accept(Object item);
}
