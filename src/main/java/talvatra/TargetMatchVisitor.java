/*
 * File visitor used by NodeScanner.findNode to check whether a directory holds an entry with the
 * target's name. It reports the result through the caller's one-element found array.
 */
package talvatra;

import java.nio.file.FileVisitResult;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;

class TargetMatchVisitor extends FileVisitorAdapter {
    final RelPath target;
    final boolean[] found;
    final NodeScanner scanner;

    TargetMatchVisitor(NodeScanner scanner, RelPath target, boolean[] found)
    {
        super();

        this.scanner = scanner;

        this.target = target;
        this.found = found;
    }

    @Override
    public FileVisitResult onFile(Path file, BasicFileAttributes attrs)
    {
        // Compares the raw file name with no Unicode normalization; the first match sets the flag
        // and stops the walk.
        if (file.getFileName().toString().equals(target.getName()))
        {
            found[0] = true;
            return FileVisitResult.TERMINATE;
        } else
        {
            return FileVisitResult.CONTINUE;
        }
    }
}
