package blackboard.persist.impl;

import java.util.List;

import blackboard.persist.PersistenceException;
import blackboard.platform.query.Criteria;
import blackboard.platform.query.OrderBy;

/**
 * Stand-in for Blackboard Learn's SelectQuery: a query that loads rows, with its criteria, its sort order and an
 * optional result or row handler that reads the rows instead of the query's own mapping.
 */
public abstract class SelectQuery implements Query {

    private final Criteria _criteria = new Criteria();
    private final OrderBy _orderBy = new OrderBy();
    private ResultHandler _resultHandler;
    private RowHandler _rowHandler;

    public Criteria getCriteria() {
        return _criteria;
    }

    public OrderBy getOrderBy() {
        return _orderBy;
    }

    public void setResultHandler(ResultHandler resultHandler) {
        _resultHandler = resultHandler;
    }

    public void setRowHandler(RowHandler rowHandler) {
        _rowHandler = rowHandler;
    }

    /** Runs the query on its own connection. */
    public void run() throws PersistenceException {
        throw new UnsupportedOperationException("SelectQuery.run");
    }

    /** The first result of the query once it has run. */
    public Object getResult() {
        throw new UnsupportedOperationException("SelectQuery.getResult");
    }

    /** The results of the query once it has run. */
    public <T> List<T> getResults() {
        throw new UnsupportedOperationException("SelectQuery.getResults");
    }
}
