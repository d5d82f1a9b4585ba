/*
 * Orders column descriptors by name with String.compareTo, which is case-sensitive and compares
 * UTF-16 code units.
 */
package talvatra;

import java.util.Comparator;

import com.miratra.dock.gui.ColumnDescriptor;

class NameComparator implements Comparator {
  final TreeTableModel table;

  NameComparator(TreeTableModel table) {
    this.table = table;
  }

  public int compareItems(ColumnDescriptor o1, ColumnDescriptor o2) {
    return o1.getName().compareTo(o2.getName());
  }

  @Override
  public int compare(Object object1, Object object2) {
    // Both arguments are cast, so anything that is not a ColumnDescriptor throws
    // ClassCastException.
    return compareItems((ColumnDescriptor) object1, (ColumnDescriptor) object2);
  }
}
