/*
 * Builds an ordered list of named properties from a name-to-bytes map and looks properties up by
 * name. Every null or empty map maps to the shared EMPTY instance. Other maps are normalized
 * first, and each value is wrapped in a PropertyEntry that decodes its bytes only when first
 * asked.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PropertyList {

    public static final PropertyList EMPTY = new PropertyList(Collections.<PropertyEntry>emptyList());

    @NotNull
    public static PropertyList of(@Nullable Map<String, byte[]> source) {
        // Returning the shared EMPTY here avoids allocating a list for the common case with no
        // properties.
        if (source == null || source.isEmpty()) {
            return EMPTY;
        } else {
            Map<String, byte[]> copy = PropertyNormalizer.normalize(source);

            List<PropertyEntry> entries = new ArrayList<PropertyEntry>(copy.size());
            for (Map.Entry<String, byte[]> entry : copy.entrySet()) {
                byte[] bytes = entry.getValue();
                // A null value in the normalized map is rejected here and does not become an
                // entry.
                Preconditions.checkNotNull(bytes);
                entries.add(new PropertyEntry(entry.getKey(), bytes));
            }
            return new PropertyList(entries);
        }
    }

    private final List<PropertyEntry> entries;

    /**
     * Keeps the caller's list itself, so later changes to that list show through this object.
     */
    public PropertyList(List<PropertyEntry> entries) {
        this.entries = entries;
    }

    /**
     * A linear scan where the first entry with an equal name wins. A null result can mean either
     * no such entry or an entry without bytes.
     */
    @Nullable
    public PropertyValue getProperty(String name) {
        for (PropertyEntry entry : this.entries) {
            if (EqualityUtils.areEqual(name, entry.getName())) {
                return entry.getValue();
            }
        }
        return null;
    }

    @NotNull
    public List<PropertyEntry> getEntries() {
        // Returns a read-only view of the internal list, not a copy.
        return Collections.unmodifiableList(this.entries);
    }

    @NotNull
    @Override
    public String toString() {
        return this.entries != null ? this.entries.toString() : "null";
    }
}
