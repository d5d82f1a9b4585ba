/*
 * Feeds each info callback straight into the scanner's status map during the sequential scan. Each
 * RepositoryInfo is built with the scanner's root and the repositories map of that pass.
 */
package talvatra;

import java.util.Map;

import org.apache.subversion.javahl.SubversionException;
import org.apache.subversion.javahl.callback.InfoCallback;
import org.apache.subversion.javahl.types.Depth;
import org.apache.subversion.javahl.types.Info;

class InfoHandler implements InfoCallback {
    final Map repositories;
    final Map statuses;
    final StatusScanner scanner;

    InfoHandler(StatusScanner scanner, Map repositories, Map statuses) {
        this.scanner = scanner;
        this.repositories = repositories;
        this.statuses = statuses;
    }

    public void singleInfo(Info info) {
        try {
            // Excluded nodes produce no info. A SubversionException leaves as WrappedSvnException
            // because singleInfo declares no checked exception.
            if (info.getDepth() == Depth.exclude) {
                return;
            }

            scanner.applyInfo(new RepositoryInfo(info, scanner.root, repositories), statuses);
        } catch (SubversionException e) {
            throw new WrappedSvnException(e);
        }
    }
}
