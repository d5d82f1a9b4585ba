/*
 * Keeps the SWT items of a FilterableTreeView in step with their nodes. update looks up the node's
 * item and takes the image from the renderer's cell content and the text from its appendText. The
 * other change methods all route to update. While the view is inside an update, itemFilled defers,
 * and applyChanges renders the collected changes afterwards.
 */
package talvatra;

import java.util.List;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.TreeItem;

import com.miratra.dock.gui.CellContent;

/**
 * Renders the items of a list view: a node the filter accepts shows the renderer's image and
 * text.
 */
public class TreeContentsModel
{
  private final FilterableTreeView view;
  private final CellRendererBase renderer;
  private final ItemFilter filter;

  public TreeContentsModel(final FilterableTreeView view, final List items, final CellRendererBase renderer, final ItemFilter filter)
  {
    this.view = view;
    this.renderer = renderer;
    this.filter = filter;
  }

  public void refresh()
  {
    this.view.tree.redraw();
  }

  public Integer getPreferredWidth(final TreeNode node)
  {
    return null;
  }

  public void update(final TreeNode node)
  {
    final TreeItem item = this.view.itemOf(node);
    // Nodes without a live item, or that the filter rejects, are left as they are.
    if (item == null || item.isDisposed() || !this.filter.accept(node))
    {
      return;
    }
    final TreeNodeAccess access = new TreeNodeAccess(this.view, node);
    final CellContent content = this.renderer.getCellContent(node, access);
    // A renderer returning no cell content clears any earlier image.
    item.setImage(content == null ? null : content.getImage());
    item.setText(textOf(node));
  }

  private String textOf(final TreeNode node)
  {
    final StringBuilder out = new StringBuilder();
    this.renderer.appendText(node, new TreeNodeAccess(this.view, node), out);
    return out.toString();
  }

  public void invalidate(final TreeNode node)
  {
  }

  public String getToolTipText(final Point point)
  {
    final TreeItem item = this.view.tree.getItem(point);
    // Hovering over an item the filter rejects, or over empty space, gives no tool tip.
    return item == null || !this.filter.accept(item.getData()) ? null : textOf((TreeNode)item.getData());
  }

  /**
   * Renders again what changed during an update.
   */
  public void applyChanges(final PendingChanges changes)
  {
    // Changed and moved nodes are rendered themselves; for each added entry, its direct children
    // are rendered.
    changes.changed.forEach(this::update);
    changes.moved.forEach(this::update);
    changes.added.forEach(this::childrenAdded);
  }

  /**
   * During an update the node is rendered when the update ends.
   */
  public void itemFilled(final TreeNode node)
  {
    if (!this.view.isUpdating())
    {
      update(node);
    }
  }

  public void childrenAdded(final TreeNode parent)
  {
    // Only direct children are rendered, not deeper descendants.
    for (int i = 0; i < parent.getChildCount(); i++)
    {
      update(parent.getChild(i));
    }
  }

  public void parentChanged(final TreeNode newParent)
  {
    update(newParent);
  }

  public void nodeUpdated(final TreeNode node)
  {
    update(node);
  }
}
