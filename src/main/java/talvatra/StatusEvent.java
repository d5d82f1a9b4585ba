/*
 * Immutable value for one remote change reported during a status scan. It holds the path, the
 * Subversion status kind and node kind, whether content and properties changed, and the
 * RemoteStatus entry when one was given. toString prints the kind, node kind and path, adding "
 * content" and " props" only when those flags are set.
 */
package talvatra;

import org.apache.subversion.javahl.callback.RemoteStatus;
import org.apache.subversion.javahl.types.NodeKind;
import org.apache.subversion.javahl.types.Status;

/**
 * One change of one path in the repository. contentModified is a file's text, a directory's
 * children or a symlink's target; entry is null but for modifications.
 */
public final class StatusEvent
{
  private final RelPath path;
  private final Status.Kind kind;
  private final NodeKind nodeKind;
  private final boolean contentModified;
  private final boolean propsModified;
  private final RemoteStatus.Entry entry;

  public StatusEvent(final RelPath path, final Status.Kind kind, final NodeKind nodeKind)
  {
    // Both flags are false and the entry is null, which is the form used for any event that is not
    // a modification.
    this(path, kind, nodeKind, false, false, null);
  }

  public StatusEvent(final RelPath path, final Status.Kind kind, final NodeKind nodeKind, final boolean contentModified,
    final boolean propsModified, final RemoteStatus.Entry entry)
  {
    this.path = path;
    this.kind = kind;
    this.nodeKind = nodeKind;
    this.contentModified = contentModified;
    this.propsModified = propsModified;
    this.entry = entry;
  }

  public RelPath getPath()
  {
    return this.path;
  }

  public Status.Kind getKind()
  {
    return this.kind;
  }

  public NodeKind getNodeKind()
  {
    return this.nodeKind;
  }

  public boolean isContentModified()
  {
    return this.contentModified;
  }

  public boolean isPropsModified()
  {
    return this.propsModified;
  }

  public RemoteStatus.Entry getEntry()
  {
    return this.entry;
  }

  public String toString()
  {
    return this.kind + " " + this.nodeKind + " " + this.path + (this.contentModified ? " content" : "")
      + (this.propsModified ? " props" : "");
  }
}
