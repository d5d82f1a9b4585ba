/*
 * Holds the recursive flag and a PathMap created once per settings object from the given mapper.
 */
package talvatra;

public class ScanSettings {
    private final boolean recursive;
    private final PathMap state;

    public ScanSettings(boolean recursive, PathMapper pathMapper) {
        this.recursive = recursive;
        state = new PathMap(pathMapper);
    }

    public PathMap getState() {
        return state;
    }

    public boolean isRecursive() {
        return recursive;
    }
}
