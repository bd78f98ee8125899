package blackboard.persist.impl.external;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import blackboard.db.BbDatabase;
import blackboard.persist.DatabaseContainer;
import blackboard.persist.PersistenceException;
import blackboard.persist.impl.Query;
import blackboard.persist.impl.mapping.DbObjectMap;

/**
 * Stand-in for Blackboard Learn's ExternalModificationQuery: an insert, update or delete whose SQL is a named file,
 * with named parameter values and boolean variables (see {@link ExternalQueryFactory}).
 */
public class ExternalModificationQuery implements Query {

    private final String _name;
    private final String _sql;
    private final Map<String, Object> _values = new HashMap<>();
    private final Map<String, Boolean> _variables = new HashMap<>();
    private BbDatabase _database;
    private DatabaseContainer _container;
    private int _rowsModified = -1;

    ExternalModificationQuery(String name, String sql) {
        _name = name;
        _sql = sql;
    }

    public void setValue(String name, Object value) {
        _values.put(name, value);
    }

    public void setVariable(String name, boolean value) {
        _variables.put(name, value);
    }

    /** Readies the query to be run by {@link #executeQuery(Connection)}. */
    public void init(BbDatabase database, DatabaseContainer container) {
        _database = database;
        _container = container;
    }

    /** Runs the query on the given connection. */
    public void executeQuery(Connection con) throws PersistenceException {
        try {
            execute(con);
        } catch (SQLException e) {
            throw new PersistenceException(e);
        }
    }

    @Override
    public void execute(Connection con) throws SQLException {
        List<Object> values = new ArrayList<>();
        try (PreparedStatement ps = con.prepareStatement(ExternalQueryFactory.prepare(_name, _sql, _values,
                _variables, values))) {
            DbObjectMap.bind(ps, values);
            _rowsModified = ps.executeUpdate();
        }
    }

    /** The number of rows modified once the query has run. */
    public int getRowsModified() {
        if (_rowsModified < 0) {
            throw new IllegalStateException("The query has not run");
        }
        return _rowsModified;
    }
}
