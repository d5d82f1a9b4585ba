/*
 * An iterator over a ValueMap that yields the value field of current() instead of the element
 * itself.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

class NodeValueIterator extends ValueIterator {
    @NotNull
    final ValueMap source;

    NodeValueIterator(ValueMap source) {
        super(source);
        this.source = source;
    }

    @Override
    public Object next() {
        return current().value;
    }
}
