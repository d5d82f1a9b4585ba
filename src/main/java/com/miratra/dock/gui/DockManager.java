/*
 * Arranges a set of dockable controls, keyed by id, in SWT sash forms and tab folders that are
 * built from a LayoutGroup tree. Controls are registered first; setLayout then needs a layout
 * whose ids exactly match the registered keys. Each change (show, hide, drag-and-drop, solo focus)
 * follows the same order. First updateSizes copies the current sash sizes into the layout items as
 * weights. Then the tree is edited, and applyLayout parks every control on the hidden placeholder,
 * disposes the old widgets, rebuilds them from a copy of the tree and notifies listeners. While
 * activeKey is set, a one-item layout is shown instead of the stored one.
 */
package com.miratra.dock.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import talvatra.DockTabFolder;
import talvatra.DockTabItem;
import talvatra.EqualityUtils;
import talvatra.LayoutComponent;
import talvatra.LayoutException;
import talvatra.LayoutGroup;
import talvatra.LayoutItem;
import talvatra.LayoutUtils;
import talvatra.Log;
import talvatra.LogFactory;
import talvatra.Preconditions;
import talvatra.RadioGroup;

public final class DockManager {
    private static final Log LOG = LogFactory.getLog("q.dockmanager");

    /**
     * Id to DockEntry, filled only by addDockControl; hasAllControls compares a layout's ids
     * against this key set.
     */
    @NotNull
    final Map/*<String, DockEntry>*/ dockControls;
    /**
     * Told in registration order after every applyLayout; addListener rejects duplicates.
     */
    @NotNull
    private final List/*<DockListener>*/ listeners;

    /**
     * Each composite built in the last rebuild, mapped to the layout component it shows; cleared
     * and refilled by applyLayout through mapComposite, and read by dropItem to find the
     * RadioGroup under a target tab folder.
     */
    @NotNull
    private final Map/*<Composite, LayoutComponent>*/ compositeLayouts;

    @NotNull
    final DockDropTarget dropTarget;

    /**
     * Vertical sash form (createFolder(false)) that is the root of every built widget tree and the
     * parent of the placeholder.
     */
    @NotNull
    private final DockSashForm rootFolder;
    /**
     * Hidden child of rootFolder that holds all dock controls between rebuilds; disposeChildren
     * spares only this child, so the controls outlive the widgets that are torn down.
     */
    @NotNull
    final Composite placeholder;

    /**
     * Stored full layout, null until setLayout; a solo view never replaces it, so getLayout
     * returns it in both modes.
     */
    @Nullable
    private LayoutGroup layout;
    /**
     * Id of the dock shown alone, or null while the full layout is shown.
     */
    @Nullable
    String activeKey;

    /**
     * Largest preferred header height among entries that have a header, 0 if none do; measured
     * only when the first layout is set.
     */
    int maxItemHeight;

    public DockManager(@NotNull Composite parent) {
        dockControls = new HashMap();
        listeners = new ArrayList();

        compositeLayouts = new HashMap();

        rootFolder = createFolder(false, parent);
        dropTarget = new DockDropTarget(this);

        placeholder = new Composite(rootFolder, SWT.NONE);
        placeholder.setVisible(false);
        placeholder.setData("miratra.border", Boolean.TRUE);
    }

    @NotNull
    public Composite getRootComposite() {
        return rootFolder;
    }

    @NotNull
    public LayoutGroup getLayout() {
        return layout;
    }

    /**
     * Precondition: the new layout's ids equal the registered keys. Passing the current instance
     * is a no-op, so a layout edited in place is not rebuilt by this call.
     */
    public void setLayout(@NotNull LayoutGroup newLayout) {
        Preconditions.check(hasAllControls(newLayout));

        if (layout == newLayout)
            return;

        if (layout == null)
            updateMaxItemHeight();

        layout = newLayout;
        relayout();
    }

    /**
     * Registration is refused during a solo view and for invalid or already used ids; the new
     * entry starts parented on the placeholder.
     */
    public void addDockControl(@NotNull Dockable dockControl) {
        Preconditions.check(activeKey == null);

        String key = dockControl.getId();
        Preconditions.check(LayoutUtils.isValidId(key));
        Preconditions.check(!dockControls.containsKey(key));

        dockControl.setDockManager(this);
        dockControls.put(key, new DockEntry(this, dockControl, placeholder, null));
    }

