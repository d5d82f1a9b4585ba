/*
 * Covers the rules behind scans that need no repository: a request's ordered per-path depths and
 * deferral, how a node status set inherits depths and knows ancestors, glob matching, and
 * svn:externals parsing with URL resolution.
 */
package talvatra;

import static org.junit.Assert.*;

import java.util.List;
import java.util.Set;

import org.apache.subversion.javahl.types.ExternalItem;
import org.junit.Test;

public class ScanRulesTest
{
  @Test
  public void scanRequestKeepsOrderAndReplacesDepths()
  {
    final ScanRequest request = ScanRequest.of(RelPath.of("a/b"), ScanDepth.FILES);
    request.put(RelPath.of("c"), ScanDepth.EMPTY);
    // Putting a path that is already present replaces its depth in place, so a/b stays first and
    // now has INFINITY.
    request.put(RelPath.of("a/b"), ScanDepth.INFINITY);
    final List<ScanNode> nodes = request.getNodes();
    assertEquals("[a/b@INFINITY, c@EMPTY]", nodes.toString());
    // Beginning the first node defers the other requested path; a deferred path counts as visited,
    // while a, which is only an ancestor, does not.
    request.beginNode(nodes.get(0));
    assertEquals(Set.of(RelPath.of("c")), request.getDeferred());
    assertTrue(request.isVisited(RelPath.of("c")));
    assertFalse(request.isVisited(RelPath.of("a")));
    // covers(x, y) holds when x reaches at least as deep as y, and FILES does not reach
    // IMMEDIATES.
    assertTrue(ScanDepth.covers(ScanDepth.INFINITY, ScanDepth.IMMEDIATES));
    assertFalse(ScanDepth.covers(ScanDepth.FILES, ScanDepth.IMMEDIATES));
  }

  @Test
  public void nodeStatusSetInheritsInfinityAndKnowsAncestors()
  {
    final ScanRequest request = ScanRequest.of(RelPath.of("a/b/c"), ScanDepth.FILES);
    request.put(RelPath.of("x"), ScanDepth.INFINITY);
    final NodeStatusSet set = new NodeStatusSet(request.getRequested(), new PathMapper());
    // The exact requested path gives its depth; a descendant of the INFINITY path gives INFINITY
    // with false as the second argument and null with true; a descendant of the FILES path gives
    // null.
    assertEquals(ScanDepth.FILES, set.depthOf(RelPath.of("a/b/c"), true));
    assertEquals(ScanDepth.INFINITY, set.depthOf(RelPath.of("x/y/z"), false));
    assertNull(set.depthOf(RelPath.of("x/y/z"), true));
    assertNull(set.depthOf(RelPath.of("a/b/c/d"), false));
    // contains holds for the requested paths' ancestors, ROOT included, but not for a path below
    // the FILES path; getChildren returns the next segment toward each requested path.
    assertTrue(set.contains(RelPath.ROOT));
    assertTrue(set.contains(RelPath.of("a/b")));
    assertFalse(set.contains(RelPath.of("a/b/c/d")));
    assertEquals(Set.of(RelPath.of("a"), RelPath.of("x")), set.getChildren(RelPath.ROOT));
    assertEquals(Set.of(RelPath.of("a/b/c")), set.getChildren(RelPath.of("a/b")));
  }

  @Test
  public void globPatterns()
  {
    // '*' matches any run of characters, '?' matches one character, "[0-9]" matches a class and
    // "[!a]" its negation, while '#', '+' and parentheses match themselves.
    assertTrue(PatternMatcher.matches("*.o", "main.o"));
    assertFalse(PatternMatcher.matches("*.o", "main.oo"));
    assertTrue(PatternMatcher.matches("*.so.[0-9]*", "lib.so.1.2"));
    assertFalse(PatternMatcher.matches("*.so.[0-9]*", "lib.so.x"));
    assertTrue(PatternMatcher.matches("?.txt", "a.txt"));
    assertTrue(PatternMatcher.matches("[!a]b", "xb"));
    assertFalse(PatternMatcher.matches("[!a]b", "ab"));
    assertTrue(PatternMatcher.matches("#*#", "#x#"));
    assertTrue(PatternMatcher.matches("a+b(1)", "a+b(1)"));
  }

  @Test
  public void externalsWithRevisionsAndRelativeUrls() throws Exception
  {
    // The third line has too many parts, and that one malformed line makes the whole parse return
    // an empty list.
    final List<ExternalItem> items = ExternalsParser.parse("-r5 ^/lib@7 lib/x\nhttp://h/r/t old\nbad line with too many parts", true);
    assertTrue(items.isEmpty());
    final List<ExternalItem> good = ExternalsParser.parse("-r5 ^/lib@7 lib/x\n../other o\n", true);
    assertEquals(2, good.size());
    final ExternalDef def = new ExternalDef(RelPath.of("lib/x"), good.get(0).getRevision(), good.get(0).getPegRevision(), null);
    assertEquals(5, def.getRevision());
    assertEquals(7, def.getPegRevision());
    // Without a -r option the revision comes out as -1.
    assertEquals(-1, new ExternalDef(RelPath.of("o"), good.get(1).getRevision(), good.get(1).getPegRevision(), null).getRevision());
    final RepoUrl root = RepoUrl.of("file:///r");
    final RepoUrl dir = RepoUrl.of("file:///r/trunk/d");
    assertEquals("file:///r/lib", ExternalsParser.resolve(good.get(0).getUrl(), root, dir).toString());
    assertEquals("file:///r/trunk/other", ExternalsParser.resolve("../other", root, dir).toString());
    assertEquals("file:///r/x", ExternalsParser.resolve("/r/x", root, dir).toString());
  }
}
