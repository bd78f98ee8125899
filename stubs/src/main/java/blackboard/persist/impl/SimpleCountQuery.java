package blackboard.persist.impl;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import blackboard.persist.impl.mapping.DbObjectMap;

/** Stand-in for Blackboard Learn's SimpleCountQuery: counts the objects of one map; its result is an Integer. */
public class SimpleCountQuery extends SelectQuery {

    private final DbObjectMap _map;
    private final String _alias;

    public SimpleCountQuery(DbObjectMap map, String alias) {
        _map = map;
        _alias = alias;
    }

    @Override
    protected String getSql(List<Object> values) {
        return "SELECT COUNT(*) FROM " + _map.from(_alias) + _map.where(_alias, getCriteria(), values);
    }

    @Override
    protected Object readRow(ResultSet rst) throws SQLException {
        return rst.getInt(1);
    }
}
