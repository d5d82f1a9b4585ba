/*
 * Leaf of the layout: an id with non-negative X and Y weights and a fill flag, linked to at most
 * one radio group. Its weights feed LayoutGroup.getWeight, and its fields are what
 * LayoutStringifier writes and the parser reads back.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public final class LayoutItem extends LayoutNode
{
  final String id;
  private RadioGroup radio;
  private boolean fill;
  private int weightX;
  private int weightY;

  public LayoutItem(final @NotNull String id, final int weightX, final int weightY, final boolean fill)
  {
    if (id == null)
    {
      throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
    }
    // Ids must be non-empty and free of spaces because the text form ends each id at a space.
    Preconditions.checkArgument(LayoutUtils.isValidId(id));
    Preconditions.checkArgument(weightX >= 0);
    Preconditions.checkArgument(weightY >= 0);
    this.id = id;
    this.fill = fill;
    this.weightX = weightX;
    this.weightY = weightY;
  }

  void accept(final @NotNull LayoutVisitor v)
  {
    if (v == null)
    {
      throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
    }
    v.visitItem(this);
  }

  /**
   * fill is left out of the hash but compared in equals; equal items still hash alike, so the pair
   * stays consistent.
   */
  public int hashCode()
  {
    int r = 0;
    r = 31 * r + this.id.hashCode();
    r = 31 * r + this.weightX;
    r = 31 * r + this.weightY;
    return r;
  }

  public boolean equals(final Object o)
  {
    if (o == null || this.getClass() != o.getClass())
    {
      return false;
    }
    final LayoutItem item = (LayoutItem)o;
    return EqualityUtils.areEqual(this.id, item.id) && this.weightX == item.weightX && this.weightY == item.weightY && this.fill == item.fill;
  }

  public int getWeight(final boolean h)
  {
    // true selects weightX, false selects weightY.
    return h ? this.weightX : this.weightY;
  }

  public String getId()
  {
    return this.id;
  }

  public RadioGroup getRadio()
  {
    return this.radio;
  }

  void setRadio(final RadioGroup radio)
  {
    // Same one-way rule as LayoutComponent.setParent: the link can be set only when unset and
    // cleared only when set.
    if (this.radio != null)
    {
      Preconditions.checkArgument(radio == null);
    }
    else
    {
      Preconditions.checkNotNull(radio);
    }
    this.radio = radio;
  }

  public boolean isFill()
  {
    return this.fill;
  }

  public void setFill(final boolean fill)
  {
    this.fill = fill;
  }

  public int getWeightX()
  {
    return this.weightX;
  }

  /**
   * The setters keep the non-negative bound that the constructor enforces.
   */
  public void setWeightX(final int weightX)
  {
    Preconditions.checkArgument(weightX >= 0);
    this.weightX = weightX;
  }

  public int getWeightY()
  {
    return this.weightY;
  }

  public void setWeightY(final int weightY)
  {
    Preconditions.checkArgument(weightY >= 0);
    this.weightY = weightY;
  }

  final boolean isFillEnabled()
  {
    return this.fill;
  }
}
