/*
 * Opens a URL in an external browser and reports whether a launch was attempted. A browser command
 * read once from settings when the class loads takes precedence. Otherwise Windows and macOS use
 * their system openers, and other systems use the first listed command that `which` finds.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public final class BrowserLinkHandler extends UrlHandler
{
  private static final String BROWSER_COMMAND;
  private final ApplicationContext context;

  public BrowserLinkHandler(final ApplicationContext context)
  {
    if (context == null)
    {
      throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
    }
    this.context = context;
  }

  public boolean open(final @NotNull String url)
  {
    if (url == null)
    {
      throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
    }
    if (BrowserLinkHandler.BROWSER_COMMAND != null)
    {
      launch(this.context, BrowserLinkHandler.BROWSER_COMMAND, url);
      return true;
    }
    if (DebugFlags.isWindows())
    {
      launch(this.context, "rundll32", "url.dll,FileProtocolHandler", url);
      return true;
    }
    if (DebugFlags.isMacOS())
    {
      launch(this.context, "/usr/bin/open", url);
      return true;
    }
    // Tried in this order, so xdg-open wins whenever it is present; the first hit ends the search.
    final String[] candidates = { "xdg-open", "firefox", "opera", "konqueror", "epiphany", "mozilla", "netscape" };
    String command = null;
    for (final String candidate : candidates)
    {
      if (isAvailable("which", candidate))
      {
        command = candidate;
        break;
      }
    }
    if (command == null)
    {
      Log.e("Could not find web browser");
      // False tells the caller that nothing was launched; the error is only logged.
      return false;
    }
    launch(this.context, command, url);
    return true;
  }

  static
  {
    BROWSER_COMMAND = SettingsLookup.getString("browserCommand", null);
  }
}
