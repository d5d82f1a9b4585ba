package talvatra;

import org.eclipse.swt.graphics.Image;
import org.jetbrains.annotations.NotNull;

import com.miratra.dock.gui.CellContent;
import com.miratra.dock.gui.CellContents;

/**
 * Base class for cell renderers that implement {@link #createImage(TreeNode, TreeNodeAccess)}.
 */
public abstract class ImageCellRenderer extends CellRendererBase {
  /**
   * @return the image to render in this cell.
   */
  protected abstract Image createImage(TreeNode node, TreeNodeAccess context);

  /**
   * Final, so subclasses supply only the image. Whatever createImage returns is wrapped as the
   * cell content.
   */
  @Override
  public final CellContent getCellContent(@NotNull TreeNode node, @NotNull TreeNodeAccess context) {
    final Image image = createImage(node, context);
    return CellContents.ofImage(image);
  }
}
