/*
 * Holds a repository's root URL and UUID, built from a root URL string or from a javahl Info.
 * getUrlFor resolves a relative path against the root, which StatusBase uses to turn item and
 * copy-source paths into full URLs.
 */
package talvatra;

import org.apache.subversion.javahl.types.Info;
import org.jetbrains.annotations.NotNull;

public class Repository
{
    private final int revision;
    private final RepoUrl rootUrl;
    private final String uuid;

    public static Repository create(int revision, String rootUrl, String uuid)
    {
        RepoUrl baseUrl = RepoUrl.fromString(rootUrl);

        return new Repository(
                revision,
                baseUrl,
                uuid);
    }

    public static Repository fromInfo(@NotNull Info info)
    {
        // The Info supplies no revision here, so -1 is stored.
        return create(-1, info.getReposRootUrl(), info.getReposUUID());
    }

    private Repository(int revision, RepoUrl rootUrl, String uuid)
    {
        this.revision = revision;
        this.rootUrl = rootUrl;
        this.uuid = uuid;
    }

    public RepoUrl getRootUrl()
    {
        return this.rootUrl;
    }

    public RepoUrl getUrlFor(RelPath path)
    {
        return this.rootUrl.resolve(path);
    }

    public String getUuid()
    {
        return this.uuid;
    }
}
