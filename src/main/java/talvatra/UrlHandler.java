package talvatra;

import java.io.IOException;

/**
 * Opens URLs by launching external programs.
 */
public abstract class UrlHandler
{
  public static boolean openUrl(final String url)
  {
    return new BrowserLinkHandler(new ApplicationContext()).open(url);
  }

  /**
   * Starts the command and does not wait for it.
   */
  protected static void launch(final ApplicationContext context, final String... command)
  {
    try
    {
      new ProcessBuilder(command).start();
    }
    catch (IOException e)
    {
      Log.e("Could not launch " + String.join(" ", command) + ": " + e.getMessage());
    }
  }

  /**
   * Whether the command runs and succeeds.
   */
  protected static boolean isAvailable(final String... command)
  {
    try
    {
      return new ProcessBuilder(command).start().waitFor() == 0;
    }
    catch (IOException e)
    {
      return false;
    }
    catch (InterruptedException e)
    {
      Thread.currentThread().interrupt();
      return false;
    }
  }
}
