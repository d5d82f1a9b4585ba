/*
 * Tests a codec that appends log entries to a file and reads them back by byte offset, and a
 * receiver that forwards entries either as they are or stripped of their changes. Entries are
 * compared through describe, which puts every field and every change into one string. The first
 * test writes a full entry and then a bare one, and checks offsets, the round trip, the order of
 * changes, reads at or past the end, and one flag byte read straight from the file.
 */
package talvatra;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LogCacheTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Joins revision, date, author, message, path and partial flag with '|', then adds one line per
   * change; null fields print as "null", so a bare entry with no changes gives
   * "8|null|null|null|null|false".
   */
  static String describe(final LogEntry e)
  {
    final StringBuilder s = new StringBuilder(e.getRevision() + "|" + e.getDate() + "|" + e.getAuthor() + "|"
      + e.getMessage() + "|" + e.getPath() + "|" + e.isPartial());
    for (final LogChange c : e.getChanges())
    {
      s.append("\n").append(c.getAction()).append(' ').append(c.getPath()).append(' ').append(c.getNodeType()).append(' ')
        .append(c.getCopyPath()).append('@').append(c.getCopyRevision()).append(" in ").append(c.getParent());
    }
    return s.toString();
  }

  /**
   * The five changes are deliberately out of order, include two changes on trunk/a, and include
   * one with a null action and node type, so the codec's sorting and its null handling are both
   * exercised.
   */
  static LogEntry entry(final long revision, final String message)
  {
    final List<LogChange> changes = Arrays.asList(
      new LogChange("trunk/b", ChangeAction.MODIFY, NodeType.FILE, null, -1, "trunk/"),
      new LogChange("trunk/a", ChangeAction.REPLACE, NodeType.DIR, "branches/x", 3, "trunk/"),
      new LogChange("trunk/a", ChangeAction.ADD, NodeType.UNKNOWN, null, -1, "trunk/"),
      new LogChange("trunk/c", ChangeAction.DELETE, NodeType.NONE, null, -1, "trunk/"),
      new LogChange("trunk/d", null, null, null, -1, "trunk/"));
    return new LogEntry(revision, new Date(1234567L), "joe", message, "trunk", changes, true);
  }

  /**
   * Reads a boolean at offset + 8, then seeks to offset + 17 if it was true or offset + 9 if
   * false, and returns the byte found there; the test only relies on that byte being false for the
   * first entry.
   */
  static boolean isCompressed(final File file, final long offset) throws IOException
  {
    try (RandomAccessFile f = new RandomAccessFile(file, "r"))
    {
      f.seek(offset + 8);
      f.seek(offset + (f.readBoolean() ? 17 : 9));
      return f.readBoolean();
    }
  }

  @Test
  public void appendedEntriesReadBackAtTheirOffsets() throws IOException
  {
    final File file = this.tmp.newFile();
    final LogCacheCodec cache = new LogCacheCodec(file);
    final LogEntry full = entry(7, "message ä");
    // Has null date, author, message and path, an empty change list and partial false, to check
    // that nulls survive the round trip.
    final LogEntry bare = new LogEntry(8, null, null, null, null, new ArrayList<>(), false);
    final long first = cache.append(full);
    final long second = cache.append(bare);
    // The file starts empty, so the first append lands at offset 0.
    assertEquals(0, first);
    assertEquals("8|null|null|null|null|false", describe(cache.readAt(second)));
    final List<LogChange> sorted = new ArrayList<>(full.getChanges());
    sorted.sort(ChangeComparator.ORDER);
    // The expected entry uses the comparator's order and partial false even though full was
    // written with true, so the read-back entry carries sorted changes and a false partial flag.
    final String expected = describe(new LogEntry(7, full.getDate(), "joe", "message ä", "trunk", sorted, false));
    assertEquals(expected, describe(cache.readAt(first)));
    // With equal paths, ADD sorts ahead of REPLACE.
    assertTrue(expected.indexOf("ADD trunk/a") < expected.indexOf("REPLACE trunk/a"));
    assertFalse(isCompressed(file, first));

    // nextOffset of one entry is where the next entry starts; for the last entry it equals the
    // file length.
    assertEquals(second, cache.nextOffset(first));
    assertEquals(file.length(), cache.nextOffset(second));
    // A read exactly at the end of the file and a read past it both fail with IOException.
    assertThrows(IOException.class, () -> cache.readAt(file.length()));
    assertThrows(IOException.class, () -> cache.readAt(file.length() + 5));
  }

  @Test
  public void flatReceiverDropsChangesOnlyWhenAsked()
  {
    final List<LogEntry> seen = new ArrayList<>();
    final LogEntry e = entry(3, "m");
    // With true the receiver gets the very same object; with false it gets an entry that has the
    // same fields but no change lines.
    FlatLogReceiver.create(seen::add, true).handle(e);
    FlatLogReceiver.create(seen::add, false).handle(e);
    assertSame(e, seen.get(0));
    assertEquals("3|" + e.getDate() + "|joe|m|trunk|true", describe(seen.get(1)));
  }
}
