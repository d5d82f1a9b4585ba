/*
 * Represents the absence of a working-copy root: isNull is true, isValid false, and every path and
 * location getter returns null, so callers must test before dereferencing.
 * WorkingCopyRoot.nullRoot holds a shared instance.
 */
package talvatra;

import java.io.File;

class NullRoot extends WorkingCopyRoot
{
    @Override
    public boolean isNull()
    {
        return true;
    }

    @Override
    public boolean isValid()
    {
        return false;
    }

    @Override
    public File getPath()
    {
        return null;
    }

    @Override
    public File getAdminDir()
    {
        return null;
    }

    @Override
    public File getTempDir()
    {
        return null;
    }

    @Override
    public File getMetadataDir()
    {
        return null;
    }

    @Override
    public boolean isNested()
    {
        return false;
    }

    @Override
    public RevisionLocation getLocation(File file)
    {
        return null;
    }


}
