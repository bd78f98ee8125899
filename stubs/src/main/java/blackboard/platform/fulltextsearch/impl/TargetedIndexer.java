package blackboard.platform.fulltextsearch.impl;

import java.util.Arrays;

import org.apache.logging.log4j.LogManager;

import blackboard.persist.Id;
import blackboard.persist.PersistenceException;

/**
 * Stand-in for Blackboard Learn's TargetedIndexer: brings one index up to date for the given objects. For now it
 * only records the event in the log; the index itself is not written yet.
 */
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
        LogManager.getLogger(TargetedIndexer.class).info("{} {} in index {}", _eventType, Arrays.toString(_ids),
                _indexName);
    }
}
