/*
 * Lists a node and its immediate children under a base directory for a relative path. findNode
 * first uses TargetMatchVisitor to check that the target name appears in its parent, then walks
 * the target one level deep with EntryCollector. When either step finds nothing, it falls back to
 * listDirectory, which repeats the checks with java.io.File.
 */
package talvatra;

import java.io.File;
import java.io.IOException;
import java.text.Normalizer;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.FileVisitOption;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import org.apache.subversion.javahl.types.NodeKind;
import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

public class NodeScanner {
  private final FileSystem fileSystem = FileSystems.getDefault();

  public ListingResult findNode(File directory, RelPath path) {
    NodeEntry[] root = new NodeEntry[1];
    List<NodeEntry> entries = new ArrayList<>();
    try {
      RelPath parent = path.getParent();
      if (parent != null) {
        boolean[] exists = new boolean[1];
        // Depth 1 limits the walk to the parent and its direct children, and the visitor stops the
        // walk at the first name match.
        Files.walkFileTree(fileSystem.getPath(directory.getPath(), parent.getPath()), EnumSet.noneOf(FileVisitOption.class), 1, new TargetMatchVisitor(this, path, exists));
        if (!exists[0]) {
          return listDirectory(directory, path);
        }
      }

      Files.walkFileTree(fileSystem.getPath(directory.getPath(), path.getPath()), EnumSet.noneOf(FileVisitOption.class), 1, new EntryCollector(this, root, entries));
      if (root[0] == null) {
        return listDirectory(directory, path);
      }
    } catch (InvalidPathException | IOException e) {
      throw new RuntimeException(e);
    }

    return new ListingResult(root[0], entries);
  }

  @NotNull
  private ListingResult listDirectory(File directory, RelPath path) {
    File file = new File(directory, path.getPath());
    // A target that is missing or is not a directory yields a result with a null root and null
    // entries.
    if (!file.isDirectory()) {
      return new ListingResult(null, null);
    }

    RelPath parentPath = path.getParent();
    if (parentPath != null) {
      List<File> siblings = DirectoryLister.listChildren(new File(directory, parentPath.getPath()));
      if (siblings.isEmpty()) {
        return new ListingResult(null, null);
      }
      boolean found = false;
      for (File sibling : siblings) {
        // This is an exact string comparison, so a name that resolves on disk but is spelled
        // differently from the stored name, such as in another letter case on a case-insensitive
        // disk, yields the empty result.
        if (sibling.getName().equals(path.getName())) {
          found = true;
          break;
        }
      }

      if (!found) {
        return new ListingResult(null, null);
      }
    }

    NodeEntry root = new NodeEntry(file.getName(), file, NodeKind.dir, 0, 0);
    List<NodeEntry> entries = new ArrayList<>();
    for (File entry : DirectoryLister.listChildren(file)) {
      entries.add(new NodeEntry(entry.getName(), entry, kindOf(entry), entry.lastModified(), entry.length()));
    }
    return new ListingResult(root, entries);
  }

  @Contract(pure = true)
  @NotNull
  private NodeKind kindOf(File entry) {
    if (entry == null)
      return NodeKind.unknown;
    // A child that vanished between the listing and this check is reported as none instead of
    // failing.
    if (!entry.exists())
      return NodeKind.none;
    if (entry.isDirectory())
      return NodeKind.dir;
    return NodeKind.file;
  }

  static NodeEntry toEntry(Path file, BasicFileAttributes attrs) {
    NodeKind kind;
    long size;

    if (attrs.isRegularFile()) {
      kind = NodeKind.file;
      size = attrs.size();
    } else if (attrs.isDirectory()) {
      kind = NodeKind.dir;
      size = 0;
    } else if (attrs.isSymbolicLink()) {
      // symbolic links are reported as files
      kind = NodeKind.file;
      size = attrs.size();
    } else {
      // Anything that is not a regular file, directory or link must be an other-type node, and it
      // is recorded as unknown with size 0.
      Preconditions.check(attrs.isOther());
      kind = NodeKind.unknown;
      size = 0;
    }

    String fileName = nameOf(file);
    return new NodeEntry(fileName, file.toFile(), kind, attrs.lastModifiedTime().toMillis(), size);
  }

  @Contract(pure = true)
  private static String nameOf(Path file) {
    Path fileNamePath = file.getFileName();
    // A path with no file-name element, such as a root, gets an empty name. Other names are
    // converted to Unicode NFC, so composed and decomposed spellings of the same name come out
    // equal.
    return fileNamePath != null ? Normalizer.normalize(fileNamePath.toString(), Normalizer.Form.NFC) : "";
  }
}
