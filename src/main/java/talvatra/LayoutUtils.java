/*
 * Converts layouts to and from a compact text form and offers helpers built on it. format writes a
 * root's children through LayoutStringifier. parse reads the same text back by recursive descent
 * over a PushbackReader: each step reads one character and, if that character does not start what
 * it expects, unreads it and returns null. copyLayout chains the two to build an independent copy,
 * and findItem searches with ItemFinder.
 */
package talvatra;

import java.io.EOFException;
import java.io.IOException;
import java.io.PushbackReader;
import java.io.Reader;
import java.io.StringReader;
import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class LayoutUtils
{
  public static boolean isValidId(final String id)
  {
    if (id == null)
    {
      throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
    }
    // Matches readId, which ends an id at the first space, so any valid id survives a format and
    // parse round trip.
    return (id.length() > 0) && (id.indexOf(' ') < 0);
  }

  public static @NotNull LayoutGroup createLayout()
  {
    return new LayoutGroup();
  }

  public static @NotNull String format(final LayoutGroup layout)
  {
    if (layout == null)
    {
      throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
    }
    final StringBuilder buf = new StringBuilder();
    layout.appendTo(buf);
    return buf.toString();
  }

  public static @NotNull LayoutGroup parse(final String layout) throws IOException
  {
    if (layout == null)
    {
      throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
    }
    final LayoutGroup root = LayoutUtils.createLayout();
    // A pushback of one character is enough, because each step unreads at most the one character
    // it just read.
    final PushbackReader reader = new PushbackReader(new StringReader(layout), 1);
    parseItems(reader, root);
    // parseItems stops at the first character that starts neither a group nor a radio group;
    // anything left over, such as a stray ')', is rejected here.
    if (reader.read() != -1)
    {
      throw new IOException("EOF expected");
    }
    return root;
  }

  public static @NotNull LayoutGroup copyLayout(final LayoutGroup original)
  {
    if (original == null)
    {
      throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
    }
    LayoutGroup copy;
    try
    {
      // The round trip through text builds entirely new nodes, so the copy shares no nodes with
      // the original.
      copy = LayoutUtils.parse(LayoutUtils.format(original));
    }
    catch (IOException e)
    {
      // The text came from format, so a parse failure is rethrown unchecked as a LayoutException.
      throw new LayoutException(e);
    }
    copy.pruneEmpty();
    return copy;
  }

  public static @NotNull LayoutItem findItem(final String itemId, final LayoutGroup layout)
  {
    if (itemId == null)
    {
      throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
    }
    if (layout == null)
    {
      throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "1"));
    }
    // The single-element array acts as an out-parameter that the visitor can fill.
    final LayoutItem[] result = new LayoutItem[1];
    layout.traverse(new ItemFinder(itemId, result));
    if (result[0] == null)
    {
      throw new LayoutException("No item " + itemId + " was found in layout " + LayoutUtils.format(layout));
    }
    return result[0];
  }

  private static void parseItems(final @NotNull PushbackReader reader, final @NotNull LayoutGroup parent) throws IOException
  {
    if (reader == null)
    {
      throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
    }
    if (parent == null)
    {
      throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "1"));
    }
    // A group is tried first; when parseGroup pushes its character back, parseRadio reads that
    // same character, and the loop ends when neither matches.
    while (true)
    {
      final LayoutGroup group = parseGroup(reader);
      if (group != null)
      {
        parent.addGroup(group);
      }
      else
      {
        final RadioGroup radio = parseRadio(reader);
        if (radio == null)
        {
          break;
        }
        parent.addRadio(radio);
      }
    }
  }

  private static LayoutGroup parseGroup(final @NotNull PushbackReader reader) throws IOException
  {
    if (reader == null)
    {
      throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
    }
    final int open = reader.read();
    if (open != '(')
    {
      unreadUnlessEnd(reader, open);
      return null;
    }
    final LayoutGroup group = new LayoutGroup();
    parseItems(reader, group);
    // The nested parseItems stopped at the first character it could not match, and that character
    // must close this group.
    final int close = reader.read();
    if (close != ')')
    {
      reader.unread(close);
      throw new IOException("Expected )");
    }
    return group;
  }

  private static RadioGroup parseRadio(final @NotNull PushbackReader reader) throws IOException
  {
    if (reader == null)
    {
      throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
    }
    final int open = reader.read();
    if (open != '[')
    {
      unreadUnlessEnd(reader, open);
      return null;
    }
    final Set ids = new HashSet();
    final RadioGroup radio = new RadioGroup();
    while (true)
    {
      final LayoutItem item = parseItem(reader);
      if (item == null)
      {
        break;
      }
      // The set holds the distinct ids used to pick and check the current id; every parsed item is
      // still added to the group.
      ids.add(item.id);
      radio.addItem(item);
    }
    // Empty brackets are an error, which is why the writer leaves out empty radio groups.
    if (ids.isEmpty())
    {
      throw new IOException("item expected");
    }
    String currentId;
    if (ids.size() == 1)
    {
      // With one distinct id no current id is written, as in "[+1x1:a ]", so that id is used.
      currentId = (String)ids.iterator().next();
    }
    else
    {
      // with several items the current id follows them
      currentId = readId(reader);
      if (currentId.length() == 0)
      {
        throw new IOException("current-id expected");
      }
      // Example: items a and b followed by "c " fail here, because c names no item.
      if (!ids.contains(currentId))
      {
        throw new IOException("invalid current-id '" + currentId + "' found; expected one of " + ids.toString());
      }
    }
    radio.setCurrentId(currentId);
    final int close = reader.read();
    if (close != ']')
    {
      reader.unread(close);
      throw new IOException("Expected ]");
    }
    return radio;
  }

  // item syntax: {+|-}weightX 'x' weightY ':' id ' '
  private static LayoutItem parseItem(final @NotNull PushbackReader reader) throws IOException
  {
    if (reader == null)
    {
      throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
    }
    // Any character other than '+' or '-' ends the item list without being consumed, so the caller
    // reads ']' or the current id next.
    final int prefix = reader.read();
    if (prefix != '+' && prefix != '-')
    {
      unreadUnlessEnd(reader, prefix);
      return null;
    }
    final boolean fill = prefix == '+';
    // Example: "-10x2:a " gives fill false, weightX 10, weightY 2 and id a.
    final int weightX = readWeight(reader);
    final int x = reader.read();
    if (x != 'x')
    {
      throw new IOException("Expected 'x' between weightX and weightY");
    }
    final int weightY = readWeight(reader);
    final int separator = reader.read();
    if (separator != ':')
    {
      throw new IOException("Expected ':' between weightY and id");
    }
    final String id = readId(reader);
    if (id.length() == 0)
    {
      throw new IOException("Expected non-empty id");
    }
    return new LayoutItem(id, weightX, weightY, fill);
  }

  // ids are terminated by a single space
  private static String readId(final Reader reader) throws IOException
  {
    final StringBuilder buf = new StringBuilder();
    int r;
    // Reads up to and including the ending space; an empty result means the space came first, and
    // callers reject that.
    for (r = reader.read(); r != ' '; r = reader.read())
    {
      if (r == -1)
      {
        // Reaching the end before a space is an error, so an id at the very end without its space
        // cannot be parsed.
        throw new EOFException();
      }
      buf.append((char)r);
    }
    return buf.toString();
  }

  private static int readWeight(final PushbackReader reader) throws IOException
  {
    final StringBuilder buf = new StringBuilder();
    int r;
    for (r = reader.read(); r >= '0' && r <= '9'; r = reader.read())
    {
      buf.append((char)r);
    }
    // The first non-digit is pushed back for the caller, such as the 'x' after "12".
    reader.unread(r);
    if (buf.length() == 0)
    {
      throw new IOException("Could not parse weight");
    }
    try
    {
      // Only digits reach here; a value too large for an int raises NumberFormatException, which
      // is rethrown as an IOException.
      return Integer.parseInt(buf.toString());
    }
    catch (NumberFormatException e)
    {
      throw new IOException("Could not parse weight", e);
    }
  }

  // The end of input is not pushed back: unread(-1) would push the character 0xFFFF.
  private static void unreadUnlessEnd(final PushbackReader reader, final int c) throws IOException
  {
    if (c != -1)
    {
      reader.unread(c);
    }
  }
}
