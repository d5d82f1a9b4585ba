/*
 * Turns each status callback into a StatusEntry in the shared map. It also records the directories
 * whose subtrees later scan nodes must skip.
 */
package talvatra;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.apache.subversion.javahl.callback.StatusCallback;
import org.apache.subversion.javahl.types.NodeKind;
import org.apache.subversion.javahl.types.Status;

class StatusCollector implements StatusCallback {
    final List dirs;
    final Map statuses;
    final StatusScanner scanner;

    StatusCollector(StatusScanner scanner, List dirs, Map statuses) {
        this.scanner = scanner;
        this.dirs = dirs;
        this.statuses = statuses;
    }

    public void doStatus(String absPath, Status status) {
        final RelPath path = PathUtil.relativize(scanner.root, new File(absPath));

        NodeKind nodeKind = status.getNodeKind();
        // Directories, or items of unknown kind, that are externals or unmanaged go to dirs; the
        // scanner then skips any later node they cover.
        if (nodeKind == NodeKind.dir || nodeKind == NodeKind.unknown) {
            if (status.getTextStatus() == Status.Kind.external || !status.isManaged()) {
                dirs.add(path);
            }
        }

        // Externals and items moved elsewhere get no entry; a path reported twice is resolved in
        // putStatus.
        if (status.getTextStatus() == Status.Kind.external) {
            return;
        }

        if (status.getMovedToAbspath() != null) {
            return;
        }

        final StatusEntry entry = new StatusEntry(path, status, scanner.root);
        scanner.putStatus(entry, statuses);
    }
}
