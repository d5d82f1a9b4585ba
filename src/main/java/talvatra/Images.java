/*
 * Images are loaded from resources next to this class.
 */
package talvatra;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * The program's images, loaded once from its resources.
 */
final class Images
{
  private static Image logo;

  private Images()
  {
  }

  static Image load(final String name)
  {
    // The display is the calling thread's, so this must run on the UI thread. The caller owns the
    // new Image.
    return new Image(Display.getCurrent(), Images.class.getResourceAsStream(name));
  }

  static synchronized Image getToolBarLogo()
  {
    // A disposed logo is reloaded rather than handed out. synchronized keeps concurrent callers
    // from loading it twice.
    if (logo == null || logo.isDisposed())
    {
      logo = load("logo.png");
    }
    return logo;
  }
}
