/*
 * Immutable record of one scanned file-system node, holding its display name, file, kind, size and
 * last-modified time, and filled by NodeScanner.
 */
package talvatra;

import java.io.File;

import org.apache.subversion.javahl.types.NodeKind;

class NodeEntry {
  private final String name;
  private final File file;
  private final NodeKind kind;
  private final long size;
  private final long lastModified;

  /**
   * The arguments take lastModified before size, the reverse of the field order, so callers must
   * pass them in that order.
   */
  public NodeEntry(String name, File file, NodeKind kind, long lastModified, long size) {
    this.name = name;
    this.file = file;
    this.kind = kind;
    this.lastModified = lastModified;
    this.size = size;
  }

  public String getName() {
    return name;
  }

  public NodeKind getKind() {
    return kind;
  }

  public long getSize() {
    return size;
  }

  public long getLastModified() {
    return lastModified;
  }

  public File getFile() {
    return file;
  }
}
