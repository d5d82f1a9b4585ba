/*
 * Conflict-state exception with message Paused that carries two path sets, pending and deferred,
 * stored as passed in.
 */
package talvatra;

import java.util.Set;

public class PausedException extends ConflictStateException {
    private final Set pendingPaths;
    private final Set deferredPaths;

    public PausedException(Set pendingPaths, Set deferredPaths) {
        super("Paused");
        this.pendingPaths = pendingPaths;
        this.deferredPaths = deferredPaths;
    }

    public Set getPendingPaths() {
        return pendingPaths;
    }

    public Set getDeferredPaths() {
        return deferredPaths;
    }
}
