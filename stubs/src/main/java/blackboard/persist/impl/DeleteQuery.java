package blackboard.persist.impl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import blackboard.persist.impl.mapping.DbObjectMap;
import blackboard.platform.query.Criteria;

/** Stand-in for Blackboard Learn's DeleteQuery: deletes the rows of a map that meet its criteria. */
public class DeleteQuery implements Query {

    private final DbObjectMap _map;
    private final Criteria _criteria = new Criteria();
    private int _rowsModified = -1;

    public DeleteQuery(DbObjectMap map) {
        _map = map;
    }

    public Criteria getCriteria() {
        return _criteria;
    }

    @Override
    public void execute(Connection con) throws SQLException {
        List<Object> values = new ArrayList<>();
        try (PreparedStatement ps = con.prepareStatement("DELETE FROM " + _map.from(null)
                + _map.where(null, _criteria, values))) {
            DbObjectMap.bind(ps, values);
            _rowsModified = ps.executeUpdate();
        }
    }

    /** The number of rows deleted once the query has run. */
    public int getRowsModified() {
        if (_rowsModified < 0) {
            throw new IllegalStateException("The query has not run");
        }
        return _rowsModified;
    }
}
