/*
 * Maps TreeNodes to SWT TreeItems. A node with children whose items are not yet made gets one
 * data-less placeholder item so SWT shows an expander. Opening the node replaces the placeholder
 * with real items. Identity-keyed maps and sets track each node's item, which nodes are marked
 * open and which have had their child items built. begin and end count nesting, so the beginUpdate
 * and endUpdate hooks fire only around the outermost change.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

import com.miratra.dock.gui.GuiUtils;

/**
 * A tree of TreeNodes in an SWT Tree. Items are made when their parent is first opened; structural
 * changes run inside one update, between beginUpdate and endUpdate.
 */
public abstract class TreeViewBase
{
  protected final Tree tree;
  protected boolean autoExpand;
  TreeNode root;
  /**
   * Keyed by identity, so distinct but equal nodes get separate items.
   */
  private final Map<TreeNode, TreeItem> items = new IdentityHashMap<>();
  /**
   * Marks survive the loss of items, so a node reopens when its item is made again after a
   * refresh.
   */
  private final Set<TreeNode> expanded = Collections.newSetFromMap(new IdentityHashMap<>());
  /**
   * Nodes whose child items are built; createChildItems builds each node's children at most once
   * until the mark is removed.
   */
  private final Set<TreeNode> filled = Collections.newSetFromMap(new IdentityHashMap<>());
  /**
   * The selection seen last, compared against the current one in selectionChanged.
   */
  private List<TreeNode> selection = new ArrayList<>();
  private boolean expandAll;
  private int updates;
  private TextValueProvider textProvider;
  private TreeColumnListener columnListener;

  /**
   * fullSelection selects whole rows; lines shows the grid lines. vertical and preferredSize are
   * hints this view does not use: the tree fills its parent.
   */
  protected TreeViewBase(final Composite parent, final boolean vertical, final boolean fullSelection, final boolean lines,
    final Point preferredSize)
  {
    this.tree = new Tree(parent, SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL | (fullSelection ? SWT.FULL_SELECTION : 0));
    this.tree.setLinesVisible(lines);
    // createChildItems swaps the placeholder for real items. expandMarked is deferred to a later
    // event-loop turn, since it returns at once for an item not yet shown as open.
    this.tree.addListener(SWT.Expand, e -> {
      final TreeNode node = (TreeNode)e.item.getData();
      this.expanded.add(node);
      createChildItems(node);
      this.tree.getDisplay().asyncExec(() -> expandMarked((TreeItem)e.item));
      nodeChanged(node);
    });
    this.tree.addListener(SWT.Collapse, e -> {
      final TreeNode node = (TreeNode)e.item.getData();
      this.expanded.remove(node);
      nodeChanged(node);
    });
    this.tree.addListener(SWT.Selection, e -> selectionChanged());
    this.tree.addListener(SWT.MouseHover, e -> this.tree.setToolTipText(getToolTipText(new Point(e.x, e.y))));
  }

  public Tree getTree()
  {
    return this.tree;
  }

  public void setAutoExpand(final boolean autoExpand)
  {
    this.autoExpand = autoExpand;
  }

  protected void registerAction(final CopyKeyAdapterBase action, final int keyStroke)
  {
    GuiUtils.registerKeyAction(action, keyStroke, this.tree);
  }

  protected TextValueProvider createTextProvider(final TextRenderer formatter)
  {
    this.textProvider = new TextValueProvider(this, formatter);
    return this.textProvider;
  }

  /**
   * The listener fills the items' cells from now on.
   */
  protected void setColumnListener(final TreeColumnListener listener)
  {
    // The three paint listeners are added only on the first call and read the field each time.
    // Later calls just swap the listener.
    if (this.columnListener == null)
    {
      this.tree.addListener(SWT.MeasureItem, e -> this.columnListener.measureItem((TreeNode)e.item.getData(), e));
      this.tree.addListener(SWT.EraseItem, e -> this.columnListener.eraseItem((TreeNode)e.item.getData(), e));
      this.tree.addListener(SWT.PaintItem, e -> this.columnListener.paintItem((TreeNode)e.item.getData(), e));
    }
    this.columnListener = listener;
    listener.attach(this);
  }

