/*
 * Accumulates a call count and the total init, run and dispose durations of wrapped client calls,
 * plus a count of created wrappers. Each recordCall adds one call and logs its times at debug
 * level, and logDisposeStats logs the totals.
 */
package talvatra;

public class ClientStats {
    private static final Log log = LogFactory.getLog("talvatra.svn.client");

    private int wrapperCount;
    private int clientCount;
    private long initTime;
    private long runTime;
    private long disposeTime;

    public void wrapperCreated() {
        wrapperCount++;
    }

    public void recordCall(long init, long run, long dispose) {
        clientCount++;
        initTime += init;
        runTime += run;
        disposeTime += dispose;
        if(log.isDebugEnabled()) {
            log.debug(String.format("call stat: init: %s, run: %s, dispose: %s",
                    DurationFormat.format(init), DurationFormat.format(run), DurationFormat.format(dispose)));
        }
    }

    public void logDisposeStats() {
        // Logs nothing until at least one call has been recorded.
        if(clientCount > 0) {
            log.debug(String.format("dispose stats: %d wrappers, %d clients; init: %s, run: %s, dispose: %s",
                    wrapperCount, clientCount, DurationFormat.format(initTime), DurationFormat.format(runTime),
                    DurationFormat.format(disposeTime)));
        }
    }
}
