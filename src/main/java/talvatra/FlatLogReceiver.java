/*
 * Passes log entries on to a delegate. It can optionally strip each entry's change list first.
 */
package talvatra;

import java.util.Collections;

final class FlatLogReceiver implements LogReceiver {

    public static FlatLogReceiver create(LogReceiver delegate, boolean keepChildrenInfo) {
        return new FlatLogReceiver(delegate, keepChildrenInfo);
    }

    private final LogReceiver delegate;
    /**
     * When false, each entry is rebuilt without its changes before it is forwarded.
     */
    private final boolean keepChildren;

    private FlatLogReceiver(LogReceiver delegate, boolean keepChildren) {
        this.delegate = delegate;
        this.keepChildren = keepChildren;
    }

    @Override
    public void handle(LogEntry entry) {
        if (keepChildren) {
            this.delegate.handle(entry);
        } else {
            // Revision, date, author, message, common path and the partial flag are copied
            // unchanged. Only the change list is replaced, and the replacement is the shared
            // immutable empty list.
            LogEntry flat =
                    new LogEntry(entry.getRevision(), entry.getDate(), entry.getAuthor(), entry.getMessage(),
                            entry.getPath(), Collections.<LogChange>emptyList(), entry.isPartial());
            this.delegate.handle(flat);
        }
    }
}
