/*
 * Checks the layout text that LayoutUtils parses and formats, along with the LayoutGroup
 * operations on the tree it builds: copying, removing items, simplifying, collecting ids and
 * summing weights.
 */
package talvatra;

import static org.junit.Assert.*;

import java.io.IOException;
import java.util.HashSet;

import org.junit.Test;

public class LayoutUtilsTest
{
  /**
   * Brackets hold a tab folder's items and parentheses a nested group. "-0x2:c" marks c as not
   * fill, and the trailing c names the current tab of its folder.
   */
  private static final String TEXT = "[+1x2:a ]([+3x1:b -0x2:c c ]([-1x1:d ][+2x2:e ]))";

  @Test
  public void parseAndFormatGiveTheSameText() throws IOException
  {
    final LayoutGroup layout = LayoutUtils.parse(TEXT);
    assertEquals(TEXT, LayoutUtils.format(layout));
    assertEquals("c", LayoutUtils.findItem("c", layout).getRadio().getCurrentId());
    assertFalse(LayoutUtils.findItem("c", layout).isFill());
  }

  @Test
  public void copySharesNoNodesAndDropsEmptyRadios() throws IOException
  {
    final LayoutGroup layout = LayoutUtils.parse("[+1x1:a ]([+1x1:b ][+1x1:c ])");
    final LayoutItem b = LayoutUtils.findItem("b", layout);
    b.getRadio().removeItem(b);
    final LayoutGroup copy = LayoutUtils.copyLayout(layout);
    // b's folder is empty after the removal, so the copy leaves it out.
    assertEquals("[+1x1:a ]([+1x1:c ])", LayoutUtils.format(copy));
    assertNotSame(LayoutUtils.findItem("a", layout), LayoutUtils.findItem("a", copy));
  }

  @Test
  public void removingTheCurrentItemMovesTheCurrentId() throws IOException
  {
    final LayoutGroup layout = LayoutUtils.parse("[+1x1:a +1x1:b b ]");
    final LayoutItem b = LayoutUtils.findItem("b", layout);
    b.getRadio().removeItem(b);
    // a takes over as current; a folder with one item is written without a current id, as in
    // "[+1x1:a ]".
    assertEquals("[+1x1:a ]", LayoutUtils.format(LayoutUtils.copyLayout(layout)));
  }

  @Test
  public void findItemThrowsForAMissingId() throws IOException
  {
    try
    {
      LayoutUtils.findItem("x", LayoutUtils.parse(TEXT));
      fail();
    }
    catch (LayoutException expected)
    {
      assertTrue(expected.getMessage().contains("x"));
    }
  }

  @Test
  public void simplifyRemovesEmptyRadiosAndUnwrapsSingleChildren() throws IOException
  {
    final LayoutGroup layout = LayoutUtils.parse("(([+1x1:a ]))([+1x1:b ][+1x1:c ])");
    final LayoutItem c = LayoutUtils.findItem("c", layout);
    c.getRadio().removeItem(c);
    layout.simplify();
    // The empty folder of c goes, and groups left with one child are unwrapped, down to the two
    // items a and b.
    assertEquals("[+1x1:a ][+1x1:b ]", LayoutUtils.format(layout));
  }

  @Test
  public void collectIdsRejectsARepeatedId() throws IOException
  {
    final HashSet ids = new HashSet();
    LayoutUtils.parse(TEXT).collectIds(ids);
    // TEXT holds the five ids a to e.
    assertEquals(5, ids.size());
    try
    {
      LayoutUtils.parse("[+1x1:a ][+1x1:a ]").collectIds(new HashSet());
      fail();
    }
    catch (IllegalArgumentException expected)
    {
    }
  }

  @Test
  public void weightsAddAlongTheAxisAndTakeTheMaximumAcross() throws IOException
  {
    final LayoutGroup layout = LayoutUtils.parse("[+2x1:a ][+3x4:b ]");
    // The top group stacks its children: heights add up (1+4=5) and the width is the larger one
    // (max(2,3)=3); true asks for the width.
    assertEquals(5, layout.getWeight(false));
    assertEquals(3, layout.getWeight(true));
    final LayoutGroup inner = (LayoutGroup)LayoutUtils.parse("([+2x1:a ][+3x4:b ])").children.get(0);
    // A nested group runs the other way: widths add up (2+3=5) and the height is max(1,4)=4.
    assertEquals(4, inner.getWeight(false));
    assertEquals(5, inner.getWeight(true));
  }

  @Test
  public void malformedTextIsRejected()
  {
    // Rejected in turn: an empty folder, a single weight, a missing colon, a weight beyond int
    // range, a current id not in the folder, trailing text, an unclosed group and an unclosed
    // folder.
    for (final String bad : new String[] {"[]", "[+1:a ]", "[+1x1a ]", "[+99999999999x1:a ]",
      "[+1x1:a +1x1:b c ]", "[+1x1:a ]x", "([+1x1:a ]", "[+1x1:a"})
    {
      try
      {
        LayoutUtils.parse(bad);
        fail(bad);
      }
      catch (IOException expected)
      {
      }
    }
  }
}
