/*
 * Builds the composites when a layout visitor calls it: visitGroup, visitRadio and visitItem each
 * look up their parent's composite in objectToComposite, so a parent must be visited before its
 * children. Each new group or radio composite is added to the map, and the weights of its parent's
 * sash form are reset. A shown item's dock control is moved into its radio's folder under a new
 * tab. The item's folder is then registered with the manager and recorded in gatheredComposites
 * under the item id.
 */
package com.miratra.dock.gui;

import java.util.Arrays;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Sash;
import org.jetbrains.annotations.NotNull;

import talvatra.DockTabFolder;
import talvatra.DockTabItem;
import talvatra.LayoutComponent;
import talvatra.LayoutGroup;
import talvatra.LayoutItem;
import talvatra.LayoutVisitor;
import talvatra.RadioGroup;

/**
 * Builds the composites of a layout copy: a sash form for each group, a tab folder for each radio
 * and a tab for each shown item. Groups with isVertical() lay their children side by side.
 */
final class LayoutBuildVisitor implements LayoutVisitor
{
  private final DockManager manager;
  private final Map gatheredComposites;
  private final LayoutGroup original;
  /**
   * Maps layout components to the composites built for them; the builder reads parents from it and
   * adds each new composite to it.
   */
  private final Map objectToComposite;

  LayoutBuildVisitor(final DockManager manager, final Map gatheredComposites, final LayoutGroup original, final Map objectToComposite)
  {
    this.manager = manager;
    this.gatheredComposites = gatheredComposites;
    this.original = original;
    this.objectToComposite = objectToComposite;
  }

  public void visitGroup(final @NotNull LayoutGroup group)
  {
    final Composite parent = (Composite)this.objectToComposite.get(group.getParent());
    // Orientation is inverted on purpose: a vertical group becomes a HORIZONTAL sash form, so its
    // children sit side by side.
    final DockSashForm form = new DockSashForm(parent, (group.isVertical() ? SWT.HORIZONTAL : SWT.VERTICAL) | SWT.SMOOTH);
    add(group, form);
  }

  public void visitRadio(final @NotNull RadioGroup radio)
  {
    final Composite parent = (Composite)this.objectToComposite.get(radio.getParent());
    final DockTabFolder folder = new DockTabFolder(parent, SWT.BORDER);
    // A height of 0 or less leaves the folder's own tab height.
    if (this.manager.maxItemHeight > 0)
    {
      folder.setTabHeight(this.manager.maxItemHeight);
    }
    this.manager.dropTarget.attach(folder);
    add(radio, folder);
  }

  public void visitItem(final @NotNull LayoutItem item)
  {
    // Items that are not filled get no tab, and their control is not moved.
    if (!item.isFill())
    {
      return;
    }
    final DockTabFolder folder = (DockTabFolder)this.objectToComposite.get(item.getRadio());
    final DockEntry entry = (DockEntry)this.manager.dockControls.get(item.getId());
    entry.moveTo(folder);
    final DockTabItem tab = new DockTabItem(folder, SWT.NONE);
    tab.setText(entry.dockable.getTitle());
    tab.setControl(entry.control);
    entry.tabItem = tab;
    // The first tab added becomes selected so the folder never shows an empty selection; a later
    // tab takes over only if its id is the radio's current id.
    if (folder.getSelection() == null || item.getId().equals(item.getRadio().getCurrentId()))
    {
      folder.setSelection(tab);
    }
    this.manager.mapComposite(item.getId(), folder, this.original);
    this.gatheredComposites.put(item.getId(), folder);
  }

  /**
   * Maps the component to its composite and gives the parent sash form one weight a child, at
   * least 1, the hidden placeholder's included.
   */
  private void add(final LayoutComponent component, final Composite composite)
  {
    this.objectToComposite.put(component, composite);
    final LayoutGroup group = component.getParent();
    final SashForm form = (SashForm)this.objectToComposite.get(group);
    final Control[] children = form.getChildren();
    int count = 0;
    // The array is sized for all children, sashes included, and trimmed afterwards: for children
    // [A, Sash, B], count ends at 2 and setWeights gets two values.
    final int[] weights = new int[children.length];
    for (final Control child : children)
    {
      if (!(child instanceof Sash))
      {
        final LayoutComponent node = componentOf(child);
        // A child with no component, such as the hidden placeholder, weighs 1; a component's
        // weight along its group's direction is raised to at least 1, so a weight of 0 becomes 1.
        weights[count++] = node == null ? 1 : Math.max(1, node.getWeight(group.isVertical()));
      }
    }
    form.setWeights(Arrays.copyOf(weights, count));
  }

  private LayoutComponent componentOf(final Control control)
  {
    // Linear search by identity over all mapped composites; a null key is skipped since it is not
    // a component.
    for (final Object e : this.objectToComposite.entrySet())
    {
      final Map.Entry entry = (Map.Entry)e;
      if (entry.getValue() == control && entry.getKey() != null)
      {
        return (LayoutComponent)entry.getKey();
      }
    }
    return null;
  }
}