  /**
   * The node at p and its bounds, or null.
   */
  protected ListingResult getNodeAt(final Point p)
  {
    final TreeItem item = this.tree.getItem(p);
    return item == null ? null : new ListingResult(item.getData(), item.getBounds());
  }

  protected void setRedraw(final boolean redraw)
  {
    this.tree.setRedraw(redraw);
  }

  protected Integer getPreferredWidth(final TreeNode node)
  {
    return null;
  }

  protected String getToolTipText(final Point point)
  {
    return null;
  }

  protected void beginUpdate()
  {
  }

  protected void endUpdate()
  {
  }

  protected boolean isUpdating()
  {
    return this.updates > 0;
  }

  private void begin()
  {
    // Nesting example: begin, begin, end, end calls beginUpdate on the first and endUpdate on the
    // last only.
    if (this.updates++ == 0)
    {
      beginUpdate();
    }
  }

  private void end()
  {
    if (--this.updates == 0)
    {
      endUpdate();
    }
  }

  TreeItem itemOf(final TreeNode node)
  {
    return this.items.get(node);
  }

  protected void fillItem(final TreeNode node, final TreeItem item)
  {
    // Data and map entry are set first, so the column listener and later lookups can find the
    // node.
    item.setData(node);
    this.items.put(node, item);
    if (this.columnListener != null)
    {
      this.columnListener.handleItem(node, item);
    }
    else
    {
      item.setText(this.textProvider != null ? this.textProvider.getText(node, true) : String.valueOf(node));
    }
    if (node.getChildCount() > 0)
    {
      if (this.expandAll || this.expanded.contains(node))
      {
        createChildItems(node);
        // Expanding here, after createChildItems, gives SWT real children to show.
        item.setExpanded(true);
      }
      else if (item.getItemCount() == 0)
      {
        new TreeItem(item, SWT.NONE);
      }
    }
  }

  protected void clearItem(final TreeNode node, final TreeItem item)
  {
    item.setText("");
    item.setImage((Image)null);
  }

  protected void childrenAdded(final TreeNode parent, final int childCount)
  {
  }

  protected void parentChanged(final TreeNode oldParent, final TreeNode newParent)
  {
  }

  protected void nodeRemoved(final TreeNode child)
  {
    // Descendants are unmapped first by recursion over the item's children, so no map entry points
    // at a disposed item.
    final TreeItem item = this.items.remove(child);
    this.filled.remove(child);
    if (item != null && !item.isDisposed())
    {
      for (final TreeItem grandChild : item.getItems())
      {
        if (grandChild.getData() instanceof TreeNode)
        {
          nodeRemoved((TreeNode)grandChild.getData());
        }
      }
      clearItem(child, item);
      item.dispose();
    }
  }

  protected void nodeUpdated(final TreeNode child)
  {
    final TreeItem item = this.items.get(child);
    if (item != null)
    {
      clearItem(child, item);
      // Refilling re-runs fillItem, which rebuilds open children or adds a placeholder.
      fillItem(child, item);
    }
  }

  protected void nodeSelected(final TreeNode node, final boolean select)
  {
  }

  protected void nodeChanged(final TreeNode node)
  {
  }

  /**
   * Shows the node's current children, made again from the node.
   */
  public void refreshNode(final TreeNode node)
  {
    final TreeItem item = this.items.get(node);
    // The root has no item, and other nodes with no item have nothing shown to refresh.
    if (node != this.root && item == null)
    {
      return;
    }
    begin();
    try
    {
      for (final TreeItem child : item == null ? this.tree.getItems() : item.getItems())
      {
        if (child.getData() instanceof TreeNode)
        {
          // Mapped children are unmapped recursively; placeholders are just disposed.
          nodeRemoved((TreeNode)child.getData());
        }
        else
        {
          child.dispose();
        }
      }
      // Clearing the filled mark lets createChildItems build the children again.
      this.filled.remove(node);
      if (item == null)
      {
        // The root's children are top-level items, built directly. A non-root node goes through
        // nodeUpdated, which rebuilds them only if the node is open.
        createChildItems(node);
      }
      else
      {
        nodeUpdated(node);
      }
      childrenAdded(node, node.getChildCount());
    }
    finally
    {
      end();
    }
  }

