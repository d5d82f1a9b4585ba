package talvatra;

import java.util.Collections;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.TreeItem;
import org.jetbrains.annotations.NotNull;

import com.miratra.dock.gui.GuiUtils;
import com.miratra.dock.gui.KeyStrokes;

/**
 * A tree that uses an {@link ItemFilter} and a {@link CellRendererBase} for filtering
 * and rendering tree elements.
 * <p>
 * Also has a "copy to clipboard" function similar to {@link CopyableTreeView}.
 */
public final class FilterableTreeView extends TreeViewBase {
  private final CellRendererBase renderer;
  private final ItemFilter filter;

  private TreeNodeSource contents;
  private TreeContentsModel model;

  public FilterableTreeView(@NotNull Composite parent, @NotNull Point preferredSize, @NotNull List contents,
                            @NotNull CellRendererBase renderer, @NotNull ItemFilter filter) {
    super(parent, false, true, false, preferredSize);
    this.renderer = renderer;
    this.filter = filter;
    // setNodes builds model before setInput, and the overrides below dereference model.
    setNodes(contents);
    GuiUtils.registerKeyAction(new FilterCopyKeyAdapter(this), KeyStrokes.of(SWT.MOD1, 'C'), tree);
  }

  @Override
  protected Integer getPreferredWidth(@NotNull TreeNode node) {
    return model.getPreferredWidth(node);
  }

  @Override
  public void refreshNode(TreeNode node) {
    super.refreshNode(node);
    model.refresh();
  }

  @Override
  public void setExpandAll(boolean expand) {
    // An unchanged setting returns early and skips the model refresh.
    if (isExpandAll() == expand) {
      return;
    }
    super.setExpandAll(expand);
    model.refresh();
  }

  @Override
  protected void nodeSelected(@NotNull TreeNode node, boolean select) {
    // A selected node is updated in the model, and a deselected one is invalidated.
    if (select) {
      model.update(node);
    } else {
      model.invalidate(node);
    }
  }

  @Override
  protected void nodeChanged(@NotNull TreeNode node) {
    model.update(node);
  }

  @Override
  protected String getToolTipText(@NotNull Point point) {
    return model.getToolTipText(point);
  }

  private PendingChanges pendingChanges;

  /**
   * Between beginUpdate and endUpdate, structural changes are queued and then applied together in
   * endUpdate. pendingChanges is null outside an update.
   */
  @Override
  protected void beginUpdate() {
    setRedraw(false);
    pendingChanges = new PendingChanges();
  }

  @Override
  protected void endUpdate() {
    model.applyChanges(pendingChanges);
    pendingChanges = null;
    setRedraw(true);
  }

  public void setMenu(final Menu menu) {
    tree.setMenu(menu);
  }

  @Override
  protected void fillItem(@NotNull TreeNode node, @NotNull TreeItem item) {
    super.fillItem(node, item);
    model.itemFilled(node);
  }

  @Override
  protected void clearItem(@NotNull TreeNode node, @NotNull TreeItem item) {
    super.clearItem(node, item);
    model.invalidate(node);
  }

  @Override
  protected void childrenAdded(@NotNull TreeNode parentNode, int childCount) {
    super.childrenAdded(parentNode, childCount);
    // The queue exists only while updating, so outside an update the model is told at once.
    if (isUpdating()) {
      pendingChanges.added.add(parentNode);
    } else {
      model.childrenAdded(parentNode);
    }
  }

  @Override
  protected void parentChanged(@NotNull TreeNode oldParentNode, @NotNull TreeNode newParentNode) {
    super.parentChanged(oldParentNode, newParentNode);
    if (isUpdating()) {
      // Only the new parent is recorded for a move, the old one is not.
      pendingChanges.moved.add(newParentNode);
    } else {
      model.parentChanged(newParentNode);
    }
  }

  @Override
  protected void nodeRemoved(@NotNull TreeNode childNode) {
    super.nodeRemoved(childNode);
    if (isUpdating()) {
      pendingChanges.removed.add(childNode);
    } else {
      model.invalidate(childNode);
    }
  }

  @Override
  protected void nodeUpdated(@NotNull TreeNode childNode) {
    super.nodeUpdated(childNode);
    if (isUpdating()) {
      pendingChanges.changed.add(childNode);
    } else {
      model.nodeUpdated(childNode);
    }
  }

  public void setNodes(@NotNull List contents) {
    // Redraw is re-enabled in finally even if building the model or source throws.
    setRedraw(false);
    try {
      List checkedContents = contents;
      // An empty list becomes a single Placeholder, which getVisibleNodes maps back to an empty
      // list.
      if (contents.isEmpty()) {
        // Show a placeholder node for an empty list
        checkedContents = Collections.singletonList(new Placeholder());
      }

      // The model is built and refreshed first because TreeNodeSource receives it.
      this.model = new TreeContentsModel(this, checkedContents, renderer, filter);
      this.model.refresh();

      this.contents = new TreeNodeSource(this, checkedContents, renderer, filter, model);
      setInput(this.contents);
    } finally {
      tree.setRedraw(true);
    }
  }

  @NotNull
  public List getVisibleNodes() {
    final List nodes = contents.getItems();
    // A list holding just the placeholder is reported as empty.
    if (nodes.size() == 1 && nodes.get(0) instanceof Placeholder) {
      // Only the placeholder node is shown
      return Collections.emptyList();
    }
    return nodes;
  }

  /**
   * Uses the same tab indentation as CopyableTreeView. Accepted nodes use the renderer's text, and
   * other nodes join one field per item of contents that is a renderer.
   */
  final void copySelection() {
    final List<TreeNode> nodes = getSelectedNodes();
    if (nodes.isEmpty()) {
      return;
    }

    final String indentString = "\t";

    final StringBuilder builder = new StringBuilder();
    // Compute minimal level, so that at least level 0 will be included
    int minLevel = Integer.MAX_VALUE;
    for (final TreeNode node : nodes) {
      minLevel = Math.min(minLevel, node.getLevel());
    }
    // Append nodes to string
    for (final TreeNode node : nodes) {
      final int indent = node.getLevel() - minLevel;
      builder.append(indentString.repeat(indent));
      final StringBuilder out = new StringBuilder();
      if (filter.accept(node)) {
        renderer.appendText(node, new TreeNodeAccess(this, node), out);
      } else {
        // Append the text of each renderer among the contents, separated by tabs; with none, the
        // text the tree shows for the node
        boolean first = true;
        for (Object item : contents.getItems()) {
          if (!(item instanceof TextRenderer)) {
            continue;
          }
          // Tabs go between fields only, so three fields give "a\tb\tc".
          if (!first) {
            out.append("\t");
          }
          ((TextRenderer) item).appendText(node, new TreeNodeAccess(this, node), out);
          first = false;
        }
        if (first) {
          out.append(node);
        }
      }
      builder.append(out);
      builder.append('\n');
    }

    GuiUtils.copyToClipboard(builder.toString(), tree.getDisplay());
  }
}
