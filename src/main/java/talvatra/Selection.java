package talvatra;

public interface Selection
{
  /**
   * The selected SelectionItem, or null.
   */
  Object getSelectedItem();
}
