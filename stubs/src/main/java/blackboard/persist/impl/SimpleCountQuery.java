package blackboard.persist.impl;

import blackboard.persist.impl.mapping.DbObjectMap;

/** Stand-in for Blackboard Learn's SimpleCountQuery: counts the objects of one map; its result is an Integer. */
public class SimpleCountQuery extends SelectQuery {

    private final DbObjectMap _map;
    private final String _alias;

    public SimpleCountQuery(DbObjectMap map, String alias) {
        _map = map;
        _alias = alias;
    }
}
