/*
 * Checks the rules of repository-relative paths and repository URLs: the shared root, parents,
 * names, joining, strict and inclusive ancestry, re-basing under a prefix, relativizing files, and
 * URL decoding and resolution.
 */
package talvatra;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

public class PathsTest
{
  @Test
  public void relPathRules()
  {
    final RelPath ab = RelPath.of("a/b");
    // An empty string yields the shared ROOT instance, which has no parent and an empty name.
    assertSame(RelPath.ROOT, RelPath.of(""));
    assertEquals(RelPath.of("a"), ab.getParent());
    assertSame(RelPath.ROOT, RelPath.of("a").getParent());
    assertNull(RelPath.ROOT.getParent());
    assertEquals("b", ab.getName());
    assertEquals("", RelPath.ROOT.getName());
    assertEquals("a/b/lib/x", RelPath.join(ab, "lib/x").getPath());
    assertEquals(ab, RelPath.join(RelPath.ROOT, ab));
    assertTrue(RelPath.of("a").isAncestorOf(ab));
    // isAncestorOf excludes the path itself while covers includes it; both match whole segments,
    // so "a" does not cover "ab".
    assertFalse(ab.isAncestorOf(ab));
    assertTrue(ab.covers(ab));
    assertFalse(RelPath.of("a").covers(RelPath.of("ab")));
    assertTrue(RelPath.ROOT.covers(ab));
    // attachTo strips the base when the path lies under it and otherwise returns the path
    // unchanged.
    assertEquals(RelPath.of("gone"), RelPath.of("trunk/a/gone").attachTo(RelPath.of("trunk/a")));
    assertEquals(RelPath.of("x/y"), RelPath.of("x/y").attachTo(RelPath.of("trunk")));
    assertEquals(RelPath.of("x/y"), PathUtil.relativize(new File("/r"), new File("/r/x/y")));
    // A file that only shares a name prefix with the root, such as /rx under /r, gives null.
    assertNull(PathUtil.relativize(new File("/r"), new File("/rx")));
  }

  @Test
  public void repoUrlRules() throws Exception
  {
    final RepoUrl root = RepoUrl.parse("file:///srv/repo/");
    final RepoUrl url = RepoUrl.parse("file:///srv/repo/trunk/a%20b/c%25");
    // Parsing drops the trailing slash, and relativeTo percent-decodes, so %20 becomes a space and
    // %25 becomes '%'.
    assertEquals("file:///srv/repo", root.toString());
    assertEquals("trunk/a b/c%", url.relativeTo(root).getPath());
    assertSame(RelPath.ROOT, root.relativeTo(root));
    // relativeTo gives null when the URL is not under the base, including a sibling whose name
    // extends the base name.
    assertNull(root.relativeTo(url));
    assertNull(RepoUrl.parse("file:///srv/repo2").relativeTo(root));
    assertEquals(url, root.resolve(RelPath.of("trunk/a b/c%")));
    assertThrows(org.apache.subversion.javahl.SubversionException.class, () -> RepoUrl.parse("no url"));
  }
}
