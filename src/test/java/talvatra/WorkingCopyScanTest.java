/*
 * One end-to-end test builds a working copy holding an item in each status the scanner tells
 * apart, runs DefaultWorkingCopyClient.scanStatus over it, and checks every reported item.
 * Collector is the ChangeVisitor that records progress and event items by path and fails on a
 * second report for the same path; WorkingCopyClientTest reuses it as the sink for updateTree. The
 * setup order matters: a first commit, a conflicting commit from a second checkout, local edits,
 * an update that turns those edits into conflicts, and then plain local changes that the update
 * must not touch.
 */
package talvatra;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.apache.subversion.javahl.types.Depth;
import org.apache.subversion.javahl.types.Revision;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WorkingCopyScanTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Maps each reported path string to its item; reports counts every call, so the test can compare
   * it with the map size.
   */
  static class Collector implements ChangeVisitor
  {
    final Map<String, StatusBase> items = new HashMap<>();
    int reports;

    /**
     * Target notifications are ignored because only per-item statuses are checked.
     */
    public void onTarget(final RelPath target)
    {
    }

    public void onProgress(final WorkingStatus change)
    {
      add(change);
    }

    public void onEvent(final RepositoryStatus status)
    {
      add(status);
    }

    private void add(final StatusBase item)
    {
      this.reports++;
      // Map.put returns the previous value, so a non-null result means the path was reported twice
      // and the test fails with that path.
      assertNull("reported twice: " + item.getPath(), this.items.put(item.getPath().getPath(), item));
    }

    ItemStatus status(final String path)
    {
      // A path that was never reported makes get return null and this call throw, which also fails
      // the test.
      return this.items.get(path).getStatus();
    }
  }

  @Test
  public void scanReportsEveryItemWithItsStatus() throws Exception
  {
    final SvnFixture fx = new SvnFixture(this.tmp.getRoot());
    for (final String name : new String[] {"same.txt", "mod.txt", "prop.txt", "del.txt", "miss.txt", "conf.txt",
      "src.txt", "movesrc.txt", "repl.txt", "tree.txt", "tdir/t.txt", "lib/l.txt"})
    {
      fx.write(name, name);
    }
    fx.add("same.txt", "mod.txt", "prop.txt", "del.txt", "miss.txt", "conf.txt", "src.txt", "movesrc.txt", "repl.txt",
      "tree.txt", "tdir", "lib", "lib/l.txt");
    // a.log is expected to be ignored through this pattern, while x.o is expected to be ignored
    // without any pattern set here.
    fx.propset("", "svn:ignore", "*.log");
    // The external pulls ^/lib into "ext", which the scan later reports with the EXTERNAL mode.
    fx.propset("", "svn:externals", "^/lib ext");
    fx.commit();

    final File other = this.tmp.newFolder("other");
    fx.client.checkout(fx.url, other.getPath(), Revision.HEAD, Revision.HEAD, Depth.infinity, true, false);
    // The second checkout changes conf.txt and deletes tree.txt and tdir, all committed as
    // revision 2.
    Files.writeString(new File(other, "conf.txt").toPath(), "theirs\n");
    for (final String gone : new String[] {"tree.txt", "tdir"})
    {
      fx.client.remove(java.util.Collections.singleton(new File(other, gone).getPath()), true, false, null, null, null);
    }
    fx.client.commit(java.util.Collections.singleton(other.getPath()), Depth.infinity, false, false, null, null, i -> "c", null);

    // These edits come before the update: conf.txt clashes with the incoming text, while tree.txt
    // and tdir are changed locally but deleted upstream, so the update leaves one text conflict
    // and two tree conflicts.
    fx.write("conf.txt", "mine\n");
    fx.write("tree.txt", "edited");
    fx.propset("tdir", "p", "v");
    fx.update();
    fx.write("mod.txt", "changed");
    fx.propset("prop.txt", "p", "v");
    fx.remove("del.txt");
    // The file is deleted from disk without telling Subversion, which the scan reports as missing.
    assertTrue(new File(fx.wc, "miss.txt").delete());
    fx.copy("src.txt", "copy.txt");
    fx.move("movesrc.txt", "moved.txt");
    // Removing and then re-adding the same name schedules a replacement.
    fx.remove("repl.txt");
    fx.write("repl.txt", "new");
    fx.add("repl.txt");
    fx.write("add.txt", "a");
    fx.add("add.txt");
    fx.write("new.txt", "n");
    fx.write("x.o", "o");
    fx.write("a.log", "l");
    // A separate checkout placed inside the working copy is reported as a nested root with the
    // NESTED mode.
    fx.client.checkout(fx.url + "/lib", fx.path("nested"), Revision.HEAD, Revision.HEAD, Depth.infinity, true, false);

    final Collector c = new Collector();
    DefaultWorkingCopyClient.scanStatus(fx.wc, true, ScanDepth.INFINITY, c, new SvnContextFactoryImpl(),
      new ScanOptions(true, true, true, true));
    final String[][] expected = {{"", "unchanged"}, {"same.txt", "unchanged"}, {"mod.txt", "modified"},
      {"prop.txt", "modified"}, {"add.txt", "added"}, {"del.txt", "removed"}, {"miss.txt", "missing"},
      {"new.txt", "unversioned"}, {"x.o", "ignored"}, {"a.log", "ignored"}, {"copy.txt", "copied"},
      {"moved.txt", "moved"}, {"repl.txt", "replaced"}, {"conf.txt", "conflict"}, {"ext", "unchanged"},
      {"nested", "nested_root"}, {"lib", "unchanged"}, {"lib/l.txt", "unchanged"}};
    for (final String[] e : expected)
    {
      assertEquals(e[0], ItemStatus.valueOf(e[1]), c.status(e[0]));
    }
    assertEquals(NodeLocation.EXTERNAL, ((WorkingStatus)c.items.get("ext")).getMode());
    assertEquals(NodeLocation.NESTED, ((WorkingStatus)c.items.get("nested")).getMode());
    final StatusBase same = c.items.get("same.txt");
    // The revision is 2 because the update brought the whole working copy to the second commit.
    assertEquals(2, same.getRevision());
    assertEquals("tester", same.getAuthor());
    assertEquals(fx.url + "/same.txt", same.getRepoUrl().toString());
    // The counter matching the map size means no report was lost to a duplicate path.
    assertEquals(c.items.size(), c.reports);
    // Each row gives a path, then whether it is expected to be tree-conflicted and whether its
    // properties are expected to be modified; tdir has both a local property edit and an incoming
    // deletion.
    for (final String[] flags : new String[][] {{"tree.txt", "true", "false"}, {"conf.txt", "false", "false"},
      {"prop.txt", "false", "true"}, {"mod.txt", "false", "false"}, {"tdir", "true", "true"}, {"lib", "false", "false"}})
    {
      final StatusBase item = c.items.get(flags[0]);
      assertEquals(flags[0], flags[1] + " " + flags[2], item.isTreeConflicted() + " " + item.isPropsModified());
    }
  }
}
