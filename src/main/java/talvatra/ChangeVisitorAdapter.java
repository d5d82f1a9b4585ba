/*
 * No-op ChangeVisitor; subclasses override only the callbacks they need, as
 * MatchingChangeCollector does.
 */
package talvatra;

public class ChangeVisitorAdapter implements ChangeVisitor {
    @Override
    public void onTarget(RelPath path) {
    }

    @Override
    public void onProgress(WorkingStatus change) {
    }

    @Override
    public void onEvent(RepositoryStatus status) {
    }
}
