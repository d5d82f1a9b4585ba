/*
 * Maps keys to values through a table of hash buckets (sixteen to start) whose nodes are chained.
 * put, containsValue and clear share the table and size, and ValueIterator also reads the table.
 */
package talvatra;

/**
 * A hashed map of keys to values, kept in chains of nodes; size counts the entries.
 */
class ValueMap
{
  static final class Node
  {
    final Object key;
    Object value;
    Node next;

    Node(final Object key, final Object value, final Node next)
    {
      this.key = key;
      this.value = value;
      this.next = next;
    }
  }

  Node[] table = new Node[16];
  int size;

  /**
   * Clearing the sign bit keeps the index non-negative: a hash of -17 becomes 2147483631, and
   * 2147483631 % 16 is 15. Null keys land in bucket 0.
   */
  private int indexOf(final Object key)
  {
    return (key == null ? 0 : key.hashCode() & 0x7fffffff) % this.table.length;
  }

  Object put(final Object key, final Object value)
  {
    final int i = indexOf(key);
    for (Node n = this.table[i]; n != null; n = n.next)
    {
      if (EqualityUtils.areEqual(n.key, key))
      {
        final Object old = n.value;
        n.value = value;
        return old;
      }
    }
    // A new key goes at the head of its chain and is counted once. A null return means either a
    // new key or a replaced null value.
    this.table[i] = new Node(key, value, this.table[i]);
    this.size++;
    return null;
  }

  boolean containsValue(final Object value)
  {
    for (final Node head : this.table)
    {
      for (Node n = head; n != null; n = n.next)
      {
        if (EqualityUtils.areEqual(n.value, value))
        {
          return true;
        }
      }
    }
    return false;
  }

  void clear()
  {
    // A fresh array of the same length drops every chain at once, so the table keeps its size.
    this.table = new Node[this.table.length];
    this.size = 0;
  }
}
