/*
 * JUnit tests that build a small committed working copy in a temporary folder before each test and
 * check DefaultWorkingCopyClient's static queries, its tree update with cancellation, StatusIndex
 * scanning under both settings of a system property, the incoming location of a tree conflict, and
 * PropertyList conversion. setUp runs before every test, so each test starts from the same
 * single-commit tree of a.txt, sub/b.txt and sub/deep/c.txt. The tests share no state beyond the
 * fixture that setUp rebuilds and the factory field.
 */
package talvatra;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.subversion.javahl.types.Depth;
import org.apache.subversion.javahl.types.Revision;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WorkingCopyClientTest
{
  /**
   * The rule gives every test a fresh root folder, so the fixture's repository and working copy
   * never carry over between tests.
   */
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private SvnFixture fx;
  private final SvnContextFactory factory = new SvnContextFactoryImpl();

  @Before
  public void setUp() throws Exception
  {
    this.fx = new SvnFixture(this.tmp.getRoot());
    this.fx.write("a.txt", "a");
    this.fx.write("sub/b.txt", "b");
    this.fx.write("sub/deep/c.txt", "c");
    this.fx.add("a.txt", "sub", "sub/b.txt", "sub/deep", "sub/deep/c.txt");
    // One commit puts all five items at revision 1, which the status index test reads back as "1".
    this.fx.commit();
  }

  @Test
  public void entriesOfOneFileAndOneDirectory() throws Exception
  {
    this.fx.write("a.txt", "changed");
    final File file = new File(this.fx.wc, "a.txt");
    final File dir = new File(this.fx.wc, "sub");
    assertEquals(ItemStatus.modified, DefaultWorkingCopyClient.getEntry(file, this.factory).getStatus());
    // As the assertions show, asDirEntry still yields an entry for a plain file, while asFileEntry
    // yields null for that file but an entry for the directory "sub", with its path relative to
    // the working-copy root.
    assertEquals(ItemStatus.modified, DefaultWorkingCopyClient.asDirEntry(file, this.factory).getStatus());
    assertNull(DefaultWorkingCopyClient.asFileEntry(file, this.factory));
    assertEquals(RelPath.of("sub"), DefaultWorkingCopyClient.asFileEntry(dir, this.factory).getPath());
  }

  @Test
  public void workingCopyQueriesInsideAndOutside() throws Exception
  {
    final File outside = this.tmp.newFolder("plain");
    final File sub = new File(this.fx.wc, "sub");
    // isWorkingCopy accepts any versioned directory inside the tree, while isWorkingCopyRoot holds
    // only for the absolute top directory.
    assertTrue(DefaultWorkingCopyClient.isWorkingCopy(sub, this.factory));
    assertFalse(DefaultWorkingCopyClient.isWorkingCopy(outside, this.factory));
    assertTrue(DefaultWorkingCopyClient.isWorkingCopyRoot(this.fx.wc.getAbsoluteFile(), this.factory));
    assertFalse(DefaultWorkingCopyClient.isWorkingCopyRoot(sub, this.factory));
    assertFalse(DefaultWorkingCopyClient.isWorkingCopyRoot(outside, this.factory));
    // tryResolveRoot maps a subdirectory to the absolute working-copy root and gives null for a
    // folder outside any working copy.
    assertEquals(this.fx.wc.getAbsoluteFile(), DefaultWorkingCopyClient.tryResolveRoot(sub, this.factory));
    assertNull(DefaultWorkingCopyClient.tryResolveRoot(outside, this.factory));
    assertTrue(DefaultWorkingCopyClient.isManaged(sub, this.factory));
    // write returns the written File, so an unversioned file just created checks as unmanaged.
    assertFalse(DefaultWorkingCopyClient.isManaged(this.fx.write("new.txt", "n"), this.factory));
    assertFalse(DefaultWorkingCopyClient.isManaged(outside, this.factory));
  }

  @Test
  public void updateTreeReturnsScannedDepthsAndPausesWhenCancelled() throws Exception
  {
    final ScanRequest request = ScanRequest.of(RelPath.of("sub"), ScanDepth.INFINITY);
    final DefaultWorkingCopyClient client = DefaultWorkingCopyClient.open(this.fx.wc, request,
      DefaultWorkingCopyClient.createDefaultScanner(), this.factory, CancellationCheck.NONE);
    assertTrue(client.isManaged(RelPath.of("sub/deep/c.txt")));
    // The returned request records what was scanned: each directory below "sub" at IMMEDIATES, and
    // no entry for the root, because the scan started at "sub".
    final ScanRequest scanned = client.updateTree(request, true, new WorkingCopyScanTest.Collector(), CancellationCheck.NONE);
    assertEquals(ScanDepth.IMMEDIATES, scanned.depthOf(RelPath.of("sub")));
    assertEquals(ScanDepth.IMMEDIATES, scanned.depthOf(RelPath.of("sub/deep")));
    assertNull(scanned.depthOf(RelPath.ROOT));
    try
    {
      // A cancellation check that answers true makes updateTree throw PausedException instead of
      // returning.
      client.updateTree(request, true, new WorkingCopyScanTest.Collector(), () -> true);
      fail();
    }
    catch (PausedException expected)
    {
    }
  }

  @Test
  public void statusIndexListsChildrenWithAndWithoutTheInfoThread() throws Exception
  {
    final List<Map<String, String>> runs = new ArrayList<>();
    for (final String threads : new String[] {"true", "false"})
    {
      // The loop runs the same scan once with the property set to "true" and once to "false",
      // keeping each run's results for a final comparison.
      System.setProperty("com.talvatra.status.scanner.multi-threading", threads);
      final StatusIndex index = StatusIndex.scan(this.factory, this.fx.wc, ScanRequest.of(RelPath.ROOT, ScanDepth.INFINITY),
        new ScanOptions(true, true, true, true), CancellationCheck.NONE);
      assertEquals(List.of(RelPath.of("sub/deep/c.txt")), index.getChildren(RelPath.of("sub/deep")));
      // The two children of "sub" are b.txt and the directory deep.
      assertEquals(2, index.getChildren(RelPath.of("sub")).size());
      final Map<String, String> entries = new TreeMap<>();
      for (final String p : new String[] {"", "a.txt", "sub", "sub/b.txt", "sub/deep", "sub/deep/c.txt"})
      {
        final StatusEntry e = index.getStatus(RelPath.of(p));
        // Revision, repository URL and last-changed author are joined into one string, so a single
        // map comparison covers all three fields for every path.
        entries.put(p, e.getRevision() + " " + e.getReposUrl() + " " + e.getLastChangedAuthor());
      }
      runs.add(entries);
    }
    // The property is cleared so later tests do not inherit the last value set in the loop.
    System.clearProperty("com.talvatra.status.scanner.multi-threading");
    // For example, sub/b.txt reads as revision 1, URL "sub/b.txt" (relative, not the full
    // repository URL) and author "tester".
    assertEquals("1 sub/b.txt tester", runs.get(0).get("sub/b.txt"));
    assertEquals(runs.get(0), runs.get(1));
  }

  @Test
  public void treeConflictGivesTheIncomingLocation() throws Exception
  {
    final File other = this.tmp.newFolder("other");
    // A second checkout deletes a.txt and commits that as revision 2, while the first working copy
    // edits a.txt and then updates, which brings the incoming deletion onto a local edit.
    this.fx.client.checkout(this.fx.url, other.getPath(), Revision.HEAD, Revision.HEAD, Depth.infinity, true, false);
    this.fx.client.remove(Collections.singleton(new File(other, "a.txt").getPath()), true, false, null, null, null);
    this.fx.client.commit(Collections.singleton(other.getPath()), Depth.infinity, false, false, null, null, i -> "d", null);
    this.fx.write("a.txt", "edited");
    this.fx.update();
    final File file = new File(this.fx.wc, "a.txt");
    final StatusBase entry = DefaultWorkingCopyClient.getEntry(file, this.factory);
    // The location comes from the entry's root, and the test expects the repository URL of a.txt
    // at revision 2, the revision that deleted it.
    final RevisionLocation location = entry.getRoot().getLocation(file);
    assertEquals(this.fx.url + "/a.txt", location.getUrl().toString());
    assertEquals(2, location.getRevision());
  }

  @Test
  public void propertyListKeepsSvnPropertiesAsText()
  {
    final Map<String, byte[]> props = new TreeMap<>();
    // Properties with the "svn:" prefix are expected back as text, while the custom one keeps its
    // raw bytes.
    props.put("svn:externals", "^/lib ext".getBytes(StandardCharsets.UTF_8));
    props.put("custom", new byte[] {1, 2});
    final PropertyList list = PropertyList.of(props);
    assertEquals("^/lib ext", list.getProperty("svn:externals").getText());
    assertArrayEquals(new byte[] {1, 2}, list.getProperty("custom").getBinary());
    assertNull(list.getProperty("other"));
    // A null map yields the shared EMPTY instance rather than a new list.
    assertSame(PropertyList.EMPTY, PropertyList.of(null));
  }
}
