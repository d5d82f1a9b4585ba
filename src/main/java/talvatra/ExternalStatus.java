/*
 * Three-valued external status with code conversion. fromCode maps -1, 3 and 12 to their
 * constants, reads any other code from 0 to 13 as NORMAL, and throws LayoutException outside that
 * range.
 */
package talvatra;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

public final class ExternalStatus
{
    @Contract(pure = true)
    @NotNull
    public static ExternalStatus fromCode(byte nodeExternalStatus)
    {

        if(nodeExternalStatus == -1)                {
            return NORMAL;
        }
        if(nodeExternalStatus == 3){
            return EXTERNAL;
        }
        if(nodeExternalStatus == 12){
            return UNVERSIONED;
        }
        // This catch-all comes after the specific checks, so a code such as 5 becomes NORMAL, and
        // writing that back gives -1, not 5.
        if( nodeExternalStatus >= 0 && nodeExternalStatus <= 13){
            return NORMAL;
        }
        else {
            throw new LayoutException(String.valueOf(nodeExternalStatus));
        }
    }

    @Contract(pure = true)
    public static byte toCode(@NotNull ExternalStatus externalStatus)
    {
        // A null argument matches none of the constants and ends in LayoutException.
        if (externalStatus == NORMAL) {
          return -1;
        } else if (externalStatus == EXTERNAL) {
          return 3;
        } else if (externalStatus == UNVERSIONED) {
          return 12;
        } else {
          throw new LayoutException();
        }
    }

    public static final ExternalStatus NORMAL = new ExternalStatus("normal");

    public static final ExternalStatus EXTERNAL = new ExternalStatus("external");

    public static final ExternalStatus UNVERSIONED = new ExternalStatus("unversioned");

    private ExternalStatus(@NotNull String label)
    {
        this.label = label;
    }

    @Override
    @NotNull
    public String toString()
    {
        return label;
    }

    @NotNull
    private final String label;
}
