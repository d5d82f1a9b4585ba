/*
 * Tests a scanner that compares a working-copy node with the repository and reports each
 * difference under it as an event. setUp commits a small tree, then commits revision 2 from a
 * second checkout, which edits a file's text, sets a property, deletes a file and adds a file and
 * a directory. It then indexes the first working copy, which is left at revision 1. Each test
 * hands the scanner an IndexNode backed by that index and compares the sorted event strings.
 */
package talvatra;

import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.subversion.javahl.SubversionException;
import org.apache.subversion.javahl.types.Depth;
import org.apache.subversion.javahl.types.NodeKind;
import org.apache.subversion.javahl.types.Revision;
import org.apache.subversion.javahl.types.Status;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RemoteStatusScannerTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private SvnFixture fx;
  private StatusIndex index;
  /**
   * Collects each reported event's text; scan sorts the list, so the assertions do not depend on
   * the order of reports.
   */
  private final List<String> events = new ArrayList<>();

  /**
   * A working-copy node read from a status index, as a caller of the scanner hands it in.
   */
  private class IndexNode implements RemoteNode
  {
    final RelPath path;
    final RepoUrl url;

    IndexNode(final RelPath path, final RepoUrl url)
    {
      this.path = path;
      this.url = url;
    }

    public RelPath getPath()
    {
      return this.path;
    }

    public RemoteNodeInfo getEntry()
    {
      // Only the node itself carries the URL given to the test; children are built with a null URL
      // (see getChildren).
      return info(index.getStatus(this.path), this.url);
    }

    public RemoteNodeInfo[] getChildren(final RemoteNodeInfo parent)
    {
      final List<RemoteNodeInfo> children = new ArrayList<>();
      // The index returns null for a path with no children, and that is treated as an empty list.
      final List<RelPath> paths = index.getChildren(RelPath.of(parent.getPath()));
      for (final RelPath p : paths == null ? Collections.<RelPath>emptyList() : paths)
      {
        children.add(info(index.getStatus(p), null));
      }
      return children.toArray(new RemoteNodeInfo[0]);
    }
  }

  /**
   * Adapts an index entry: added, replaced and deleted come from its text status, locked is false
   * for every entry, and switched is true only when the URL ends in "switched".
   */
  private static RemoteNodeInfo info(final StatusEntry e, final RepoUrl url)
  {
    return new RemoteNodeInfo()
    {
      public String getName() { return e.getPath().getName(); }
      public RepoUrl getUrl() { return url; }
      public long getRevision() { return e.getRevision(); }
      public NodeKind getKind() { return e.getNodeKind(); }
      public ScanDepth getDepth() { return e.getDepth(); }
      public boolean isAdded() { return e.getTextStatus() == Status.Kind.added; }
      public boolean isReplaced() { return e.getTextStatus() == Status.Kind.replaced; }
      public boolean isDeleted() { return e.getTextStatus() == Status.Kind.deleted; }
      public String getPath() { return e.getPath().getPath(); }
      public boolean isSwitched() { return url != null && url.toString().endsWith("switched"); }
      public boolean isConflicted() { return e.isConflicted(); }
      public boolean isLocked() { return false; }
    };
  }

  @Before
  public void setUp() throws Exception
  {
    this.fx = new SvnFixture(this.tmp.getRoot());
    for (final String name : new String[] {"t/a.txt", "t/text.txt", "t/prop.txt", "t/gone.txt", "t/sub/s.txt"})
    {
      this.fx.write(name, name);
    }
    this.fx.add("t", "t/a.txt", "t/text.txt", "t/prop.txt", "t/gone.txt", "t/sub", "t/sub/s.txt");
    this.fx.commit();
    final File other = this.tmp.newFolder("other");
    // Checks out a second working copy at HEAD; o is the same fixture, so its client makes the
    // edits in that copy.
    this.fx.client.checkout(this.fx.url, other.getPath(), Revision.HEAD, Revision.HEAD, Depth.infinity, true, false);
    final SvnFixture o = this.fx;
    java.nio.file.Files.writeString(new File(other, "t/text.txt").toPath(), "new text");
    java.nio.file.Files.writeString(new File(other, "t/new.txt").toPath(), "new");
    new File(other, "t/newdir").mkdir();
    o.client.add(new File(other, "t/new.txt").getPath(), Depth.empty, false, false, true);
    o.client.add(new File(other, "t/newdir").getPath(), Depth.empty, false, false, true);
    o.client.propertySetLocal(Collections.singleton(new File(other, "t/prop.txt").getPath()), "p", "v".getBytes(), Depth.empty, null, false);
    o.client.remove(Collections.singleton(new File(other, "t/gone.txt").getPath()), true, false, null, null, null);
    // Commits everything in the second copy as revision 2, with "r2" as the message; the first
    // working copy is not updated.
    o.client.commit(Collections.singleton(other.getPath()), Depth.infinity, false, false, null, null, i -> "r2", null);
    // Indexes the whole first working copy at infinite depth, giving IndexNode the statuses it
    // reads.
    this.index = StatusIndex.scan(new SvnContextFactoryImpl(), this.fx.wc, ScanRequest.of(RelPath.ROOT, ScanDepth.INFINITY),
      new ScanOptions(true, true, true, true), CancellationCheck.NONE);
  }

  /**
   * Builds a new scanner for each call, scans at infinite depth, and records each event's text.
   */
  private void scan(final String path, final String url, final CancellationCheck cancel) throws SubversionException
  {
    new RemoteStatusScanner(new RepositoryProvider(), cancel).scan(new IndexNode(RelPath.of(path), RepoUrl.of(url)), null,
      ScanDepth.INFINITY, e -> this.events.add(e.toString()));
    Collections.sort(this.events);
  }

  @Test
  public void scanReportsTheRepositoryChangesUnderTheNode() throws Exception
  {
    scan("t", this.fx.url + "/t", CancellationCheck.NONE);
    // The deleted file is reported with node kind none because revision 2 no longer has it, the
    // parent t shows up as a modified dir, and text and property edits are told apart as content
    // and props.
    assertEquals(List.of("added dir t/newdir", "added file t/new.txt", "deleted none t/gone.txt",
      "modified dir t", "modified file t/prop.txt props", "modified file t/text.txt content"), this.events);
  }

  @Test
  public void deletedReplacedAndSwitchedNodes() throws Exception
  {
    scan("t/gone.txt", this.fx.url + "/t/gone.txt", CancellationCheck.NONE);
    assertEquals(List.of("deleted file t/gone.txt"), this.events);
    this.events.clear();
    // Pairing the directory t/sub with the URL of a file makes the scanner report it as a replaced
    // file.
    scan("t/sub", this.fx.url + "/t/a.txt", CancellationCheck.NONE);
    assertEquals(List.of("replaced file t/sub"), this.events);
    this.events.clear();
    // A node whose URL counts as switched yields no events at all.
    scan("t/sub", this.fx.url + "/switched", CancellationCheck.NONE);
    assertEquals(List.of(), this.events);
  }

  @Test
  public void cancelledAndFailingScans() throws Exception
  {
    // With a cancel check that returns true, the scan throws CancelledException even though the
    // repository is missing; without cancellation the missing repository surfaces as
    // SubversionException.
    assertThrows(CancelledException.class, () -> scan("t", "file:///nowhere/repo", () -> true));
    assertThrows(SubversionException.class, () -> scan("t", "file:///nowhere/repo", CancellationCheck.NONE));
  }
}
