package blackboard.platform.fulltextsearch.impl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.lucene.document.Document;
import org.apache.lucene.index.Term;

import blackboard.persist.Id;
import blackboard.persist.PersistenceException;
import blackboard.platform.extension.service.ExtensionRegistryFactory;
import blackboard.platform.fulltextsearch.DocTypeHandler;
import blackboard.platform.fulltextsearch.FullTextSearchServiceFactory;

/**
 * Stand-in for Blackboard Learn's TargetedIndexer: brings one index up to date for the given objects. Their old
 * documents are removed; on Insert and Update the index's registered {@link DocTypeHandler} gives the new ones.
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
        DocTypeHandler handler = handler();
        List<Term> removed = new ArrayList<>();
        List<Document> added = new ArrayList<>();
        for (Id id : _ids) {
            removed.add(new Term(handler.getIdField(), id.getExternalString()));
            Document doc = _eventType == FullTextSearchServiceImpl.FullTextEventType.Delete ? null
                    : handler.getDocument(id);
            if (doc != null) {
                added.add(doc);
            }
        }
        try {
            FullTextSearchServiceFactory.getInstance().getIndex(_indexName).update(removed, added);
        } catch (IOException e) {
            throw new PersistenceException(e);
        }
    }

    private DocTypeHandler handler() {
        for (Object o : ExtensionRegistryFactory.getInstance().getExtensions(DocTypeHandler.EXTENSION_POINT)) {
            if (_indexName.equals(((DocTypeHandler) o).getIndexName())) {
                return (DocTypeHandler) o;
            }
        }
        throw new IllegalStateException("No document type handler for the index " + _indexName);
    }
}
