package talvatra;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.FileVisitor;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;

/**
 * Bridges the raw FileVisitor to typed Path callbacks by casting. Every callback continues the
 * walk unless a subclass overrides it.
 */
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
     * Called after a directory's entries are visited, even without an error, in which case the
     * exception is null. It is routed to onDirectoryError.
     */
    @Override
    public FileVisitResult postVisitDirectory(Object arg0, IOException arg1) {
        return this.onDirectoryError((Path) arg0, arg1);
    }

    @Override
    public FileVisitResult visitFileFailed(Object arg0, IOException arg1) {
        return this.onFileError((Path) arg0, arg1);
    }

    @Override
    public FileVisitResult visitFile(Object arg0, BasicFileAttributes arg1) {
        return this.onFile((Path) arg0, arg1);
    }

    @Override
    public FileVisitResult preVisitDirectory(Object arg0, BasicFileAttributes arg1) {
        return this.onDirectory((Path) arg0, arg1);
    }
}
