package blackboard.persist.impl;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import blackboard.persist.impl.mapping.DbObjectMap;
import blackboard.persist.impl.mapping.FilteredDbObjectMap;
import blackboard.platform.query.Criteria;

/**
 * Stand-in for Blackboard Learn's SimpleJoinQuery: loads the objects of a main map joined with other maps. Each row
 * gives one object per included map, in join order (null for a missing left outer join), which
 * {@link #transformRow(List)} turns into a result.
 */
public class SimpleJoinQuery extends SelectQuery {

    /** The kinds of join. */
    public enum JoinType {
        Inner, LeftOuter
    }

    private final DbObjectMap _map;
    private final String _alias;
    private final List<Join> _joins = new ArrayList<>();
    private final Map<String, FilteredDbObjectMap> _selectMaps = new LinkedHashMap<>();
    private boolean _singleObject;
    private boolean _distinct;

    public SimpleJoinQuery(DbObjectMap map, String alias) {
        _map = map;
        _alias = alias;
    }

    /** Joins the map where its property equals the main object's property. */
    public Join addJoin(JoinType type, DbObjectMap map, String alias, String joinedProperty, String mainProperty,
            boolean include) {
        return addJoin(type, map, alias, joinedProperty, _alias, mainProperty, include);
    }

    /** Joins the map where its property equals the property of the object with the source alias. */
    public Join addJoin(JoinType type, DbObjectMap map, String alias, String joinedProperty, String sourceAlias,
            String sourceProperty, boolean include) {
        Join join = new Join(type, map, alias, joinedProperty, sourceAlias, sourceProperty, include);
        _joins.add(join);
        return join;
    }

    /** Joins the map on the criteria of the returned join. */
    public Join addJoin(JoinType type, DbObjectMap map, String alias, boolean include) {
        return addJoin(type, map, alias, null, null, null, include);
    }

    /** Selects only the properties of the filtered map for the object with the alias. */
    public void addSelectMap(String alias, FilteredDbObjectMap map) {
        _selectMaps.put(alias, map);
    }

    /** Whether each row gives the main object alone instead of the list of objects. */
    public void setSingleObject(boolean singleObject) {
        _singleObject = singleObject;
    }

    public void setDistinct(boolean distinct) {
        _distinct = distinct;
    }

    /** Turns the objects of one row into a result; a null result is dropped. */
    protected Object transformRow(List<Object> objects) {
        return _singleObject ? objects.get(0) : objects;
    }

    @Override
    protected Object transform(Object row) {
        @SuppressWarnings("unchecked")
        List<Object> objects = (List<Object>) row;
        return transformRow(objects);
    }

    @Override
    protected String getSql(List<Object> values) {
        StringJoiner select = new StringJoiner(", ", _distinct ? "DISTINCT " : "", "");
        for (String alias : includedAliases()) {
            String columns = readMap(alias).columns(alias);
            if (!columns.isEmpty()) {
                select.add(columns);
            }
        }
        return getSql(select.toString(), values) + getOrderBy().toSql(this::column);
    }

    /** SELECT the given list FROM the main map and its joins WHERE the criteria hold. */
    protected String getSql(String select, List<Object> values) {
        StringBuilder sql = new StringBuilder("SELECT ").append(select).append(" FROM ").append(_map.from(_alias));
        for (Join j : _joins) {
            sql.append(j._type == JoinType.Inner ? " INNER JOIN " : " LEFT OUTER JOIN ").append(j._map.from(j._alias));
            StringJoiner on = new StringJoiner(" AND ", " ON ", "");
            if (j._joinedProperty != null) {
                on.add(column(j._alias, j._joinedProperty) + " = " + column(j._sourceAlias, j._sourceProperty));
            }
            String criteria = j._criteria.toSql((a, p) -> column(a == null ? j._alias : a, p), values);
            on.add(criteria.isEmpty() ? "1 = 1" : criteria);
            sql.append(on);
        }
        String where = getCriteria().toSql(this::column, values);
        return sql.append(where.isEmpty() ? "" : " WHERE " + where).toString();
    }

    /** The column of the property of the object with the alias (null: the main object), e.g. "a.pk1". */
    protected String column(String alias, String property) {
        if (alias == null || alias.equals(_alias)) {
            return _map.column(_alias, property);
        }
        for (Join j : _joins) {
            if (j._alias.equals(alias)) {
                return j._map.column(alias, property);
            }
        }
        throw new IllegalArgumentException("Unknown alias " + alias);
    }

    @Override
    protected Object readRow(ResultSet rst) throws SQLException {
        List<Object> objects = new ArrayList<>();
        int column = 1;
        for (String alias : includedAliases()) {
            DbObjectMap map = readMap(alias);
            objects.add(map.read(rst, column, !alias.equals(_alias) && joinType(alias) == JoinType.LeftOuter));
            column += map.getProperties().size();
        }
        return objects;
    }

    private List<String> includedAliases() {
        List<String> aliases = new ArrayList<>();
        aliases.add(_alias);
        for (Join j : _joins) {
            if (j._include) {
                aliases.add(j._alias);
            }
        }
        return aliases;
    }

    private DbObjectMap readMap(String alias) {
        if (_selectMaps.containsKey(alias)) {
            return _selectMaps.get(alias);
        }
        if (alias.equals(_alias)) {
            return _map;
        }
        for (Join j : _joins) {
            if (j._alias.equals(alias)) {
                return j._map;
            }
        }
        throw new IllegalArgumentException("Unknown alias " + alias);
    }

    private JoinType joinType(String alias) {
        for (Join j : _joins) {
            if (j._alias.equals(alias)) {
                return j._type;
            }
        }
        return JoinType.Inner;
    }

    /** One joined map and the condition it is joined on. */
    public static class Join {

        private final JoinType _type;
        private final DbObjectMap _map;
        private final String _alias;
        private final String _joinedProperty;
        private final String _sourceAlias;
        private final String _sourceProperty;
        private final boolean _include;
        private final Criteria _criteria = new Criteria();

        Join(JoinType type, DbObjectMap map, String alias, String joinedProperty, String sourceAlias,
                String sourceProperty, boolean include) {
            _type = type;
            _map = map;
            _alias = alias;
            _joinedProperty = joinedProperty;
            _sourceAlias = sourceAlias;
            _sourceProperty = sourceProperty;
            _include = include;
        }

        /** The further conditions of the join (its ON clause). */
        public Criteria getCriteria() {
            return _criteria;
        }
    }
}
