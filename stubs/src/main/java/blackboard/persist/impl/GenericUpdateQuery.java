package blackboard.persist.impl;

import java.util.LinkedHashMap;
import java.util.Map;

import blackboard.persist.impl.mapping.DbObjectMap;
import blackboard.platform.query.Criteria;

/** Stand-in for Blackboard Learn's GenericUpdateQuery: sets properties on the rows of a map that meet its criteria. */
public class GenericUpdateQuery implements Query {

    private final DbObjectMap _map;
    private final Map<String, Object> _values = new LinkedHashMap<>();
    private final Criteria _criteria = new Criteria();

    public GenericUpdateQuery(DbObjectMap map) {
        _map = map;
    }

    /** Sets the property to the value (an id, enum, boolean, calendar or string). */
    public void set(String property, Object value) {
        _values.put(property, value);
    }

    public Criteria getCriteria() {
        return _criteria;
    }

    /** The number of rows updated once the query has run. */
    public int getRowsModified() {
        throw new UnsupportedOperationException("GenericUpdateQuery.getRowsModified");
    }
}
