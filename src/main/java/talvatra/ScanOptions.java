/*
 * Holds scan flags. NONE sets all four constructor flags to false and ALL sets them to true.
 */
package talvatra;

public class ScanOptions {
    public static final ScanOptions NONE = new ScanOptions(false, false, false, false);
    public static final ScanOptions ALL = new ScanOptions(true, true, true, true);

    private final boolean recursive;
    private final boolean ignoreExternals;
    private final boolean includeIgnored;
    private final boolean includeHidden;
    /**
     * checkExternals and checkMissing are not constructor parameters, and no member of this class
     * assigns them after initialization. So both getters return true for every instance.
     */
    private boolean checkExternals = true;
    private boolean checkMissing = true;
    
    public ScanOptions(boolean recursive, boolean ignoreExternals, boolean includeIgnored, boolean includeHidden) {
        this.recursive = recursive;
        this.ignoreExternals = ignoreExternals;
        this.includeIgnored = includeIgnored;
        this.includeHidden = includeHidden;
    }

    public boolean isCheckExternals() {
        return checkExternals;
    }

    public boolean isCheckMissing() {
        return checkMissing;
    }
}
