package talvatra;

/**
 * The menus and the tool bar an action bar builds, asked for each time they are built.
 */
public class MenuLayouts
{
  public ToolBarLayout getToolBarLayout()
  {
    return ActionBar.createToolBarLayout();
  }

  public MenuDefinition getMainMenu()
  {
    return ActionBar.createDirectoryMenu();
  }

  public MenuDefinition getItemMenu()
  {
    return ActionBar.createFileMenu();
  }

  public MenuDefinition getGroupItemMenu()
  {
    return ActionBar.createChangeSetMenu();
  }
}
