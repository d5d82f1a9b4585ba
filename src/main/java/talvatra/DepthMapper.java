/*
 * Converts depths in both directions between javahl's Depth and the program's ScanDepth.
 */
package talvatra;

import org.apache.subversion.javahl.types.Depth;

public final class DepthMapper
{
  private DepthMapper()
  {
  }

  public static ScanDepth toScanDepth(final Depth depth)
  {
    // Switching on a null depth throws NullPointerException.
    switch (depth)
    {
      case empty:
        return ScanDepth.EMPTY;
      case files:
        return ScanDepth.FILES;
      case immediates:
        return ScanDepth.IMMEDIATES;
      // exclude becomes NONE. infinity and any unlisted value become INFINITY.
      case exclude:
        return ScanDepth.NONE;
      default:
        return ScanDepth.INFINITY;
    }
  }

  public static Depth toDepth(final ScanDepth depth)
  {
    // Every value but FILES, IMMEDIATES and INFINITY, including EMPTY and NONE, becomes
    // Depth.empty. So exclude does not come back from a round trip.
    switch (depth)
    {
      case FILES:
        return Depth.files;
      case IMMEDIATES:
        return Depth.immediates;
      case INFINITY:
        return Depth.infinity;
      default:
        return Depth.empty;
    }
  }
}
