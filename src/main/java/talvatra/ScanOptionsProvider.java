/*
 * Holds one ScanOptions fixed at construction; getOptions always returns that same instance.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public class ScanOptionsProvider {
    private final ScanOptions options;

    public ScanOptionsProvider(@NotNull ScanOptions options) {
        this.options = options;
    }

    @NotNull
    public ScanOptions getOptions() {
        return this.options;
    }
}
