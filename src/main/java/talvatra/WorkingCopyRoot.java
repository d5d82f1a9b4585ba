/*
 * Abstract working-copy root with paths to its directories, a nested flag and lookup of a file's
 * URL and revision; nullRoot is the shared null instance.
 */
package talvatra;

import java.io.File;

import org.apache.subversion.javahl.SubversionException;

public abstract class WorkingCopyRoot
{
    public abstract boolean isNull();


    public abstract boolean isValid();

    public static final WorkingCopyRoot nullRoot = new NullRoot();

    public abstract File getPath();
    public abstract File getAdminDir();
    public abstract File getTempDir();
    public abstract File getMetadataDir();


    public abstract boolean isNested();

    public abstract RevisionLocation getLocation(File file) throws SubversionException;

    /**
     * Both helpers treat a null reference as false, so a Java null is neither a null root nor a
     * valid one.
     */
    public static boolean isNullRoot(WorkingCopyRoot root)
    {
        return (root != null && root.isNull());
    }
    
    public static boolean isValidRoot(WorkingCopyRoot root)
    {
        return (root != null && root.isValid());
    }
}
