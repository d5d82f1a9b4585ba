/*
 * Fixed set of named node locations with no equals override, so they compare by identity; toString
 * returns the label, such as external.
 */
package talvatra;

public final class NodeLocation {
    public static final NodeLocation NONE = new NodeLocation("none");
    public static final NodeLocation ROOT = new NodeLocation("root");
    public static final NodeLocation EXTERNAL = new NodeLocation("external");
    public static final NodeLocation NESTED = new NodeLocation("nested");

    private final String label;

    private NodeLocation(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
