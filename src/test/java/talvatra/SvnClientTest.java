package talvatra;

import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.subversion.javahl.ISVNClient;
import org.apache.subversion.javahl.SubversionException;
import org.apache.subversion.javahl.types.Depth;
import org.apache.subversion.javahl.types.Info;
import org.apache.subversion.javahl.types.Revision;
import org.apache.subversion.javahl.types.Status;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SvnClientTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private SvnFixture fx;

  @Before
  public void setUp() throws Exception
  {
    this.fx = new SvnFixture(this.tmp.getRoot());
    this.fx.write("a.txt", "a");
    this.fx.write("sub/b.txt", "b");
    this.fx.add("a.txt", "sub", "sub/b.txt");
    // An empty path puts the property on the working-copy root, so sub and its contents inherit
    // it.
    this.fx.propset("", "p:inherited", "yes");
    this.fx.propset("sub/b.txt", "p:own", "yes");
    this.fx.commit();
  }

  @Test
  public void wrapperChecksOutAddsCommitsAndReports() throws Exception
  {
    final ISVNClient client = SVNClientWrapper.create();
    // Setting a username through the wrapper clears the tracked name, and "old" is set first so
    // that the reset is visible.
    UsernameTracker.username = "old";
    client.username("tester");
    assertNull(UsernameTracker.username);
    final File wc2 = this.tmp.newFolder("wc2");
    // Checkout returns revision 1, the single commit made in setUp.
    assertEquals(1, client.checkout(this.fx.url, wc2.getPath(), Revision.HEAD, Revision.HEAD, Depth.infinity, false, false));
    final File c = new File(wc2, "c.txt");
    assertTrue(c.createNewFile());
    client.add(c.getPath(), Depth.empty, false, false, false);
    final List<Status> statuses = new ArrayList<>();
    client.status(c.getPath(), Depth.empty, false, true, true, false, null, (p, s) -> statuses.add(s));
    assertEquals(Status.Kind.added, statuses.get(0).getNodeStatus());
    // Committing the new file creates revision 2, which info2 at HEAD then reports.
    client.commit(java.util.Collections.singleton(wc2.getPath()), Depth.infinity, false, false, null, null, items -> "m", null);
    final List<Info> infos = new ArrayList<>();
    client.info2(c.getPath(), Revision.HEAD, Revision.HEAD, Depth.empty, null, infos::add);
    assertEquals(2, infos.get(0).getRev());
    client.dispose();
  }

  @Test
  public void svnClientReadsStatusInfoAndProperties() throws Exception
  {
    final SvnClient client = new SvnContextFactoryImpl().createContext();
    this.fx.write("a.txt", "changed");
    assertEquals(Status.Kind.modified, client.status(new File(this.fx.wc, "a.txt")).getNodeStatus());
    final PathRoot root = new PathRoot(this.fx.wc, "");
    // The relative path is resolved under the root's directory, which is why both the URL and the
    // absolute local path are checked.
    final Info info = client.info(new ScanTarget(RelPath.of("sub"), root), Revision.UNSPECIFIED, Revision.UNSPECIFIED);
    assertEquals(this.fx.url + "/sub", info.getUrl());
    assertEquals(new File(this.fx.wc, "sub").getAbsolutePath(), info.getPath());

    final Map<String, Status.Kind> statuses = new HashMap<>();
    client.status(new ScanTarget(RelPath.ROOT, root), ScanDepth.INFINITY, false, true, true, true, null,
      (p, s) -> statuses.put(p, s.getNodeStatus()));
    // Four entries, one for each versioned node: the root, a.txt, sub and sub/b.txt.
    assertEquals(4, statuses.size());
    final List<String> infos = new ArrayList<>();
    client.info(new ScanTarget(RelPath.ROOT, root), Revision.UNSPECIFIED, Revision.UNSPECIFIED, ScanDepth.IMMEDIATES, null,
      i -> infos.add(i.getPath()));
    // IMMEDIATES gives the root and its two children but not sub/b.txt.
    assertEquals(3, infos.size());
    final Map<String, Object> props = new HashMap<>();
    // For each path the callback records the first inherited entry's path when inherited
    // properties exist and otherwise the node's own properties; for sub that is the working-copy
    // root, where p:inherited was set.
    client.inheritedProps(new ScanTarget(RelPath.of("sub"), root), Revision.START, Revision.START, ScanDepth.INFINITY,
      (p, own, inherited) -> props.put(p, inherited == null ? own : inherited.iterator().next().path_or_url));
    assertEquals(this.fx.wc.getAbsolutePath(), props.get(new File(this.fx.wc, "sub").getAbsolutePath()));
    assertTrue(props.containsKey(new File(this.fx.wc, "sub/b.txt").getAbsolutePath()));
  }

  @Test
  public void pathOutsideAWorkingCopyIsNotAWorkingCopy() throws Exception
  {
    final SvnClient client = new SvnContextFactoryImpl().createContext();
    try
    {
      // A plain folder makes status throw, and the error is classified both as not a working copy
      // and as ignorable.
      client.status(this.tmp.newFolder("plain"));
      fail();
    }
    catch (SubversionException e)
    {
      assertTrue(SvnErrors.isNotWorkingCopy(e));
      assertTrue(SvnErrors.isIgnorable(e));
    }
  }

  @Test(expected = CancelledException.class)
  public void cancelledCheckStopsARunningStatus() throws Exception
  {
    // The status callback sets the same flag the cancel check reads, so the walk ends with
    // CancelledException once a node has been reported.
    final boolean[] cancelled = new boolean[1];
    final SvnClient client = new SvnContextFactoryImpl().createContext(new CancelCheckListener(() -> cancelled[0]));
    client.status(new ScanTarget(RelPath.ROOT, new PathRoot(this.fx.wc, "")), ScanDepth.INFINITY, false, true, true, true, null,
      (p, s) -> cancelled[0] = true);
  }
}
