/*
 * Sets up a test fixture: it creates an fsfs repository under the given folder and checks out an
 * empty working copy named wc as user tester. Its helpers write files and run add, propset,
 * remove, copy, move, commit and update through a single JavaHL client, with every path taken
 * relative to the working copy. commit runs update afterwards, so the working copy is left at the
 * new revision.
 */
package talvatra;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.subversion.javahl.ClientException;
import org.apache.subversion.javahl.ISVNClient;
import org.apache.subversion.javahl.SVNClient;
import org.apache.subversion.javahl.SVNRepos;
import org.apache.subversion.javahl.types.Depth;
import org.apache.subversion.javahl.types.CopySource;
import org.apache.subversion.javahl.types.Revision;

/**
 * A file:// repository and a working copy of it, made in a temporary folder.
 */
class SvnFixture
{
  final File repo;
  final String url;
  final File wc;
  final ISVNClient client = new SVNClient();

  SvnFixture(final File tmp) throws Exception
  {
    this.repo = new File(tmp, "repo");
    new SVNRepos().create(this.repo, false, false, null, "fsfs");
    this.url = this.repo.toURI().toString().replaceFirst("^file:/+", "file:///").replaceAll("/$", "");
    this.wc = new File(tmp, "wc");
    this.client.username("tester");
    this.client.checkout(this.url, this.wc.getPath(), Revision.HEAD, Revision.HEAD, Depth.infinity, false, false);
  }

  File write(final String path, final String text) throws IOException
  {
    final File f = new File(this.wc, path);
    // Creates missing parent folders so nested paths such as sub/b.txt can be written; the text is
    // stored as UTF-8.
    f.getParentFile().mkdirs();
    Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    return f;
  }

  void add(final String... paths) throws ClientException
  {
    for (final String p : paths)
    {
      // Depth.empty adds only the named path, so callers list each directory before its contents,
      // as in "sub", "sub/b.txt".
      this.client.add(new File(this.wc, p).getPath(), Depth.empty, false, false, true);
    }
  }

  void propset(final String path, final String name, final String value) throws ClientException
  {
    // A null value is passed on as null bytes instead of being encoded.
    this.client.propertySetLocal(Collections.singleton(new File(this.wc, path).getPath()), name,
      value == null ? null : value.getBytes(StandardCharsets.UTF_8), Depth.empty, null, false);
  }

  String path(final String path)
  {
    return new File(this.wc, path).getPath();
  }

  void remove(final String path) throws ClientException
  {
    this.client.remove(Collections.singleton(path(path)), true, false, null, null, null);
  }

  void copy(final String from, final String to) throws ClientException
  {
    this.client.copy(Collections.singletonList(new CopySource(path(from), Revision.WORKING, Revision.WORKING)), path(to),
      false, false, true, null, null, null);
  }

  void move(final String from, final String to) throws ClientException
  {
    this.client.move(Collections.singleton(path(from)), path(to), false, false, false, null, null, null);
  }

  void commit() throws ClientException
  {
    final Set<String> paths = new HashSet<>(Collections.singleton(this.wc.getPath()));
    // Every commit uses the message "change"; the update that follows brings the whole working
    // copy to the new revision.
    this.client.commit(paths, Depth.infinity, false, false, null, null, items -> "change", null);
    update();
  }

  void update() throws ClientException
  {
    this.client.update(Collections.singleton(this.wc.getPath()), Revision.HEAD, Depth.infinity, false, false, false, false);
  }
}
