package blackboard.persist.impl;

import blackboard.persist.impl.mapping.DbObjectMap;
import blackboard.platform.query.Criteria;

/** Stand-in for Blackboard Learn's DeleteQuery: deletes the rows of a map that meet its criteria. */
public class DeleteQuery implements Query {

    private final DbObjectMap _map;
    private final Criteria _criteria = new Criteria();

    public DeleteQuery(DbObjectMap map) {
        _map = map;
    }

    public Criteria getCriteria() {
        return _criteria;
    }

    /** The number of rows deleted once the query has run. */
    public int getRowsModified() {
        throw new UnsupportedOperationException("DeleteQuery.getRowsModified");
    }
}
