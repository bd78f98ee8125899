package blackboard.persist.dao.impl;

import java.util.List;

import blackboard.db.ConnectionManager;
import blackboard.persist.KeyNotFoundException;
import blackboard.persist.PersistenceException;
import blackboard.persist.PersistenceRuntimeException;
import blackboard.persist.impl.DeleteQuery;
import blackboard.persist.impl.Query;
import blackboard.persist.impl.SelectQuery;
import blackboard.persist.impl.mapping.DbObjectMap;

/**
 * Stand-in for Blackboard Learn's DAOSupport: runs a DAO's queries on the map of its class, on the thread's open
 * transaction or on a connection of their own.
 */
public class DAOSupport<T> {

    private final Class<T> _class;
    private final DbObjectMap _map;

    public DAOSupport(Class<T> c, DbObjectMap map) {
        _class = c;
        _map = map;
    }

    public DbObjectMap getMap() {
        return _map;
    }

    /** Runs the query; a select query keeps its results. */
    public void execute(Query query) {
        try {
            ConnectionManager.getDefaultInstance().execute(query);
        } catch (PersistenceException e) {
            throw new PersistenceRuntimeException(e);
        }
    }

    /** Runs the select query and returns its first result; KeyNotFoundException when there is none. */
    public T load(SelectQuery query) throws KeyNotFoundException {
        List<T> results = loadList(query);
        if (results.isEmpty()) {
            throw new KeyNotFoundException("No " + _class.getSimpleName() + " found");
        }
        return results.get(0);
    }

    /** Runs the select query and returns its results. */
    public List<T> loadList(SelectQuery query) {
        execute(query);
        return query.getResults();
    }

    public void delete(DeleteQuery query) {
        execute(query);
    }
}
