package blackboard.persist.impl;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Blackboard Learn's JdbcQueryHelper: runs one plain SQL select with positional parameters. */
public class JdbcQueryHelper {

    private final String _sql;
    private final Map<Integer, String> _parameters = new HashMap<>();

    public JdbcQueryHelper(String sql) {
        _sql = sql;
    }

    public void setString(int index, String value) {
        _parameters.put(index, value);
    }

    /** Runs the query on the first call, then moves to the next row; false when there is none. */
    public boolean next() {
        // Always throws here, unlike Blackboard Learn, which runs it.
        throw new UnsupportedOperationException("JdbcQueryHelper.next");
    }

    public String getString(int column) {
        throw new UnsupportedOperationException("JdbcQueryHelper.getString");
    }

    /** Releases the statement and connection; nothing is open before {@link #next()} has run the query. */
    public void close() {
    }
}
