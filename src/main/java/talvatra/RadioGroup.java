package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Items shown one at a time, like the tabs of one folder; currentId names the one in front.
 */
public final class RadioGroup extends LayoutComponent
{
  final List<LayoutItem> items = new ArrayList<>();
  private String currentId;

  void accept(final @NotNull LayoutVisitor v)
  {
    v.visitRadio(this);
  }

  /**
   * The largest weight of the items shown; they all share one area.
   */
  public int getWeight(final boolean h)
  {
    int weight = 0;
    for (final LayoutItem item : this.items)
    {
      if (item.isFillEnabled())
      {
        weight = Math.max(weight, item.getWeight(h));
      }
    }
    return weight;
  }

  public List getItems()
  {
    return Collections.unmodifiableList(this.items);
  }

  /**
   * Appends the item; it becomes current only when nothing is.
   */
  public void addItem(final @NotNull LayoutItem item)
  {
    item.setRadio(this);
    this.items.add(item);
    if (this.currentId == null)
    {
      this.currentId = item.getId();
    }
  }

  /**
   * When the current item is removed, the first remaining item becomes current.
   */
  public void removeItem(final @NotNull LayoutItem item)
  {
    Preconditions.checkArgument(this.items.remove(item));
    item.setRadio(null);
    if (item.getId().equals(this.currentId))
    {
      this.currentId = this.items.isEmpty() ? null : this.items.get(0).getId();
    }
  }

  public String getCurrentId()
  {
    return this.currentId;
  }

  public void setCurrentId(final String currentId)
  {
    this.currentId = currentId;
  }

  void acceptItems(final @NotNull LayoutVisitor v)
  {
    for (final LayoutItem item : this.items)
    {
      item.accept(v);
    }
  }
}
