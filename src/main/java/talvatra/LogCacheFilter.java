/*
 * Accepts or rejects each log entry against an optional query, and reports completeness.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

interface LogCacheFilter {

    boolean isComplete();

    boolean accepts(@NotNull LogEntry entry, @Nullable LogQuery query);
}
