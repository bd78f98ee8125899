package blackboard.persist.impl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import blackboard.db.ConnectionManager;
import blackboard.persist.PersistenceException;
import blackboard.persist.impl.mapping.DbObjectMap;
import blackboard.platform.query.Criteria;
import blackboard.platform.query.OrderBy;

/**
 * Stand-in for Blackboard Learn's SelectQuery: a query that loads rows, with its criteria, its sort order and an
 * optional result or row handler that reads the rows instead of the query's own mapping. Rows read by the mapping
 * are turned into results once the result set is closed; null results are dropped.
 */
public abstract class SelectQuery implements Query {

    private final Criteria _criteria = new Criteria();
    private final OrderBy _orderBy = new OrderBy();
    private ResultHandler _resultHandler;
    private RowHandler _rowHandler;
    private List<Object> _results;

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

    /** The SQL of the query; the values of its parameters are added to {@code values}. */
    protected abstract String getSql(List<Object> values);

    /** Reads the current row with the query's own mapping. */
    protected abstract Object readRow(ResultSet rst) throws SQLException;

    /** Turns a row read by {@link #readRow(ResultSet)} into a result, or null to drop it. */
    protected Object transform(Object row) {
        return row;
    }

    @Override
    public void execute(Connection con) throws SQLException, PersistenceException {
        List<Object> values = new ArrayList<>();
        List<Object> rows = new ArrayList<>();
        try (PreparedStatement ps = con.prepareStatement(getSql(values))) {
            DbObjectMap.bind(ps, values);
            try (ResultSet rst = ps.executeQuery()) {
                if (_resultHandler != null) {
                    List<Object> handled = _resultHandler.processResults(this, rst);
                    _results = handled == null ? new ArrayList<>() : handled;
                    return;
                }
                while (rst.next()) {
                    rows.add(_rowHandler != null ? _rowHandler.processRow(this, rst) : readRow(rst));
                }
            }
        }
        _results = new ArrayList<>();
        for (Object row : rows) {
            Object result = _rowHandler != null ? row : transform(row);
            if (result != null) {
                _results.add(result);
            }
        }
    }

    /** Runs the query on the thread's open transaction, or on a connection of its own. */
    public void run() throws PersistenceException {
        ConnectionManager.getDefaultInstance().execute(this);
    }

    /** The first result of the query once it has run, or null when there is none. */
    public Object getResult() {
        List<Object> results = getResults();
        return results.isEmpty() ? null : results.get(0);
    }

    /** The results of the query once it has run. */
    @SuppressWarnings("unchecked")
    public <T> List<T> getResults() {
        if (_results == null) {
            throw new IllegalStateException("The query has not run");
        }
        return (List<T>) _results;
    }
}
