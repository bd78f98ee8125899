package blackboard.platform.fulltextsearch.impl;

import blackboard.persist.Id;
import blackboard.persist.PersistenceException;

/** Stand-in for Blackboard Learn's TargetedIndexer: brings one index up to date for the given objects. */
public class TargetedIndexer {

    private final FullTextSearchServiceImpl.FullTextEventType _eventType;
    private final String _indexName;
    private final Id[] _ids;

    public TargetedIndexer(FullTextSearchServiceImpl.FullTextEventType eventType, String indexName, Id... ids) {
        _eventType = eventType;
        _indexName = indexName;
        _ids = ids;
    }

    public void execute() throws PersistenceException {
        throw new UnsupportedOperationException("TargetedIndexer.execute");
    }
}
