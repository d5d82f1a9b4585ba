package talvatra;

/**
 * A node and its children, as a listing found them.
 */
public class ListingResult
{
  private final Object entry;
  private final Object children;

  public ListingResult(final Object entry, final Object children)
  {
    this.entry = entry;
    this.children = children;
  }

  public Object getEntry()
  {
    return this.entry;
  }

  public Object getChildren()
  {
    return this.children;
  }
}
