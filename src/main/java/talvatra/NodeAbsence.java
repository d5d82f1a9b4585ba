/*
 * Fixed set of labelled absence states, each with a one-character code; toString gives the label.
 */
package talvatra;

public final class NodeAbsence {

    public static final NodeAbsence ABSENT = new NodeAbsence("absent", 'a');

    public static final NodeAbsence DELETED = new NodeAbsence("deleted", 'x');

    /**
     * Shares the label deleted with DELETED, so only the code tells the two apart.
     */
    public static final NodeAbsence DELETED_ALT = new NodeAbsence("deleted", 'e');

    public static final NodeAbsence NOT_PRESENT = new NodeAbsence("not-present", 'n');
    private final String label;
    private final char code;

    private NodeAbsence(String label, char code) {
        this.label = label;
        this.code = code;
    }

    @Override
    public String toString() {
        return label;
    }
}
