/*
 * Holds a property value either as text or as raw bytes. The create factory picks text or bytes
 * from the property name, and isBinary tells which form is held.
 */
package talvatra;

import java.io.UnsupportedEncodingException;

import org.jetbrains.annotations.Nullable;

public class PropertyValue {

    @Nullable
    public static PropertyValue create(String name, @Nullable byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        if (!PropertyNormalizer.isBinary(name)) {
            String text;
            try {
                text = new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // Reached only if UTF-8 were unsupported, which the Java platform rules out. The
                // fallback uses the platform default charset.
                text = new String(bytes);
            }
            return new PropertyValue(text);
        } else {
            return new PropertyValue(bytes);
        }
    }

    private byte[] binary;

    private String text;

    private PropertyValue(byte[] binary) {
        this.binary = binary;
    }

    /**
     * A null text here leaves both fields null. Then isBinary is false, getText is null, and
     * hashCode falls back to identity.
     */
    public PropertyValue(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        if (isBinary()) {
            return "property is binary";
        } else {
            return getText();
        }
    }

    @Override
    public int hashCode() {
        if (text != null) {
            return text.hashCode();
        } else if (binary != null) {
            // Arrays hash by identity, so two binary values with the same bytes usually get
            // different hash codes.
            return binary.hashCode();
        } else {
            return super.hashCode();
        }
    }

    @Nullable
    public byte[] getBinary() {
        return binary;
    }

    public boolean isBinary() {
        return binary != null;
    }

    @Nullable
    public String getText() {
        return text;
    }
}
