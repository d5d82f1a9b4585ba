/*
 * Subversion exception built either from a message or from a throwable, whose message it reuses
 * while keeping the throwable as the cause.
 */
package talvatra;

import org.apache.subversion.javahl.SubversionException;

public class SubversionWrapperException
    extends SubversionException
{

    public SubversionWrapperException(String message)
    {
        super(message);
    }

    public SubversionWrapperException(Throwable t)
    {
        super(t.getMessage(), t);
    }
}
