package blackboard.persist.impl.mapping;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Stand-in for Blackboard Learn's FilteredDbObjectMap: a map that reads and writes only some of its properties. */
public class FilteredDbObjectMap extends DbObjectMap {

    private final DbObjectMap _map;
    private final boolean _includeId;
    private final String[] _properties;

    /** Keeps the given properties (and the id) of the map. */
    public FilteredDbObjectMap(DbObjectMap map, String[] properties) {
        this(map, true, properties);
    }

    /** Keeps the given properties of the map, and its id when includeId is true. */
    public FilteredDbObjectMap(DbObjectMap map, boolean includeId, String[] properties) {
        super(map._mappedClass);
        _map = map;
        _includeId = includeId;
        _properties = properties;
    }

    @Override
    public List<Property> getProperties() {
        List<String> names = Arrays.asList(_properties);
        List<Property> kept = new ArrayList<>();
        for (Property p : _map.getAllProperties()) {
            if (names.contains(p.getName()) || _includeId && p.getName().equals("id")) {
                kept.add(p);
            }
        }
        return kept;
    }

    @Override
    List<Property> getAllProperties() {
        return _map.getAllProperties();
    }
}
