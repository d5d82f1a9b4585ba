/*
 * Tree view that takes item text, preferred widths and tooltips from a TextValueProvider built
 * from the given renderer, and binds MOD1+C to copying the selection. copySelection writes each
 * selected node on its own line, indented with tabs relative to the shallowest selected node.
 * Redraw is switched off between beginUpdate and endUpdate so batched changes repaint once.
 */
package talvatra;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.TreeItem;
import org.jetbrains.annotations.NotNull;

import com.miratra.dock.gui.GuiUtils;
import com.miratra.dock.gui.KeyStrokes;

/**
 * A tree that can copy to clipboard when CTRL+C is pressed, using {@link TextValueProvider}.
 */
public final class CopyableTreeView extends TreeViewBase {
  /**
   * Always creates the view with lines set to true.
   */
  @NotNull
  public static CopyableTreeView create(@NotNull Composite parent, boolean vertical, @NotNull Point preferredSize, @NotNull TextRenderer formatter) {
    return new CopyableTreeView(parent, vertical, true, preferredSize, formatter);
  }

  private CopyableTreeView(@NotNull Composite parent, boolean vertical, boolean lines, @NotNull Point preferredSize,
                           @NotNull TextRenderer renderer) {
    super(parent, vertical, false, lines, preferredSize);
    textProvider = createTextProvider(renderer);
    // SWT.MOD1 is Ctrl on most platforms and Command on macOS.
    registerAction(new CopyKeyAdapter(this), KeyStrokes.of(SWT.MOD1, 'C'));
  }

  @Override
  protected Integer getPreferredWidth(@NotNull TreeNode node) {
    // The GC is disposed in the finally block, so the native context is released even if measuring
    // throws.
    final GC gc = new GC(tree);
    try {
      return textProvider.getPreferredWidth(gc, node, tree);
    } finally {
      gc.dispose();
    }
  }

  @Override
  protected String getToolTipText(@NotNull Point point) {
    final ListingResult nodeInfo = getNodeAt(point);
    // No node under the point means no tooltip.
    if (nodeInfo == null) {
      return null;
    }
    final TreeNode node = (TreeNode) nodeInfo.getEntry();
    final Rectangle rect = (Rectangle) nodeInfo.getChildren();
    // Makes the point relative to the node's bounds; a point (120, 40) over bounds at (100, 32)
    // becomes (20, 8).
    final Point relativePoint = new Point(point.x - rect.x, point.y - rect.y);
    return textProvider.getToolTip(node, relativePoint);
  }

  @Override
  protected void beginUpdate() {
    setRedraw(false);
  }

  @Override
  protected void endUpdate() {
    setRedraw(true);
  }

  public void setMenu(final Menu menu) {
    tree.setMenu(menu);
  }

  private final TextValueProvider textProvider;

  @Override
  protected void fillItem(@NotNull TreeNode node, @NotNull TreeItem item) {
    super.fillItem(node, item);
    // With autoExpand, a chain of only-children below this node is expanded. For A→B→C→{D, E}, B
    // has one child, so B is expanded and given items; C has two, so the loop stops there.
    if (autoExpand) {
      if (node.getChildCount() == 1) {
        TreeNode child = node.getChild(0);
        while (child.getChildCount() == 1) {
          setExpanded(child, true);
          createChildItems(child);
          child = child.getChild(0);
        }
      }
    }
  }

  final void copySelection() {
    final List<TreeNode> nodes = getSelectedNodes();
    if (nodes.isEmpty()) {
      return;
    }

    final String indentString = "\t";

    final StringBuilder builder = new StringBuilder();
    // Compute minimal level, so that at least level 0 will be included
    int minLevel = Integer.MAX_VALUE;
    for (TreeNode node : nodes) {
      minLevel = Math.min(minLevel, node.getLevel());
    }
    // Append nodes to string
    for (TreeNode node : nodes) {
      final int indent = node.getLevel() - minLevel;
      // Levels 2, 3 and 2 give minLevel 2, so the lines get zero, one and zero tabs.
      builder.append(indentString.repeat(indent));
      builder.append(textProvider.getText(node, false));
      builder.append('\n');
    }

    // The text ends with a newline after the last node.
    GuiUtils.copyToClipboard(builder.toString(), tree.getDisplay());
  }
}
