/*
 * Fixed English titles for the leading, trailing and file submenus, plus the name and description
 * of the wrapper action; each call returns the same literal.
 */
package talvatra;

public final class MenuTexts
{
  private MenuTexts()
  {
  }

  public static String getLeadingSubmenuTitle()
  {
    return "Open";
  }

  public static String getTrailingSubmenuTitle()
  {
    return "More";
  }

  public static String getFileSubmenuTitle()
  {
    return "File";
  }

  public static String getWrapperName()
  {
    return "Refresh";
  }

  public static String getWrapperDescription()
  {
    return "Scan the working copy again";
  }
}
