package talvatra;

import java.util.List;
import java.util.Map;

import org.apache.subversion.javahl.SubversionException;
import org.apache.subversion.javahl.callback.InfoCallback;
import org.apache.subversion.javahl.types.Depth;
import org.apache.subversion.javahl.types.Info;

/**
 * Collects infos into a list instead of applying them, keeping the shared status map off this
 * thread. The map passed in is the thread's own map of repositories.
 */
class InfoListCollector implements InfoCallback {
    final List infos;
    final Map repositories;
    final InfoThread thread;

    InfoListCollector(InfoThread thread, List infos, Map repositories) {
        this.thread = thread;
        this.infos = infos;
        this.repositories = repositories;
    }

    public void singleInfo(Info info) {
        try {
            // Excluded nodes are skipped. The checked exception is wrapped because singleInfo
            // cannot declare it.
            if (info.getDepth() == Depth.exclude) {
                return;
            }

            infos.add(new RepositoryInfo(info, thread.root, repositories));
        } catch (SubversionException e) {
            throw new WrappedSvnException(e);
        }
    }
}
