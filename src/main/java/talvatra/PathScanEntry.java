/*
 * Immutable record of a scanned path, whether its directory is ignored, a flag and its status
 * entry.
 */
package talvatra;

public class PathScanEntry {
    private final RelPath path;
    private final boolean dirIgnored;
    private final boolean flagged;
    private final StatusEntry status;

    public PathScanEntry(RelPath path, boolean dirIgnored, boolean flagged, StatusEntry status) {
        this.path = path;
        this.dirIgnored = dirIgnored;
        this.flagged = flagged;
        this.status = status;
    }

    @Override
    public String toString() {
        // Shows only the path and dirIgnored; flagged and status are left out.
        return this.path + "(dirIgnored=" + this.dirIgnored + ")";
    }

    public RelPath getPath() {
        return this.path;
    }

    public boolean isDirIgnored() {
        return this.dirIgnored;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public StatusEntry getStatus() {
        return status;
    }
}
