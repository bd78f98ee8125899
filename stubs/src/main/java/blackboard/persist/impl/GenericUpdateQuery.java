package blackboard.persist.impl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import blackboard.persist.impl.mapping.DbObjectMap;
import blackboard.platform.query.Criteria;

/** Stand-in for Blackboard Learn's GenericUpdateQuery: sets properties on the rows of a map that meet its criteria. */
public class GenericUpdateQuery implements Query {

    private final DbObjectMap _map;
    private final Map<String, Object> _values = new LinkedHashMap<>();
    private final Criteria _criteria = new Criteria();
    private int _rowsModified = -1;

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

    @Override
    public void execute(Connection con) throws SQLException {
        List<Object> values = new ArrayList<>(_values.values());
        StringJoiner set = new StringJoiner(", ");
        for (String property : _values.keySet()) {
            set.add(_map.column(null, property) + " = ?");
        }
        try (PreparedStatement ps = con.prepareStatement("UPDATE " + _map.from(null) + " SET " + set
                + _map.where(null, _criteria, values))) {
            DbObjectMap.bind(ps, values);
            _rowsModified = ps.executeUpdate();
        }
    }

    /** The number of rows updated once the query has run. */
    public int getRowsModified() {
        if (_rowsModified < 0) {
            throw new IllegalStateException("The query has not run");
        }
        return _rowsModified;
    }
}
