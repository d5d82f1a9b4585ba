/*
 * Hands out spinner frames one by one, cutting the strip into 16-pixel tiles on first use.
 */
package talvatra;

import org.eclipse.swt.graphics.Image;

import com.miratra.dock.gui.TiledImage;

/**
 * The frames of the spinner, cut from one strip of 16x16 tiles.
 */
final class AnimatedIcons
{
  private static final int SIZE = 16;
  private static Image[] frames;
  private static int next;

  private AnimatedIcons()
  {
  }

  static synchronized Image getNextSpinnerFrame()
  {
    // Frames are cut again when none exist yet or the first has been disposed. The count is the
    // strip width divided by 16, so a 128-pixel strip gives 8 frames and leftover pixels are
    // dropped.
    if (frames == null || frames[0].isDisposed())
    {
      final Image strip = Images.load("spinner.png");
      final TiledImage tiles = new TiledImage(strip, SIZE, SIZE, 0);
      frames = new Image[strip.getBounds().width / SIZE];
      for (int i = 0; i < frames.length; i++)
      {
        frames[i] = tiles.getTile(0, i);
      }
      strip.dispose();
    }
    // next starts at 0 and is advanced before it is read, so the first call returns frames[1];
    // with 8 frames the sequence runs 1 to 7, then 0.
    next = (next + 1) % frames.length;
    return frames[next];
  }
}
