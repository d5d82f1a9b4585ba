/*
 * Receives one StatusEvent at a time; implementations may throw SubversionException.
 */
package talvatra;

import org.apache.subversion.javahl.SubversionException;

public interface StatusReporter {
    void report(StatusEvent event) throws SubversionException;
}