    /**
     * For example a layout with ids {a, b} against registered {a, b, c} gives false, as does a
     * null layout.
     */
    public boolean hasAllControls(@Nullable LayoutGroup aLayout) {
        if (aLayout == null)
            return false;

        Set ids = new HashSet();
        aLayout.collectIds(ids);
        return ids.equals(dockControls.keySet());
    }

    /**
     * Records the sizes of every visible sash child; nothing to record before a layout exists.
     */
    public void refreshSizes() {
        if (layout == null)
            return;

        updateSizes(rootFolder, null);
    }

    /**
     * A hide request is silently dropped when the dockable refuses to close. A solo view is always
     * left, which may relayout even when the fill state then already matches and the method
     * returns early.
     */
    public void setDockVisible(boolean visible, String key) {
        DockEntry dockEntry = (DockEntry)Preconditions.checkNotNull(dockControls.get(key));
        if (!visible && !dockEntry.dockable.canClose())
            return;

        // The solo view is left first, so the change reaches the stored layout.
        setActive(null);
        LayoutItem item = Preconditions.checkNotNull(dockEntry.item);
        if (item.isFill()==visible)
            return;

        // Sizes are stored before the fill flag changes, so the other docks are rebuilt with their
        // current proportions.
        refreshSizes();

        item.setFill(visible);
        relayout();
    }

    public void addListener(@NotNull DockListener listener) {
        Preconditions.check(!listeners.contains(listener));
        listeners.add(listener);
    }

    /**
     * Resolves the dock owning the focused control by walking its parents; does nothing when focus
     * is outside every dock.
     */
    public void closeFocused() {
        String key = getFocusedKey();
        if ( key==null ) return;
        close(key);
    }

    /**
     * In solo view this only switches the solo dock, returning false if it is already the one
     * shown, and does not activate the entry. Otherwise it returns show's result and activates the
     * entry in both cases.
     */
    public boolean focus(@NotNull String key) {
        if (activeKey != null) {
            if (EqualityUtils.areEqual(activeKey, key))
                return false;

            setActive(key);
            return true;
        }

        boolean result = show(key);

        DockEntry dockEntry = (DockEntry)dockControls.get(key);
        dockEntry.activate();

        return result;
    }

    boolean isActive() {
        return activeKey != null;
    }

    /**
     * The focused control is captured before the rebuild, which moves dock controls to the
     * placeholder, and gets focus back afterwards if it still exists and is visible.
     */
    public void toggleFocus() {
        Control activeControl = rootFolder.getDisplay().getFocusControl();

        if (activeKey != null) {
            setActive(null);
        } else {
            if (activeControl == null)
                return;

            String key = findKey(activeControl);
            if (key == null)
                return;

            setActive(key);
        }

        if (activeControl != null && !activeControl.isDisposed() && activeControl.isVisible())
            activeControl.setFocus();
    }

    /**
     * Always leaves solo view first. It returns false without a rebuild when the item is already
     * filled and is the selected id of its radio group; otherwise it stores sizes, fills and
     * selects the item and relayouts.
     */
    public boolean show(@NotNull String key) {
        setActive(null);
        LayoutItem item = getDockItem(key);
        RadioGroup radio = item.getRadio();

        if (item.isFill() && EqualityUtils.areEqual(key, radio.getCurrentId()))
            return false;

        updateSizes(rootFolder, null);

        item.setFill(true);
        radio.setCurrentId(key);
        relayout();

        return true;
    }

