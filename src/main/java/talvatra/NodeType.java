package talvatra;

/**
 * The kind of a node in the repository.
 */
public enum NodeType
{
  FILE, DIR, NONE, UNKNOWN
}
