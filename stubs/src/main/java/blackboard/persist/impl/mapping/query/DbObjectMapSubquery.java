package blackboard.persist.impl.mapping.query;

import java.util.List;

import blackboard.persist.impl.Query;
import blackboard.persist.impl.SimpleJoinQuery;
import blackboard.persist.impl.mapping.DbObjectMap;

/**
 * Stand-in for Blackboard Learn's DbObjectMapSubquery: a join query nested in a parent query, selecting one property
 * of its main object (used in an IN criterion). Its aliases are its own, apart from the parent's.
 */
public class DbObjectMapSubquery extends SimpleJoinQuery {

    private final Query _parent;
    private final String _selectProperty;

    public DbObjectMapSubquery(Query parent, DbObjectMap map, String alias, String selectProperty) {
        super(map, alias);
        _parent = parent;
        _selectProperty = selectProperty;
    }

    /** The SQL of the subquery, as written inside the parent's IN criterion. */
    @Override
    public String getSql(List<Object> values) {
        return getSql(column(null, _selectProperty), values);
    }
}
