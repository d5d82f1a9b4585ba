package talvatra;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import org.jetbrains.annotations.Nullable;

/**
 * Binary log file format: Empty file or sequence of entries.<br><br>
 * 
 * An entry contains the following information (the serialization methods alone
 * should be very helpful to understand the format):<br><br>
 * 
 * <li>Revision number<br>
 * <li>A boolean flagging whether a date follows; if so, the date in milliseconds<br>
 * <li>A boolean flagging whether the following content is compressed<br>
 * <li>If compressed: The length of the uncompressed content; the compressed content<br>
 * <li>If not compressed: The content itself<br>
 * <br>
 * 
 * The uncompressed content uses this format:<br>
 * <li>An optional revision author<br>
 * <li>An optional log message<br>
 * <li>The common path<br>
 * <li>The number of log changes as an integer<br>
 * <li>For each log change: The action as a char, the path, the copy source path, the copy source revision
 * number, the node kind as a char<br><br>
 * 
 * <b>String format</b><br>
 * Strings are written as UTF-8 data preceded by their length as a 32bit integer. Optional strings are preceded
 * by a boolean flagging whether they are present.<br><br>
 * 
 * <b>Path format</b><br>
 * A null path is written as the empty string, any other path is written with a leading '/'. This makes the
 * difference between a null path and an empty path.
 */
final class LogCacheCodec extends AbstractLogCache {

  /**
   * Read once when the class loads. Compression stays off unless the setting is true, and the flag
   * only affects writing, since every entry records its own "compressed" flag.
   */
  private final static boolean compress = SettingsLookup.getBoolean("logcache.compress", false);

  public LogCacheCodec(File file) {
    super(file);
  }

  /**
   * Returns the byte offset where the new entry starts. That offset is what readAt expects.
   */
  public long append(LogEntry entry) throws IOException {
    return writeEntry(entry, openChannel());
  }

  /**
   * The argument is the byte offset of an entry's start, as returned by append.
   */
  public LogEntry readAt(long offset) throws IOException {
    return readEntry(offset, openChannel());
  }

  /**
   * Reads the entry at currentOffset only to move the channel position past it.
   */
  public long nextOffset(long currentOffset) throws IOException {
    LogChannel channel = openChannel();

    readEntry(currentOffset, channel);
    return channel.position();
  }

  /**
   * Reads one long at the channel's current position.
   */
  public static long readRevision(LogChannel channel) {
    return channel.readLong();
  }

  public static void writeRevision(LogChannel channel, long revision) {
    channel.writeLong(revision);
  }

  /**
   * Always appends at the end of the channel, whatever its current position. The field order here
   * must match readEntry exactly, or existing files become unreadable.
   */
  public static long writeEntry(LogEntry entry, LogChannel channel) throws IOException {
    // append mode
    channel.seek(channel.size());

    // Taken after the seek, so this equals the channel size before the write.
    long start = channel.position();

    // write the revision
    writeRevision(channel, entry.getRevision());

    // date
    writeDate(entry, channel);

    ByteArrayOutputStream buffer = new ByteArrayOutputStream(4096);
    DataOutputStream bufferOut = new DataOutputStream(buffer);

    // write the author
    writeOptionalString(entry, bufferOut);

    // write the message
    writeOptionalMessage(entry, bufferOut);

    // write the common path
    writePath(entry.getPath(), bufferOut);

    // Sorts a copy so the entry's own list is not reordered. Sorting gives a fixed change order in
    // the file.
    List<LogChange> changes = new ArrayList<LogChange>(entry.getChanges());

    Collections.sort(changes, ChangeComparator.ORDER);

    // write the change items
    bufferOut.writeInt(changes.size());
    for (LogChange item : changes)
      writeChange(item, bufferOut);

    // Closing flushes the data stream so toByteArray sees every byte.
    bufferOut.close();

    byte[] uncompressed = buffer.toByteArray();
    byte[] compressed = compress ? compress(uncompressed) : null;

    // The compressed form is kept only if it saves more than 8 bytes. For example, with 100
    // uncompressed bytes, compressed data must be at most 91 bytes.
    if (compressed != null && compressed.length < (uncompressed.length - 8)) {
      // write "compressed" flag
      channel.writeBoolean(true);
      // write the uncompressed length
      channel.writeInt(uncompressed.length);
      // write the compressed data
      channel.writeBytes(compressed);
    } else {
      // write "compressed" flag
      channel.writeBoolean(false);
      // write the uncompressed data
      channel.writeBytes(uncompressed);
    }

    return start;
  }

