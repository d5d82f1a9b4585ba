/*
 * File visitor that gathers a directory listing for NodeScanner.findNode. The directory callback
 * fills the caller's one-slot root array, each file callback adds an entry to the caller's list,
 * and NodeScanner.toEntry converts both.
 */
package talvatra;

import java.nio.file.FileVisitResult;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.List;

class EntryCollector extends FileVisitorAdapter {
    final NodeEntry[] rootEntries;
    final List entries;
    final NodeScanner scanner;

    EntryCollector(NodeScanner scanner, NodeEntry rootEntries[], List entries)
    {
        super();

        this.scanner = scanner;

        this.rootEntries = rootEntries;
        this.entries = entries;
    }

    @Override
    public FileVisitResult onDirectory(Path file, BasicFileAttributes attrs)
    {
        // Each call replaces the slot, so the last directory reported becomes the root; findNode
        // treats a slot still empty after the walk as nothing found.
        rootEntries[0] = NodeScanner.toEntry(file, attrs);
        return FileVisitResult.CONTINUE;
    }

    @Override
    public FileVisitResult onFile(Path file, BasicFileAttributes attrs)
    {
        NodeEntry entry = NodeScanner.toEntry(file, attrs);
        entries.add(entry);

        return FileVisitResult.CONTINUE;
    }
}
