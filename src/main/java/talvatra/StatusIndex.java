/*
 * Wraps a finished status map with a parent-to-children index, so callers can look up an entry by
 * path and walk its children. The static scan runs StatusScanner and builds the index once, and
 * this class never updates either map afterwards.
 */
package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.subversion.javahl.SubversionException;

/**
 * Indexed snapshot of scanned status entries for fast lookup and tree traversal.
 */
@SuppressWarnings({"unchecked"})
public class StatusIndex {
    private final Map statuses;
    private final Map childrenByParent;

    public static StatusIndex scan(SvnContextFactory factory, File root, ScanRequest scanRequest, ScanOptions options, CancellationCheck cancellationCheck) throws SubversionException {
        Map statuses = StatusScanner.scan(factory, root, scanRequest, options, cancellationCheck);
        Map children = buildChildIndex(statuses);

        return new StatusIndex(statuses, children);
    }

    public StatusIndex(Map statuses, Map childrenByParent) {
        this.statuses = statuses;
        this.childrenByParent = childrenByParent;
    }

    public StatusEntry getStatus(RelPath path) {
        return (StatusEntry) statuses.get(path);
    }

    // Returns null, not an empty list, for a path with no indexed children.
    public List getChildren(RelPath path) {
        return (List) childrenByParent.get(path);
    }

    public int size() {
        return statuses.size();
    }

    // Files each key under its getParent; a key with a null parent is listed as no one's child.
    // Example: keys a/b and a/c give a mapped to [a/b, a/c], in HashMap iteration order rather
    // than sorted.
    private static Map buildChildIndex(Map statuses) {
        Map childByParent = new HashMap();

        for (RelPath path : (Set<RelPath>) statuses.keySet()) {
            RelPath parent = path.getParent();
            if (parent == null) {
                continue;
            }

            List list = (List) childByParent.get(parent);
            if (list == null) {
                list = new ArrayList();
                childByParent.put(parent, list);
            }

            list.add(path);
        }

        return childByParent;
    }
}
