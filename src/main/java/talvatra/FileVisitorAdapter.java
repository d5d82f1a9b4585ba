/*
 * Lets subclasses handle a file tree walk through Path-typed hooks that each default to CONTINUE.
 * It implements the raw FileVisitor interface, whose methods receive Object, and casts each
 * argument to Path before passing it on. A walk that hands over anything other than a Path fails
 * with ClassCastException.
 */
package talvatra;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.FileVisitor;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;

class FileVisitorAdapter implements FileVisitor {

    public FileVisitResult onDirectory(Path directory, BasicFileAttributes attributes) {
        return FileVisitResult.CONTINUE;
    }

    public FileVisitResult onFile(Path file, BasicFileAttributes attributes) {
        return FileVisitResult.CONTINUE;
    }

    public FileVisitResult onFileError(Path file, IOException exception) {
        return FileVisitResult.CONTINUE;
    }

    public FileVisitResult onDirectoryError(Path directory, IOException exception) {
        return FileVisitResult.CONTINUE;
    }

    /**
     * Each finished directory reaches onDirectoryError here. Under the FileVisitor contract the
     * exception is null when the directory's entries were iterated without error.
     */
    @Override
    public FileVisitResult postVisitDirectory(Object directory, IOException exception) {
        return this.onDirectoryError((Path) directory, exception);
    }

    @Override
    public FileVisitResult visitFileFailed(Object file, IOException exception) {
        return this.onFileError((Path) file, exception);
    }

    @Override
    public FileVisitResult visitFile(Object file, BasicFileAttributes attributes) {
        return this.onFile((Path) file, attributes);
    }

    @Override
    public FileVisitResult preVisitDirectory(Object directory, BasicFileAttributes attributes) {
        return this.onDirectory((Path) directory, attributes);
    }
}
