/*
 * Three property states with byte code conversion. fromCode maps 9, 7 and 1 to their constants,
 * also reads -1, 4 and 8 as UNCHANGED and any other code from 0 to 13 as MODIFIED, and throws
 * LayoutException outside that range.
 */
package talvatra;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

public final class PropertyStatus
{
    @NotNull
    public static PropertyStatus fromCode(byte propStatus)
    {
        if (propStatus == 9) {
            return UNCHANGED;
        }
        if (propStatus == 7) {
            return MODIFIED;
        }
        if (propStatus == 1) {
            return CONFLICTED;
        }
        if (propStatus == -1 || propStatus == 4 || propStatus == 8) {
            return UNCHANGED;
        }
        // This range test comes last, so it catches only the codes not matched above; fromCode(2)
        // gives MODIFIED, which toCode writes back as 7.
        if (propStatus >= 0 && propStatus <= 13) {
            return MODIFIED;
        } else {
          throw new LayoutException(String.valueOf(propStatus));
        }
    }

    @Contract(pure = true)
    public static byte toCode(@NotNull PropertyStatus status)
    {
        if (status == UNCHANGED) {
          return 9;
        } else if (status == MODIFIED) {
          return 7;
        } else if (status == CONFLICTED) {
          return 1;
        } else {
          // Null also ends up here, since it equals none of the three constants.
          throw new LayoutException();
        }
    }

    public static final PropertyStatus UNCHANGED = new PropertyStatus("unchanged");

    public static final PropertyStatus MODIFIED = new PropertyStatus("modified");

    public static final PropertyStatus CONFLICTED = new PropertyStatus("conflicted");

    private PropertyStatus(@NotNull String label)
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
