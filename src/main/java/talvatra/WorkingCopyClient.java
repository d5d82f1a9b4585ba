/*
 * A working-copy client. It scans a target to a given depth and reports results to a
 * ChangeVisitor. updateTree takes a ScanRequest and returns one, and it can be stopped through a
 * CancellationCheck.
 */
package talvatra;

import java.io.File;

import org.apache.subversion.javahl.SubversionException;
import org.jetbrains.annotations.NotNull;

public interface WorkingCopyClient {
    
    void scan(@NotNull File target, @NotNull ScanDepth depth,
              boolean recursive, @NotNull ChangeVisitor visitor) throws SubversionException;

    @NotNull
    File getRoot();

    @NotNull
    ScanRequest updateTree(@NotNull ScanRequest request, boolean recursive,
                           @NotNull ChangeVisitor visitor, @NotNull CancellationCheck cancellation) throws SubversionException;

    boolean isManaged(@NotNull RelPath path);
}
