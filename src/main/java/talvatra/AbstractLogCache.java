package talvatra;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A log cache kept in one file, opened on first use and then kept open.
 */
abstract class AbstractLogCache
{
  private final File file;
  private LogChannel channel;

  AbstractLogCache(final File file)
  {
    this.file = file;
  }

  protected synchronized LogChannel openChannel() throws IOException
  {
    if (this.channel == null)
    {
      this.channel = new LogChannel(new RandomAccessFile(this.file, "rw"));
    }
    return this.channel;
  }
}
