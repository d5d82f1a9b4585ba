package talvatra;

import com.miratra.dock.gui.CellContent;

/**
 * Renders the cell of a node: its content (an image) and its text.
 */
public abstract class CellRendererBase implements TextRenderer
{
  public abstract CellContent getCellContent(TreeNode node, TreeNodeAccess access);
}
