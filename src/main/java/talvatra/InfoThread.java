/*
 * Runs the info pass of one scan node on a separate thread so it can overlap the caller's status
 * and property passes. It collects RepositoryInfo objects into its own list, with a fresh
 * repositories map, and never touches the shared status map. The controlling thread joins it and
 * then reads getError and getResult.
 */
package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.subversion.javahl.SubversionException;

public class InfoThread extends Thread {
    private final ScanNode node;
    /**
     * Error and result are written only by run and read through the getters after join, which
     * makes the write visible to the reader.
     */
    private Throwable error;
    private List result;
    private final SvnClient client;
    private final PathRoot wcRoot;
    final File root;
    private final ScanOptions options;

    /**
     * All arguments are required; a null throws IllegalArgumentException naming its zero-based
     * position.
     */
    protected InfoThread(ScanNode node, SvnClient client, PathRoot wcRoot, File root, ScanOptions options) {
        super("InfoThread");

        if (node == null) {
            throw new IllegalArgumentException(
                    String.format("Argument %s for @NotNull parameter must not be null", "0"));
        }
        if (client == null) {
            throw new IllegalArgumentException(
                    String.format("Argument %s for @NotNull parameter must not be null", "1"));
        }
        if (wcRoot == null) {
            throw new IllegalArgumentException(
                    String.format("Argument %s for @NotNull parameter must not be null", "2"));
        }
        if (root == null) {
            throw new IllegalArgumentException(
                    String.format("Argument %s for @NotNull parameter must not be null", "3"));
        }
        if (options == null) {
            throw new IllegalArgumentException(
                    String.format("Argument %s for @NotNull parameter must not be null", "4"));
        }
        this.node = node;
        this.client = client;
        this.wcRoot = wcRoot;
        this.root = root;
        this.options = options;
    }

    @Override
    public void run() {
        // Without the check-missing option the thread ends at once, and both getters return null.
        if (!options.isCheckMissing()) {
            return;
        }

        try {
            result = fetchAll(node);
        } catch (Throwable e) {
            error = e;
        }
    }

    private List fetchAll(ScanNode node) throws SubversionException {
        ArrayList list = new ArrayList();

        Map repositories = new HashMap();
        StatusScanner.fetchInfo(node, client, wcRoot, new InfoListCollector(this, list, repositories));

        return list;
    }

    protected Throwable getError() {
        return error;
    }

    protected List getResult() {
        return result;
    }
}
