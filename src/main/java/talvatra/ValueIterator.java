/*
 * Walks a ValueMap bucket by bucket and down each chain, always holding the node that current()
 * will hand out next.
 */
package talvatra;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks the nodes of a ValueMap; current() moves on to the next node and returns it.
 */
abstract class ValueIterator implements Iterator
{
  private final ValueMap map;
  private int bucket;
  private ValueMap.Node next;

  ValueIterator(final ValueMap map)
  {
    this.map = map;
    advance(null);
  }

  /**
   * bucket is the next table slot to scan. For example, with slot 0 empty and slot 1 holding X
   * then Y, the constructor leaves next=X and bucket=2, and current() returns X and moves on to Y.
   */
  private void advance(final ValueMap.Node from)
  {
    this.next = from == null ? null : from.next;
    while (this.next == null && this.bucket < this.map.table.length)
    {
      this.next = this.map.table[this.bucket++];
    }
  }

  public boolean hasNext()
  {
    return this.next != null;
  }

  ValueMap.Node current()
  {
    final ValueMap.Node node = this.next;
    if (node == null)
    {
      throw new NoSuchElementException();
    }
    advance(node);
    return node;
  }
}
