package blackboard.persist.impl.external;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import blackboard.persist.impl.RowTransformer;
import blackboard.persist.impl.SelectQuery;
import blackboard.persist.impl.mapping.DbObjectMap;

/**
 * Stand-in for Blackboard Learn's ExternalSelectQuery: a select whose SQL is a named file, with named parameter
 * values and boolean variables; the maps added read each row's objects in order (each from as many columns as it
 * has properties, e.g. {@code a.*}; null when they are all null), for the row transformer.
 */
public class ExternalSelectQuery extends SelectQuery {

    private final String _name;
    private final String _sql;
    private final Map<String, Object> _values = new HashMap<>();
    private final Map<String, Boolean> _variables = new HashMap<>();
    private final List<DbObjectMap> _maps = new ArrayList<>();
    private RowTransformer _rowTransformer;

    ExternalSelectQuery(String name, String sql) {
        _name = name;
        _sql = sql;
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

    @Override
    protected String getSql(List<Object> values) {
        return ExternalQueryFactory.prepare(_name, _sql, _values, _variables, values);
    }

    @Override
    protected Object readRow(ResultSet rst) throws SQLException {
        if (_maps.isEmpty()) {
            throw new SQLException(_name + ": no map, row handler or result handler reads the rows");
        }
        List<Object> objects = new ArrayList<>();
        int column = 1;
        for (DbObjectMap map : _maps) {
            objects.add(map.read(rst, column, true));
            column += map.getProperties().size();
        }
        return objects;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Object transform(Object row) {
        return _rowTransformer == null ? row : _rowTransformer.transformRow((List<Object>) row);
    }
}
