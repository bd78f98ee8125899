package blackboard.persist.impl.external;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import blackboard.persist.impl.RowTransformer;
import blackboard.persist.impl.SelectQuery;
import blackboard.persist.impl.mapping.DbObjectMap;

/**
 * Stand-in for Blackboard Learn's ExternalSelectQuery: a select whose SQL is a named file, with named parameter
 * values and boolean variables; the maps added read each row's objects in order, for the row transformer.
 */
public class ExternalSelectQuery extends SelectQuery {

    private final String _name;
    private final Map<String, Object> _values = new HashMap<>();
    private final Map<String, Boolean> _variables = new HashMap<>();
    private final List<DbObjectMap> _maps = new ArrayList<>();
    private RowTransformer _rowTransformer;

    ExternalSelectQuery(String name) {
        _name = name;
    }

    public void setValue(String name, Object value) {
        _values.put(name, value);
    }

    public void setVariable(String name, boolean value) {
        _variables.put(name, value);
    }

    public void addMap(DbObjectMap map) {
        _maps.add(map);
    }

    public void setRowTransformer(RowTransformer rowTransformer) {
        _rowTransformer = rowTransformer;
    }
}
