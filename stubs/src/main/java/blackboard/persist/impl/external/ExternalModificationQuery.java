package blackboard.persist.impl.external;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import blackboard.db.BbDatabase;
import blackboard.persist.DatabaseContainer;
import blackboard.persist.PersistenceException;
import blackboard.persist.impl.Query;

/**
 * Stand-in for Blackboard Learn's ExternalModificationQuery: an insert, update or delete whose SQL is a named file,
 * with named parameter values and boolean variables.
 */
public class ExternalModificationQuery implements Query {

    private final String _name;
    private final Map<String, Object> _values = new HashMap<>();
    private final Map<String, Boolean> _variables = new HashMap<>();
    private BbDatabase _database;
    private DatabaseContainer _container;

    ExternalModificationQuery(String name) {
        _name = name;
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
        throw new UnsupportedOperationException("ExternalModificationQuery.executeQuery");
    }

    /** The number of rows modified once the query has run. */
    public int getRowsModified() {
        throw new UnsupportedOperationException("ExternalModificationQuery.getRowsModified");
    }
}
