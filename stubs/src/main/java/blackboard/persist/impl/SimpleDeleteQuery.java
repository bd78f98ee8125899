package blackboard.persist.impl;

import blackboard.persist.impl.mapping.DbObjectMap;

/** Stand-in for Blackboard Learn's SimpleDeleteQuery: a delete query with plain equality conditions. */
public class SimpleDeleteQuery extends DeleteQuery {

    public SimpleDeleteQuery(DbObjectMap map) {
        super(map);
    }

    /** Restricts the delete to rows whose property equals the value. */
    public void addWhere(String property, Object value) {
        getCriteria().add(getCriteria().equal(property, value));
    }
}
