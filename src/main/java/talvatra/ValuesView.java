/*
 * Live collection view of a ValueMap's values. size, contains and clear go straight to the map,
 * and iteration uses a NodeValueIterator over the map, so the view reflects the map's current
 * state and clear empties the map itself.
 */
package talvatra;

import java.util.AbstractCollection;
import java.util.Iterator;

class ValuesView extends AbstractCollection
{

    ValuesView(ValueMap valuemap)
    {
        super();
        map = valuemap;
    }

    @Override
    public Iterator iterator()
    {
        return new NodeValueIterator(map);
    }

    @Override
    public int size()
    {
        return map.size;
    }

    @Override
    public boolean contains(Object v)
    {
        return map.containsValue(v);
    }

    @Override
    public void clear()
    {
        map.clear();
    }

    final ValueMap map;
}
