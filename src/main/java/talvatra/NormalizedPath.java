/*
 * Value type for a path stored with forward slashes and a trailing slash, so that a string prefix
 * test works as an ancestor test and string order gives path order. parse and resolve build
 * instances through normalize, and the empty string is kept as the shared EMPTY.
 */
package talvatra;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

public final class NormalizedPath implements Comparable {
    @NotNull
    public static final NormalizedPath EMPTY = new NormalizedPath("");
    @NotNull
    private final String path;

    public static NormalizedPath parse(String path) {
        if ("".equals(path)) {
            return EMPTY;
        } else {
            // A null argument reaches normalize and fails there with a NullPointerException.
            return new NormalizedPath(normalize(path));
        }
    }

    public static NormalizedPath resolve(@NotNull NormalizedPath path, String name) {
        Preconditions.check(!name.contains("/") && !name.contains("\\"));
        if ("".equals(name)) {
            return path;
        }
        // The stored path already ends in a slash, so plain concatenation joins correctly: "a/"
        // with "b" gives "a/b/", and EMPTY with "b" gives "b/".
        return new NormalizedPath(normalize(path.path + name));
    }

    @Contract(pure = true)
    private NormalizedPath(@NotNull String path) {
        this.path = path;
    }

    @Contract(pure = true)
    public int compareToPath(@NotNull NormalizedPath other) {
        return path.compareTo(other.path);
    }

    @Override
    @Contract(value = "null -> false", pure = true)
    public boolean equals(Object o) {
        if (!(o instanceof NormalizedPath)) {
            return false;
        }
        return path.equals(((NormalizedPath) o).path);
    }

    @Override
    @Contract(pure = true)
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        return path;
    }

    @NotNull
    public String getPath() {
        return path;
    }

    @Contract(pure = true)
    public boolean isAncestorOf(@NotNull NormalizedPath other, boolean includeSelf) {
        // The trailing slash keeps "a/" from matching "ab/". EMPTY is an ancestor of every path,
        // because every string starts with "".
        if (!other.path.startsWith(path)) {
            return false;
        }

        return includeSelf || other.path.length() > path.length();
    }

    @Contract(pure = true)
    @NotNull
    private static String normalize(String path) {
        String result = path.replace('\\', '/');
        if (!result.endsWith("/")) {
            result = result + "/";
        }
        return result;
    }

    @Override
    public int compareTo(Object other) {
        // Throws ClassCastException when other is not a NormalizedPath.
        return compareToPath((NormalizedPath) other);
    }
}
