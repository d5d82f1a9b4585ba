/*
 * Holds a property name with its raw bytes and turns them into a PropertyValue lazily.
 */
package talvatra;

import org.jetbrains.annotations.Nullable;

public class PropertyEntry {

    private String name;
    @Nullable
    private byte[] bytes;
    private PropertyValue value;

    public PropertyEntry(String name, @Nullable byte[] bytes) {
        this.name = name;
        if (bytes != null) {
            this.bytes = bytes;
        }
    }

    public String getName() {
        return name;
    }

    /**
     * The first call decodes the bytes and caches the result. It then drops the byte array, so
     * later calls return the cache. If no bytes were given, it returns null every time.
     */
    @Nullable
    public PropertyValue getValue() {
        if (value != null) {
            return value;
        } else if (bytes == null) {
            return null;
        } else {
            value = PropertyValue.create(name, bytes);
            bytes = null;
            return value;
        }
    }
}
