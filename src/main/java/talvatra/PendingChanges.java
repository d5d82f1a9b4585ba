package talvatra;

import java.util.ArrayList;
import java.util.List;

/**
 * Structural changes of a view, kept until its update ends.
 */
public class PendingChanges
{
  public final List<TreeNode> added = new ArrayList<>();
  public final List<TreeNode> moved = new ArrayList<>();
  public final List<TreeNode> removed = new ArrayList<>();
  public final List<TreeNode> changed = new ArrayList<>();
}
