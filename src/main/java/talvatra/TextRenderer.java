package talvatra;

/**
 * Writes the text of a node.
 */
public interface TextRenderer
{
  void appendText(TreeNode node, TreeNodeAccess access, StringBuilder out);
}