  public void setExpandAll(final boolean expand)
  {
    // Set before walking, so items fillItem creates during the walk open as well.
    this.expandAll = expand;
    begin();
    try
    {
      for (final TreeItem item : this.tree.getItems())
      {
        expandItem(item, expand);
      }
    }
    finally
    {
      end();
    }
  }

  private void expandItem(final TreeItem item, final boolean expand)
  {
    // Recursion follows the items setExpanded has just created; childless nodes and placeholders
    // are skipped.
    if (item.getData() instanceof TreeNode && ((TreeNode)item.getData()).getChildCount() > 0)
    {
      setExpanded((TreeNode)item.getData(), expand);
      for (final TreeItem child : item.getItems())
      {
        expandItem(child, expand);
      }
    }
  }

  public boolean isExpandAll()
  {
    return this.expandAll;
  }

  public void setInput(final TreeNode root)
  {
    begin();
    try
    {
      // The expanded marks are kept, so the same node instances reopen under a new input. The
      // selection is reset without nodeSelected calls.
      this.tree.removeAll();
      this.items.clear();
      this.filled.clear();
      this.selection = new ArrayList<>();
      this.root = root;
      createChildItems(root);
      childrenAdded(root, root.getChildCount());
    }
    finally
    {
      end();
    }
  }

  public List<TreeNode> getSelectedNodes()
  {
    final List<TreeNode> nodes = new ArrayList<>();
    for (final TreeItem item : this.tree.getSelection())
    {
      if (item.getData() instanceof TreeNode)
      {
        nodes.add((TreeNode)item.getData());
      }
    }
    return nodes;
  }

  private void selectionChanged()
  {
    // Diffs by equals: nodes dropped get nodeSelected(node, false), new ones get true. Then the
    // new list becomes the baseline.
    final List<TreeNode> now = getSelectedNodes();
    for (final TreeNode node : this.selection)
    {
      if (!now.contains(node))
      {
        nodeSelected(node, false);
      }
    }
    for (final TreeNode node : now)
    {
      if (!this.selection.contains(node))
      {
        nodeSelected(node, true);
      }
    }
    this.selection = now;
  }

  /**
   * Marks the node open; its item, when there is one, opens at once.
   */
  protected void setExpanded(final TreeNode node, final boolean expand)
  {
    if (expand)
    {
      this.expanded.add(node);
    }
    else
    {
      this.expanded.remove(node);
    }
    final TreeItem item = this.items.get(node);
    if (item != null)
    {
      if (expand)
      {
        // Children are built before the item opens, so it opens onto real items rather than the
        // placeholder.
        createChildItems(node);
      }
      item.setExpanded(expand);
      expandMarked(item);
    }
  }

  /**
   * Opens the items below an open item whose nodes are marked open; an item opens only when its
   * parent is open.
   */
  private void expandMarked(final TreeItem item)
  {
    if (item.isDisposed() || !item.getExpanded())
    {
      return;
    }
    for (final TreeItem child : item.getItems())
    {
      if (child.getData() instanceof TreeNode && (this.expandAll || this.expanded.contains(child.getData())))
      {
        child.setExpanded(true);
        expandMarked(child);
      }
    }
  }

  /**
   * Makes the items of the node's children, once its own item (or the node as root) is there.
   */
  protected void createChildItems(final TreeNode node)
  {
    final TreeItem item = this.items.get(node);
    // filled.add returns false for a node already built, which makes repeat calls return early.
    // Only the root may proceed without an item.
    if ((node != this.root && item == null) || !this.filled.add(node))
    {
      return;
    }
    if (item != null)
    {
      // Drops the placeholder before the real children are added.
      item.removeAll();
    }
    for (int i = 0; i < node.getChildCount(); i++)
    {
      fillItem(node.getChild(i), item == null ? new TreeItem(this.tree, SWT.NONE) : new TreeItem(item, SWT.NONE));
    }
  }
}
