/*
 * Receives the inherited-property callback for each path and stores the results on the matching
 * StatusEntry in the shared map. The path's own properties replace the entry's properties, and
 * inherited ones are built with StatusScanner.buildInheritedProps.
 */
package talvatra;

import java.io.File;
import java.util.Collection;
import java.util.Map;

import org.apache.subversion.javahl.callback.InheritedProplistCallback;

class InheritedPropsHandler implements InheritedProplistCallback {
    final Map statuses;
    final StatusScanner scanner;

    InheritedPropsHandler(StatusScanner scanner, Map statuses) {
        this.scanner = scanner;
        this.statuses = statuses;
    }

    public void singlePath(String path, Map props, Collection providers) {
        // A path that cannot be relativized, or one with no entry in the map, is logged at debug
        // level and skipped.
        RelPath relPath = PathUtil.relativize(scanner.root, new File(path));
        if (relPath == null) {
            StatusScanner.LOG.debug("Resulted relative path is null for path: " + path + " root:" + scanner.root);
            return;
        }

        StatusEntry status = (StatusEntry) statuses.get(relPath);
        if (status == null) {
            StatusScanner.LOG.debug("Received properties but missing status for path: " + path);
            return;
        }

        // A null props leaves the entry's existing properties untouched.
        if (props != null) {
            status.setProperties(PropertyList.of(props));
        }

        // inherited properties are applied to the root item only
        if (providers != null && relPath.isRoot()) {
            ItemMap itemMap = StatusScanner.buildInheritedProps(providers, status, scanner.root);
            // A null result keeps the previous inherited properties.
            if (itemMap != null) {
                status.setInheritedProperties(itemMap);
            }
        }
    }
}
