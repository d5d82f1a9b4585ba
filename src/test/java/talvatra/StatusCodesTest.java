/*
 * Checks the byte codes of node, property and external statuses and of entry kinds in both
 * directions: values that round-trip, codes that fold onto another value, out-of-range codes and
 * null. It also checks normalized paths, which end in a slash.
 */
package talvatra;

import static org.junit.Assert.*;

import java.io.IOException;

import org.junit.Test;

public class StatusCodesTest
{
  @Test
  public void nodeStatusCodesRoundTrip() throws IOException
  {
    // Each listed code decodes and encodes back to itself; codes missing from the list are checked
    // separately or not at all.
    for (final byte code : new byte[] {0, 1, 2, 4, 6, 7, 9, 10, 11, 12, 13, 14})
    {
      assertEquals(code, NodeStatus.toCode(NodeStatus.fromCode(code)));
    }
    // null encodes as -1, and both 5 and -1 decode to NORMAL.
    assertEquals(-1, NodeStatus.toCode(null));
    assertSame(NodeStatus.NORMAL, NodeStatus.fromCode((byte)5));
    assertSame(NodeStatus.NORMAL, NodeStatus.fromCode((byte)-1));
    try
    {
      // Code 15 is out of range and throws IOException, whereas the property and external decoders
      // signal bad codes with LayoutException.
      NodeStatus.fromCode((byte)15);
      fail();
    }
    catch (IOException expected)
    {
    }
  }

  @Test
  public void propertyAndExternalStatusCodes()
  {
    assertEquals(9, PropertyStatus.toCode(PropertyStatus.fromCode((byte)9)));
    assertEquals(1, PropertyStatus.toCode(PropertyStatus.fromCode((byte)1)));
    // Property code 2 encodes back as 7, and 8 decodes to UNCHANGED, so decoding is many-to-one
    // for some codes.
    assertEquals(7, PropertyStatus.toCode(PropertyStatus.fromCode((byte)2)));
    assertSame(PropertyStatus.UNCHANGED, PropertyStatus.fromCode((byte)8));
    assertEquals(3, ExternalStatus.toCode(ExternalStatus.fromCode((byte)3)));
    assertEquals(12, ExternalStatus.toCode(ExternalStatus.fromCode((byte)12)));
    // External code 7 decodes to a value that encodes as -1.
    assertEquals(-1, ExternalStatus.toCode(ExternalStatus.fromCode((byte)7)));
    // -2 and 14 lie outside the accepted range of both decoders.
    for (final byte bad : new byte[] {-2, 14})
    {
      assertThrows(LayoutException.class, () -> PropertyStatus.fromCode(bad));
      assertThrows(LayoutException.class, () -> ExternalStatus.fromCode(bad));
    }
  }

  @Test
  public void entryKindCodes()
  {
    assertSame(EntryKind.DIR, EntryKind.fromCode(0));
    // Entry kind 3 encodes back as 1, 4 is rejected, and encoding null throws rather than
    // returning a code.
    assertEquals(1, EntryKind.toCode(EntryKind.fromCode(3)));
    assertEquals(5, EntryKind.toCode(EntryKind.fromCode(5)));
    assertThrows(LayoutException.class, () -> EntryKind.fromCode(4));
    assertThrows(LayoutException.class, () -> EntryKind.toCode(null));
  }

  @Test
  public void normalizedPaths()
  {
    // Backslashes become slashes and a trailing slash is added; an empty string gives the shared
    // EMPTY instance.
    final NormalizedPath a = NormalizedPath.parse("a\\b");
    assertEquals("a/b/", a.getPath());
    assertSame(NormalizedPath.EMPTY, NormalizedPath.parse(""));
    assertEquals("a/b/c/", NormalizedPath.resolve(a, "c").getPath());
    assertEquals("c/", NormalizedPath.resolve(NormalizedPath.EMPTY, "c").getPath());
    // resolve takes a single segment, so a name containing '/' throws IllegalStateException.
    assertThrows(IllegalStateException.class, () -> NormalizedPath.resolve(a, "c/d"));
    // The second argument decides whether the path itself counts; the trailing slash keeps "a/"
    // from matching "ab/".
    assertTrue(a.isAncestorOf(NormalizedPath.parse("a/b/c"), false));
    assertFalse(a.isAncestorOf(a, false));
    assertTrue(a.isAncestorOf(a, true));
    assertFalse(NormalizedPath.parse("a").isAncestorOf(NormalizedPath.parse("ab"), true));
    assertTrue(NormalizedPath.EMPTY.isAncestorOf(a, false));
  }
}
