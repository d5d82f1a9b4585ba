/*
 * Marker interface, with no methods, for objects a Selection can return.
 */
package talvatra;

public interface SelectionItem
{
}
