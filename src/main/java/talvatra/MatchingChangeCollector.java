/*
 * A visitor that records the status of one local file. Whenever a status event or a progress
 * change concerns that file, it is written into slot 0 of a caller-supplied array, which the
 * caller reads back after the scan.
 */
package talvatra;

import java.io.File;

import org.jetbrains.annotations.NotNull;

final class MatchingChangeCollector extends ChangeVisitorAdapter {
    
    @NotNull
    final File target;
    
    @NotNull
    final StatusBase[] results;

    MatchingChangeCollector(File target, StatusBase[] results) {
        this.target = target;
        this.results = results;
    }

    @Override
    public void onEvent(RepositoryStatus status) {
        // The match uses File.equals, a path comparison. When several callbacks match, the last
        // one wins.
        if (status.getLocalFile().equals(target)) {
            results[0] = status;
        }
    }

    @Override
    public void onProgress(WorkingStatus change) {
        if (change.getLocalFile().equals(target)) {
            results[0] = change;
        }
    }
}