  /**
   * Throws IOException if offset is at or past the end. Reads fields in the same order writeEntry
   * wrote them and leaves the channel positioned after the entry.
   */
  public static LogEntry readEntry(long offset, LogChannel channel) throws IOException {
    if (offset >= channel.size()) {
      throw new IOException("Unexpected EOF");
    }

    channel.seek(offset);

    long revision = readRevision(channel);
    Date date = readDate(channel);

    byte[] uncompressedData;

    boolean compressed = channel.readBoolean();
    if (compressed) {
      // read the length of the uncompressed data
      int expectedLength = channel.readInt();
      byte[] compressedData = channel.readBytes();

      // Fails unless inflating yields exactly the stored uncompressed length.
      uncompressedData = decompress(compressedData, expectedLength);
    } else {
      uncompressedData = channel.readBytes();
    }

    DataInputStream uncompressed = new DataInputStream(new ByteArrayInputStream(uncompressedData));

    String author = readOptionalString(uncompressed);

    String message = readOptionalMessage(uncompressed);

    String commonPath = readPath(uncompressed);

    // Every change of this entry gets the same parent, derived from the common path.
    String commonParent = LogPaths.toDirectory(commonPath);

    int changeCount = uncompressed.readInt();
    List<LogChange> changes = new ArrayList<LogChange>();

    // A zero or negative count yields an empty change list.
    for (int i = 0; i < changeCount; i++) {
      changes.add(readChange(uncompressed, commonParent));
    }

    // Entries read from the cache are marked as not partial.
    return new LogEntry(revision, date, author, message, commonPath, changes, false);
  }

  @Nullable
  private static String readOptionalString(DataInputStream in) throws IOException {
    return in.readBoolean() ? readString(in) : null;
  }

  /**
   * Writes the author as a presence flag followed by the string only when the author is non-null.
   */
  private static void writeOptionalString(LogEntry entry, DataOutputStream dest) throws IOException {
    String author = entry.getAuthor();
    if (author != null) {
      dest.writeBoolean(true);
      writeString(author, dest);
    } else {
      dest.writeBoolean(false);
    }
  }

  /**
   * Mirror of writeDate: a flag, then the time in milliseconds only when the flag is true.
   */
  @Nullable
  private static Date readDate(LogChannel channel) {
    Date date;
    if (channel.readBoolean()) {
      date = new Date(channel.readLong());
    } else {
      date = null;
    }
    return date;
  }

  private static void writeDate(LogEntry entry, LogChannel out) {
    Date date = entry.getDate();
    if (date != null) {
      out.writeBoolean(true);
      out.writeLong(date.getTime());
    } else {
      out.writeBoolean(false);
    }
  }

  @Nullable
  private static String readOptionalMessage(DataInputStream in) throws IOException {
    return in.readBoolean() ? readString(in) : null;
  }

  private static void writeOptionalMessage(LogEntry entry, DataOutputStream dest) throws IOException {
    String message = entry.getMessage();
    if (message != null) {
      dest.writeBoolean(true);
      writeString(message, dest);
    } else {
      dest.writeBoolean(false);
    }
  }

  /**
   * The empty string means null. Otherwise the leading '/' is required and stripped, so "/trunk/a"
   * gives "trunk/a" and "/" gives "". The result must not end with '/'.
   */
  @Nullable
  private static String readPath(DataInputStream in) throws IOException {
    String path = readString(in);
    if (path.length() == 0) {
      return null;
    }
    if (path.charAt(0) != '/') {
      throw new IOException("Expected path beginning with '/'.");
    }
    path = path.substring(1);
    Preconditions.check(!path.endsWith("/"));
    return path;
  }

  /**
   * Null after normalization is written as "", anything else with a leading '/', so "trunk"
   * becomes "/trunk". This is how readPath tells null from an empty path.
   */
  private static void writePath(@Nullable String path, DataOutputStream dest) throws IOException {
    String normalized = LogPaths.normalize(path);
    if (normalized == null) {
      writeString("", dest);
    } else {
      writeString("/" + normalized, dest);
    }
  }

  /**
   * Field order must match writeChange.
   */
  private static LogChange readChange(DataInputStream in, @Nullable String parent) throws IOException {
    ChangeAction action = decodeAction(in.readChar());
    String localPath = readPath(in);
    String copyPath = readPath(in);
    long copyRevision = in.readLong();
    NodeType nodeType = decodeNodeKind(in.readChar());
    return new LogChange(localPath, action, nodeType, copyPath, copyRevision, parent);
  }