    /**
     * A tab folder target (location must be 0) moves the dragged item into that folder's radio
     * group and selects it. A sash form target creates a new radio group for the item next to the
     * group of relativeToTabFolder. That group's key is taken from the folder's first tab. Both
     * cases store sizes first and end with simplify and a rebuild.
     */
    void dropItem(@NotNull DockTabItem dragSource, @NotNull Composite dragTarget, @Nullable DockTabFolder relativeToTabFolder, int location) {
        LOG.debug("dropping " + dragSource + " to " + dragTarget + " relative to " + relativeToTabFolder + " " + location);
        LOG.debug("current layout: " + LayoutUtils.format(layout));

        String dragSourceKey = findKey(dragSource.getControl());
        if (dragSourceKey == null)
            throw new LayoutException("unexpected dragged item " + dragSource);

        if (dragTarget instanceof DockTabFolder) {
            Preconditions.check(relativeToTabFolder == null);
            Preconditions.check(location == 0);

            refreshSizes();

            LayoutItem dragSourceItem = LayoutUtils.findItem(dragSourceKey, layout);
            Preconditions.check(dragSourceItem.isFill());

            // The item leaves its old radio group before joining the new one, which can leave the
            // old group empty; simplify runs afterwards in both cases.
            dragSourceItem.getRadio().removeItem(dragSourceItem);

            LayoutComponent dropTargetComponent = (LayoutComponent)compositeLayouts.get(dragTarget);
            Preconditions.check(dropTargetComponent instanceof RadioGroup);

            RadioGroup dropTarget = (RadioGroup)dropTargetComponent;
            dropTarget.addItem(dragSourceItem);
            dropTarget.setCurrentId(dragSourceKey);
        } else if (dragTarget instanceof DockSashForm) {
            if (relativeToTabFolder == null)
                throw new LayoutException("expected relativeToTabFolder");

            String relativeToKey = findKey(relativeToTabFolder.getItem(0).getControl());
            if (relativeToKey == null)
                throw new LayoutException("unexpected relativeToTabFolder " + relativeToTabFolder);

            // A location of magnitude 1 means a vertical split, any other a horizontal one; a
            // negative sign puts the new group before the target, otherwise after. For example -1
            // gives vertical at index 0, and 2 gives horizontal at index 1.
            boolean relativeToVertical = Math.abs(location) == 1;
            int relativeToLocation = location < 0 ? 0 : 1;

            refreshSizes();

            LayoutItem relativeToItem = LayoutUtils.findItem(relativeToKey, layout);
            Preconditions.check(relativeToItem.isFill());

            RadioGroup dropTarget = relativeToItem.getRadio();

            LayoutItem newItem = LayoutUtils.findItem(dragSourceKey, layout);
            Preconditions.check(newItem.isFill());

            newItem.getRadio().removeItem(newItem);

            LayoutGroup dropTargetParent = dropTarget.getParent();

            int targetIndex = dropTargetParent.indexOf(dropTarget);

            // When the parent runs in the other direction, the target is wrapped in a new group at
            // its old index, and the new radio is inserted at 0 or 1 inside that group.
            if (dropTargetParent.isVertical() != relativeToVertical) {
                dropTargetParent.removeChild(dropTarget);

                LayoutGroup childGroup = new LayoutGroup();
                childGroup.addRadio(dropTarget);
                dropTargetParent.insertGroup(targetIndex, childGroup);

                dropTarget = new RadioGroup();
                dropTarget.addItem(newItem);
                childGroup.insertRadio(relativeToLocation, dropTarget);
            } else {
                // Same direction: the new radio sits right before or after the target among the
                // parent's children.
                dropTarget = new RadioGroup();
                dropTarget.addItem(newItem);
                dropTargetParent.insertRadio(targetIndex + relativeToLocation, dropTarget);
            }
        } else {
            throw new LayoutException("unsupported composite " + dragTarget);
        }

        layout.simplify();

        LOG.debug("new layout: " + LayoutUtils.format(layout));
        relayout();
    }

    // Shows only the given dock, or restores the full layout for null.
    final void setActive(@Nullable String aActiveKey) {
        // Equal keys, including null to null, change nothing and trigger no rebuild.
        if (EqualityUtils.areEqual(activeKey, aActiveKey))
            return;

        if (aActiveKey != null) {
            DockEntry dockEntry = (DockEntry)dockControls.get(aActiveKey);
            Preconditions.checkNotNull(dockEntry);

            // This local layout shadows the field, so the stored layout is left as it was and
            // comes back on leaving solo view.
            LayoutGroup layout = LayoutUtils.createLayout();
            layout.addItem(aActiveKey, 0, 0, true);
            // Set first, so the listeners told by applyLayout see the solo view.
            activeKey = aActiveKey;
            applyLayout(layout);
        } else {
            activeKey = null;
            relayout();
        }
    }

    /**
     * Focus moves to the root even when setDockVisible refuses to hide, so it is not left on a
     * hidden control.
     */
    final void close(@NotNull String key) {
        setDockVisible(false, key);
        rootFolder.setFocus();
    }

