/*
 * Checks that, with logcache.compress on, LogCacheCodec stores a long entry compressed and a
 * near-empty one plain, and reads both back at the offsets append returns.
 */
package talvatra;

import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs in a test JVM of its own with -Dlogcache.compress=true (see pom.xml).
 */
public class LogCacheCompressedTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void longEntriesAreStoredCompressedAndTinyOnesPlain() throws Exception
  {
    // Fails at once if the JVM was started without the property.
    assertEquals("true", System.getProperty("logcache.compress"));
    final File file = this.tmp.newFile();
    final LogCacheCodec cache = new LogCacheCodec(file);
    // The message is 750 characters long: the fifteen characters of "a long message " repeated
    // fifty times.
    final LogEntry big = LogCacheTest.entry(1, "a long message ".repeat(50));
    final long bigAt = cache.append(big);
    final long tinyAt = cache.append(new LogEntry(2, null, null, null, null, new ArrayList<>(), false));
    assertTrue(LogCacheTest.isCompressed(file, bigAt));
    assertFalse(LogCacheTest.isCompressed(file, tinyAt));
    final String read = LogCacheTest.describe(cache.readAt(bigAt));
    assertTrue(read.startsWith("1|" + big.getDate() + "|joe|" + big.getMessage() + "|trunk|false\nADD trunk/a"));
    // The tiny entry reads back with every field still null.
    assertEquals("2|null|null|null|null|false", LogCacheTest.describe(cache.readAt(tinyAt)));
  }
}
