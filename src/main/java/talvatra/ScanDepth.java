package talvatra;

/**
 * How deep a node is scanned, shallowest first. NONE is the node alone, without its listing.
 */
public enum ScanDepth
{
  NONE, EMPTY, FILES, IMMEDIATES, INFINITY;

  public static boolean covers(final ScanDepth a, final ScanDepth b)
  {
    return a.compareTo(b) >= 0;
  }
}
