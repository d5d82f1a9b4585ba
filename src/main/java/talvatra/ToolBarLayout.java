package talvatra;

import java.util.ArrayList;
import java.util.List;

/**
 * The tool bar's buttons by id, in order, with separators between groups.
 */
public class ToolBarLayout
{
  private final List<Object> entries = new ArrayList<>();

  public void add(final ActionId id)
  {
    this.entries.add(id);
  }

  public void addSeparator(final boolean line)
  {
    this.entries.add(line);
  }

  /**
   * Adds the actions the source has; ids without one are left out.
   */
  public void applyTo(final ToolBarBuilder bar, final ActionSource source)
  {
    for (final Object entry : this.entries)
    {
      if (entry instanceof Boolean)
      {
        bar.addSeparator((Boolean)entry);
      }
      else if (source.findAction((ActionId)entry) != null)
      {
        bar.addAction(source.findAction((ActionId)entry));
      }
    }
  }

  public boolean isEmpty()
  {
    return this.entries.isEmpty();
  }
}
