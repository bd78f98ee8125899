package blackboard.persist.impl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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
