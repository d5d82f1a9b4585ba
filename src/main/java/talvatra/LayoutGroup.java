/*
 * Mutable tree node holding an ordered list of child groups and radio groups, with an orientation
 * that each nested group keeps opposite to its parent's. The insert methods check and set parent
 * links, and removeChild undoes them. Visitors run over the children one level at a time through
 * acceptChildren, or over every level through traverse. simplify and pruneEmpty rewrite the tree
 * in place.
 */
package talvatra;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class LayoutGroup extends LayoutComponent
{
  /**
   * Holds only LayoutGroup and RadioGroup instances, because every insertion path adds one of
   * those; list order is layout order.
   */
  final List children;
  private boolean vertical;

  public LayoutGroup()
  {
    this.children = new LinkedList();
  }

  void accept(final @NotNull LayoutVisitor v)
  {
    if (v == null)
    {
      throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
    }
    v.visitGroup(this);
  }

  /**
   * Only the children contribute, which matches equals; the orientation is ignored by both.
   */
  public int hashCode()
  {
    int r = 0;
    r = 31 * r + this.children.hashCode();
    return r;
  }

  public boolean equals(final Object o)
  {
    if (o == null || this.getClass() != o.getClass())
    {
      return false;
    }
    final LayoutGroup lg = (LayoutGroup)o;
    return EqualityUtils.areEqual(this.children, lg.children);
  }

  /**
   * Example with child weights 2 and 3: when h equals the vertical flag they add to 5, otherwise
   * the larger one, 3, is taken. An empty group weighs 0.
   */
  public int getWeight(final boolean h)
  {
    int weight = 0;
    if (h == this.vertical)
    {
      for (final LayoutNode child : (List<LayoutNode>)this.children)
      {
        weight += child.getWeight(h);
      }
    }
    else
    {
      for (final LayoutNode child : (List<LayoutNode>)this.children)
      {
        weight = Math.max(weight, child.getWeight(h));
      }
    }
    return weight;
  }

  public boolean isVertical()
  {
    return this.vertical;
  }

  // nested groups alternate their orientation
  void setVertical(final boolean vertical)
  {
    if (this.vertical == vertical)
    {
      // Returning when nothing changes also ends the recursion, so only subtrees whose orientation
      // actually flips are walked. Setting a root to true makes its child groups false and their
      // child groups true.
      return;
    }
    this.vertical = vertical;
    for (final LayoutComponent child : (List<LayoutComponent>)this.children)
    {
      if (child instanceof LayoutGroup)
      {
        ((LayoutGroup)child).setVertical(!vertical);
      }
    }
  }

  public void addItem(final @NotNull String id, final int weightX, final int weightY, final boolean fill)
  {
    if (id == null)
    {
      throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
    }
    // A lone item is wrapped in a new one-item radio group whose current id is the item's own id.
    final RadioGroup radio = new RadioGroup();
    radio.addItem(new LayoutItem(id, weightX, weightY, fill));
    radio.setCurrentId(id);
    this.addRadio(radio);
  }

  public void addGroup(final @NotNull LayoutGroup group)
  {
    if (group == null)
    {
      throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
    }
    this.insertGroup(this.children.size(), group);
  }

  public void insertGroup(final int index, final @NotNull LayoutGroup group)
  {
    if (group == null)
    {
      throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "1"));
    }
    Preconditions.checkArgument(index >= 0);
    Preconditions.checkArgument(index <= this.children.size());
    Preconditions.checkArgument(group.getParent() == null);
    Preconditions.checkArgument(!this.children.contains(group));
    // Orientation is set before attaching, which flips the whole new subtree against this group's
    // orientation.
    group.setVertical(!this.vertical);
    group.setParent(this);
    this.children.add(index, group);
  }

  public void addRadio(final @NotNull RadioGroup radio)
  {
    if (radio == null)
    {
      throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
    }
    this.insertRadio(this.children.size(), radio);
  }

  public void insertRadio(final int index, final @NotNull RadioGroup radio)
  {
    if (radio == null)
    {
      throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "1"));
    }
    Preconditions.checkArgument(index >= 0);
    Preconditions.checkArgument(index <= this.children.size());
    Preconditions.checkArgument(radio.getParent() == null);
    Preconditions.checkArgument(!this.children.contains(radio));
    radio.setParent(this);
    this.children.add(index, radio);
  }

  public void removeChild(final @NotNull LayoutComponent comp)
  {
    if (comp == null)
    {
      throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
    }
    // Only direct children may be removed; clearing the parent lets the component be inserted
    // elsewhere later.
    Preconditions.checkArgument(comp.getParent() == this);
    comp.setParent(null);
    this.children.remove(comp);
  }

  public void collectIds(final Set ids)
  {
    // Reaches items at every depth through traverse; IdCollector's check fails on the first
    // repeated id.
    this.traverse(new IdCollector(this, ids));
  }

  public void appendTo(final @NotNull StringBuilder sb)
  {
    if (sb == null)
    {
      throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
    }
    // acceptChildren is used rather than accept, so the root writes no surrounding parentheses;
    // parse reads the top level straight into a root group to match.
    this.acceptChildren(new LayoutStringifier(this, sb));
  }

  public int indexOf(final @NotNull LayoutComponent comp)
  {
    if (comp == null)
    {
      throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
    }
    Preconditions.checkArgument(comp.getParent() == this);
    return this.children.indexOf(comp);
  }

  // removes empty radio groups and unwraps groups that hold a single child
  public void simplify()
  {
    // The collector simplifies each child group before it classifies it, so the rewriting runs
    // bottom-up. This group's own list changes only after the visit ends, so the list being
    // iterated is not modified.
    final List items = new ArrayList();
    final List groups = new ArrayList();
    final List emptyRadios = new ArrayList();
    this.acceptChildren(new SingletonCollector(this, items, groups, emptyRadios));
    // Empty radio groups are removed first; the loops below find positions afterwards with
    // indexOf, so the removals do not throw those positions off.
    for (final RadioGroup radio : (List<RadioGroup>)emptyRadios)
    {
      this.removeChild(radio);
    }
    for (final LayoutGroup i : (List<LayoutGroup>)items)
    {
      int idx = this.children.indexOf(i);
      Preconditions.checkArgument(idx >= 0);
      Preconditions.checkArgument(i.children.size() == 1);
      // Each wrapper group is replaced by its single radio group at the same index. Both links are
      // cut with removeChild first, because insertRadio rejects a radio group that still has a
      // parent.
      final RadioGroup radio = (RadioGroup)i.children.get(0);
      this.removeChild(i);
      i.removeChild(radio);
      this.insertRadio(idx, radio);
    }
    for (final LayoutGroup j : (List<LayoutGroup>)groups)
    {
      int idx = this.children.indexOf(j);
      Preconditions.checkArgument(idx >= 0);
      Preconditions.checkArgument(j.children.size() == 1);
      final LayoutGroup child = (LayoutGroup)j.children.get(0);
      this.removeChild(j);
      j.removeChild(child);
      final List<LayoutComponent> tmp = new ArrayList(child.children);
      for (final LayoutComponent comp : tmp)
      {
        child.removeChild(comp);
        if (comp instanceof LayoutGroup)
        {
          // Grandchildren are spliced in at the wrapper's position in their old order, with idx
          // advancing after each one. Orientation survives: if this group is vertical, j was
          // horizontal, child vertical and child's groups horizontal, and insertGroup assigns
          // horizontal again.
          this.insertGroup(idx, (LayoutGroup)comp);
        }
        else
        {
          if (!(comp instanceof RadioGroup))
          {
            throw new LayoutException("unexpected item " + comp);
          }
          this.insertRadio(idx, (RadioGroup)comp);
        }
        ++idx;
      }
    }
  }

  final boolean pruneEmpty()
  {
    final ArrayList empty = new ArrayList();
    // Collected children are taken out of the list directly rather than through removeChild; the
    // result says whether any child is left.
    this.acceptChildren(new EmptyGroupCollector(this, empty));
    this.children.removeAll(empty);
    return this.children.size() > 0;
  }

  // visits all nested groups breadth-first
  public void traverse(final @NotNull LayoutVisitor v)
  {
    if (v == null)
    {
      throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
    }
    final List queue = new LinkedList();
    queue.add(this);
    // The queue also serves as the visitor's list: RecursiveVisitor appends each group it reports,
    // so every nested group later gets its own children visited. The root itself is never passed
    // to visitGroup.
    final RecursiveVisitor rv = new RecursiveVisitor(this, v, queue);
    while (queue.size() > 0)
    {
      final LayoutGroup g = (LayoutGroup)queue.remove(0);
      g.acceptChildren(rv);
    }
  }

  final void acceptChildren(final @NotNull LayoutVisitor visitor)
  {
    if (visitor == null)
    {
      throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
    }
    for (final LayoutNode child : (List<LayoutNode>)this.children)
    {
      child.accept(visitor);
    }
  }
}
