package blackboard.persist.dao.impl;

import java.util.List;

import blackboard.persist.KeyNotFoundException;
import blackboard.persist.impl.DeleteQuery;
import blackboard.persist.impl.Query;
import blackboard.persist.impl.SelectQuery;
import blackboard.persist.impl.mapping.DbObjectMap;

/** Stand-in for Blackboard Learn's DAOSupport: runs a DAO's queries on the map of its class. */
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
        throw new UnsupportedOperationException("DAOSupport.execute");
    }

    /** Runs the select query and returns its one result. */
    public T load(SelectQuery query) throws KeyNotFoundException {
        throw new UnsupportedOperationException("DAOSupport.load");
    }

    /** Runs the select query and returns its results. */
    public List<T> loadList(SelectQuery query) {
        throw new UnsupportedOperationException("DAOSupport.loadList");
    }

    public void delete(DeleteQuery query) {
        throw new UnsupportedOperationException("DAOSupport.delete");
    }
}