    private void updateMaxItemHeight() {
        maxItemHeight = 0;
        for (Iterator i = dockControls.values().iterator(); i.hasNext();) {
            DockEntry dockEntry = (DockEntry)i.next();
            if (dockEntry.headerControl == null)
                continue;

            // Each header is measured at its preferred size; entries without a header are skipped.
            maxItemHeight = Math.max(maxItemHeight, dockEntry.headerControl.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
        }
        // The shell is laid out again after the measurement.
        rootFolder.getShell().layout();
    }

    private String getFocusedKey() {
        Control focusedControl = rootFolder.getDisplay().getFocusControl();
        if (focusedControl == null)
            return null;

        return findKey(focusedControl);
    }

    private void relayout() {
        applyLayout(layout);
    }

    /**
     * The steps run in a fixed order. Controls are moved to the placeholder before the old widgets
     * are disposed, because SWT disposes a composite's children with it. The build walks a copy of
     * the tree while also getting the original. Redraw is turned back on in finally even if the
     * build throws, and listeners are told only after the new widgets are laid out.
     */
    private void applyLayout(@NotNull final LayoutGroup layout) {
        LOG.debug("layout: " + LayoutUtils.format(layout));

        layout.traverse(new LayoutPrepareVisitor(this));

        rootFolder.setRedraw(false);
        try {
            reattachControls();
            disposeChildren();

            LayoutGroup unrelatedLayout = LayoutUtils.copyLayout(layout);
            compositeLayouts.clear();

            final Map/*<String, Composite>*/ gatheredComposites = new HashMap();

            final Map/*<LayoutComponent, Composite>*/ objectToComposite = new HashMap();
            // The copy's root is seeded as rootFolder, so built composites can find their parent
            // composite.
            objectToComposite.put(unrelatedLayout, rootFolder);

            unrelatedLayout.traverse(new LayoutBuildVisitor(this, gatheredComposites, layout, objectToComposite));

            rootFolder.layout(null, SWT.ALL);
        } finally {
            rootFolder.setRedraw(true);
        }

        notifyListeners();
    }

    /**
     * Walks up from the item's radio group to rootGroup in step with the composite's parent chain,
     * recording composite to component. A composite already mapped must map to the same component.
     * The walk must reach rootFolder exactly when it reaches rootGroup, so both trees have the
     * same depth along that path.
     */
    final void mapComposite(String key, Composite aComposite, LayoutGroup rootGroup) {
        Composite composite = aComposite;
        LayoutComponent component = LayoutUtils.findItem(key, rootGroup).getRadio();

        while (true) {
            if (component == rootGroup) {
                Preconditions.check(composite == rootFolder);
                return;
            }

            Preconditions.checkNotNull(component);
            Preconditions.checkNotNull(composite);

            LayoutComponent mappedComponent = (LayoutComponent)compositeLayouts.get(composite);
            if (mappedComponent == null)
                compositeLayouts.put(composite, component);
            else
                Preconditions.check(mappedComponent == component);

            component = component.getParent();
            composite = composite.getParent();
        }
    }

    private void reattachControls() {
        for (Iterator i = dockControls.values().iterator(); i.hasNext();) {
            DockEntry dockEntry = (DockEntry)i.next();
            dockEntry.moveTo(placeholder);
        }
    }

    private void disposeChildren() {
        Control[] children = rootFolder.getChildren();
        for (int i = 0; i < children.length; i++) {
            Control child = children[i];
            if (child == placeholder)
                continue;
            child.dispose();
        }
    }

    // Stores the current sash sizes as weights into the layout items.
    private void updateSizes(@NotNull DockSashForm folder, @Nullable Control relativeToChild) {
        folder.updateLayout();

        Point folderSize = folder.getSize();
        // folderLength is the folder's size across the sash direction. In a horizontal folder of
        // 600x400 a child 200 long gets weights (200, 400); a vertical folder swaps the roles of
        // the two axes.
        boolean folderHorizontal = (folder.getOrientation() & SWT.HORIZONTAL) != 0;
        int folderLength = Math.max(0, folderHorizontal ? folderSize.y : folderSize.x);

        Control[] children = folder.getChildren();

        for (int i = 0; i < children.length; i++) {
            Control child = children[i];
            // Invisible children are skipped, so hidden docks keep their last weights.
            if (!child.getVisible())
                continue;

            // Every item whose tab lives in this tab folder gets the same weights.
            if (relativeToChild == null || child == relativeToChild) {
                Set/*<LayoutItem>*/ items = getItemsFor(child);
                if (items.size() > 0) {
                    int childLength = folder.getChildLength(child);

                    for (Iterator j = items.iterator(); j.hasNext();) {
                        LayoutItem item = (LayoutItem)j.next();

                        if (folderHorizontal) {
                            item.setWeightX(childLength);
                            item.setWeightY(folderLength);
                        } else {
                            item.setWeightX(folderLength);
                            item.setWeightY(childLength);
                        }
                    }
                }
            }

            if (child instanceof DockSashForm) {
                updateSizes((DockSashForm)child, relativeToChild);
            } else if (child instanceof DockTabFolder) {
                // The selected tab is written back as its radio group's current id, so the rebuild
                // reselects it; each tab folder must have a selection.
                DockTabItem item = ((DockTabFolder)child).getSelection();
                Preconditions.checkNotNull(item);

                DockEntry dockEntry = findDockControl(item);
                dockEntry.item.getRadio().setCurrentId(dockEntry.item.getId());
            }
        }
    }

    @NotNull
    private LayoutItem getDockItem(@NotNull String aKey) {
        return Preconditions.checkNotNull(((DockEntry)Preconditions.checkNotNull(dockControls.get(aKey))).item);
    }

    /**
     * Non-tab-folder controls give an empty set; otherwise the result holds the layout items of
     * entries whose tab lives in that folder, returned read-only.
     */
    @NotNull
    private Set/*<LayoutItem>*/ getItemsFor(@NotNull Control aControl) {
        if (!(aControl instanceof DockTabFolder))
            return Collections.emptySet();

        Set result = null;

        for (Iterator i = dockControls.entrySet().iterator(); i.hasNext();) {
            Map.Entry entry = (Map.Entry)i.next();
            DockEntry dockEntry = (DockEntry)entry.getValue();
            if (dockEntry.tabItem == null || dockEntry.getTabFolder() != aControl)
                continue;

            if (result == null)
                result = new HashSet();

            result.add(dockEntry.item);
        }

        if (result == null)
            result = Collections.emptySet();
        else
            result = Collections.unmodifiableSet(result);

        return result;
    }

    /**
     * Matches tab items by identity and throws LayoutException if no entry owns the item.
     */
    private DockEntry findDockControl(@NotNull DockTabItem item) {
        for (Iterator i = dockControls.entrySet().iterator(); i.hasNext();) {
            Map.Entry entry = (Map.Entry)i.next();

            DockEntry dockEntry = (DockEntry)entry.getValue();
            if (dockEntry.tabItem == null || dockEntry.tabItem != item)
                continue;

            return dockEntry;
        }

        throw new LayoutException("no dockControl for item " + item.getText());
    }

    private DockSashForm createFolder(boolean horizontal, Composite parent) {
        return new DockSashForm(parent, (horizontal ? SWT.HORIZONTAL : SWT.VERTICAL) | SWT.SMOOTH);
    }

    final void notifyListeners() {
        Iterator i = listeners.iterator();
        while (i.hasNext()) {
            DockListener listener = (DockListener)i.next();
            listener.layoutChanged();
        }
    }

    /**
     * Walks up from the control until it reaches a dock's body or header. For example, a text
     * field deep inside a dock resolves to that dock's key. Returns null at the top of the tree.
     */
    @Nullable
    private String findKey(@NotNull Control aControl) {
        Map keyMap = buildKeyMap();

        Control control = aControl;
        while (control != null) {
            String itemKey = (String)keyMap.get(control);
            if (itemKey != null)
                return itemKey;

            control = control.getParent();
        }

        return null;
    }

    /**
     * Rebuilt on each call; a dock's body control and its header both map to the dock's key.
     */
    private Map buildKeyMap() {
        Map result = new HashMap();

        Iterator i = dockControls.entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry entry = (Map.Entry)i.next();
            String key = (String)entry.getKey();
            DockEntry dockEntry = (DockEntry)entry.getValue();

            result.put(dockEntry.control, key);
            if (dockEntry.headerControl != null)
                result.put(dockEntry.headerControl, key);
        }

        return result;
    }
}
