/*
 * A node with a local path, its repository entry and a way to list an entry's children.
 */
package talvatra;

public interface RemoteNode {
    RelPath getPath();

    RemoteNodeInfo getEntry();

    RemoteNodeInfo[] getChildren(RemoteNodeInfo info);
}
