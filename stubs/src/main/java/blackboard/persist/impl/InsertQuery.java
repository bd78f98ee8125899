package blackboard.persist.impl;

import blackboard.persist.impl.mapping.DbObjectMap;

/** Stand-in for Blackboard Learn's InsertQuery: inserts one object as a row of a map. */
public class InsertQuery implements Query {

    private final DbObjectMap _map;
    private final Object _object;

    public InsertQuery(DbObjectMap map, Object object) {
        _map = map;
        _object = object;
    }
}
