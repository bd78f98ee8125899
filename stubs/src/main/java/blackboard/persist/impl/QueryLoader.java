package blackboard.persist.impl;

import java.util.List;

import blackboard.persist.PersistenceException;
import blackboard.persist.PersistenceRuntimeException;

/** Stand-in for Blackboard Learn's QueryLoader: runs select queries and hands back their results. */
public class QueryLoader {

    /** Runs the query and returns its results. */
    public <T> List<T> executeListQuery(SelectQuery query) {
        try {
            query.run();
        } catch (PersistenceException e) {
            throw new PersistenceRuntimeException(e);
        }
        return getResults(query);
    }

    /** The results of a query that has run. */
    public <T> List<T> getResults(SelectQuery query) {
        return query.getResults();
    }
}
