/*
 * Pairs a repository URL with a revision, with equality and hashing over both, so it can serve as
 * a map key or set member. WorkingCopyRoot.getLocation returns one for a file.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * URL + revision.
 */

public class RevisionLocation
{
    RepoUrl url;
    long revision;

    public RevisionLocation(@NotNull RepoUrl url, long revision)
    {
        this.url = url;
        this.revision = revision;
    }

    @NotNull
    public RepoUrl getUrl()
    {
        return this.url;
    }

    public long getRevision()
    {
        return this.revision;
    }


    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (!(o instanceof RevisionLocation))
        {
            return false;
        }

        final RevisionLocation location = (RevisionLocation) o;

        if (this.revision != location.revision)
        {
            return false;
        }
        if (!this.url.equals(location.url))
        {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode()
    {
        int result;
        result = this.url.hashCode();
        // Folds the 64-bit revision into 32 bits by XORing its halves, as Long.hashCode does. For
        // example, revision 5 contributes 5, giving 31 times the URL hash plus 5.
        result = 31*result + (int)(this.revision ^ (this.revision >>> 32));
        return result;
    }
}