  private static void writeChange(LogChange item, DataOutputStream dest) throws IOException {
    char actionCode = encodeAction(item.getAction());
    dest.writeChar(actionCode);
    writePath(item.getPath(), dest);
    writePath(item.getCopyPath(), dest);
    dest.writeLong(item.getCopyRevision());
    dest.writeChar(encodeNodeKind(item.getNodeType()));
  }

  /**
   * These letters are the stored format; changing one makes existing caches unreadable. Null is
   * stored as char 0 and read back as null, and any other kind throws.
   */
  private static char encodeNodeKind(@Nullable NodeType nk) {
    if (nk == NodeType.FILE)
      return 'f';

    if (nk == NodeType.DIR)
      return 'd';

    if (nk == NodeType.NONE)
      return 'n';

    if (nk == NodeType.UNKNOWN)
      return 'u';

    if (nk == null)
      return 0;

    throw new LayoutException(String.valueOf(nk));
  }

  private static NodeType decodeNodeKind(char nkCode) {
    if (nkCode == 'f') {
      return NodeType.FILE;
    }
    if (nkCode == 'd') {
      return NodeType.DIR;
    }
    if (nkCode == 'n') {
      return NodeType.NONE;
    }
    if (nkCode == 'u') {
      return NodeType.UNKNOWN;
    }
    if (nkCode == 0) {
      return null;
    }
    throw new LayoutException(String.valueOf(nkCode));
  }

  /**
   * The letters are part of the stored format. Null is stored as char 0, and unknown actions throw
   * LayoutException.
   */
  private static char encodeAction(@Nullable ChangeAction action) {
    if (action == ChangeAction.ADD) {
      return 'A';
    }
    if (action == ChangeAction.DELETE) {
      return 'D';
    }
    if (action == ChangeAction.MODIFY) {
      return 'M';
    }
    if (action == ChangeAction.REPLACE) {
      return 'R';
    }
    if (action == null) {
      return 0;
    }
    throw new LayoutException(String.valueOf(action));
  }

  private static ChangeAction decodeAction(char actionCode) {
    if (actionCode == 'A') {
      return ChangeAction.ADD;
    }
    if (actionCode == 'D') {
      return ChangeAction.DELETE;
    }
    if (actionCode == 'M') {
      return ChangeAction.MODIFY;
    }
    if (actionCode == 'R') {
      return ChangeAction.REPLACE;
    }
    if (actionCode == 0) {
      return null;
    }
    throw new LayoutException(String.valueOf(actionCode));
  }

  /**
   * The length prefix counts UTF-8 bytes, not chars, so "ä" is written with length 2.
   */
  private static void writeString(String value, DataOutputStream dest) throws IOException {
    byte[] utf = value.getBytes("UTF-8");
    dest.writeInt(utf.length);
    dest.write(utf);
  }

  /**
   * A length of 0 yields the empty string. The check requires a single read to fill the whole
   * buffer.
   */
  private static String readString(DataInputStream in) throws IOException {
    byte[] utf = new byte[in.readInt()];
    Preconditions.check(in.read(utf) == utf.length);
    return new String(utf, "UTF-8");
  }

  /**
   * Deflates at best compression into a buffer the size of the input, then trims it to the bytes
   * produced.
   */
  private static byte[] compress(byte[] data) {
    Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION);
    deflater.setInput(data);
    deflater.finish();
    byte[] result = new byte[data.length];
    int size = deflater.deflate(result);
    deflater.end();
    byte[] trimmed = new byte[size];
    System.arraycopy(result, 0, trimmed, 0, size);
    return trimmed;
  }

  /**
   * Requires that all input is consumed and exactly expectedLength bytes come out. Malformed data
   * surfaces as an IOException carrying the original cause.
   */
  private static byte[] decompress(byte[] data, int expectedLength) throws IOException {
    Inflater inflater = new Inflater();
    inflater.setInput(data);
    byte[] result = new byte[expectedLength];
    try {
      int size = inflater.inflate(result);
      Preconditions.check(inflater.getRemaining() == 0);
      Preconditions.check(expectedLength == size);
      return result;
    } catch (DataFormatException e) {
      IOException ioException = new IOException("DataFormatException");
      ioException.initCause(e);
      throw ioException;
    } finally {
      inflater.end();
    }
  }
}
