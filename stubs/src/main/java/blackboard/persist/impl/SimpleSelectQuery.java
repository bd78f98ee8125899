package blackboard.persist.impl;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import blackboard.persist.impl.mapping.DbObjectMap;

/** Stand-in for Blackboard Learn's SimpleSelectQuery: loads the objects of one map, under an optional alias. */
public class SimpleSelectQuery extends SelectQuery {

    private final DbObjectMap _map;
    private final String _alias;

    public SimpleSelectQuery(DbObjectMap map) {
        this(map, null);
    }

    public SimpleSelectQuery(DbObjectMap map, String alias) {
        _map = map;
        _alias = alias;
    }

    /** Restricts the query to objects whose property equals the value. */
    public void addWhere(String property, Object value) {
        getCriteria().add(getCriteria().equal(property, value));
    }

    /** Restricts the query to objects whose property is not null. */
    public void addNotNullWhere(String property) {
        getCriteria().add(getCriteria().isNotNull(property));
    }

    @Override
    protected String getSql(List<Object> values) {
        return "SELECT " + _map.columns(_alias) + " FROM " + _map.from(_alias)
                + _map.where(_alias, getCriteria(), values) + getOrderBy().toSql((a, p) -> _map.column(_alias, p));
    }

    @Override
    protected Object readRow(ResultSet rst) throws SQLException {
        return _map.read(rst, 1, false);
    }
}
