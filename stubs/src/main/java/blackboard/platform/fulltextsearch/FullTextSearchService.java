package blackboard.platform.fulltextsearch;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for Blackboard Learn's FullTextSearchService: the full-text (Lucene) indexes, by name. */
public class FullTextSearchService {

    private final Map<String, Index> _indexes = new ConcurrentHashMap<>();

    FullTextSearchService() {
    }

    /** The index of that name; an empty one is made when first asked for. */
    public Index getIndex(String name) {
        return _indexes.computeIfAbsent(name, n -> new Index());
    }
}
