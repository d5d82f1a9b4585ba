/*
 * Receives scan callbacks: the target path, working-copy progress and repository status events.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public interface ChangeVisitor {
    
    void onTarget(@NotNull RelPath target);

    void onProgress(@NotNull WorkingStatus change);

    void onEvent(@NotNull RepositoryStatus status);
}
