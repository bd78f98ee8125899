package blackboard.platform.fulltextsearch;

/** Stand-in for Blackboard Learn's FullTextSearchService: the full-text (Lucene) indexes, by name. */
public class FullTextSearchService {

    FullTextSearchService() {
    }

    public Index getIndex(String name) {
        throw new UnsupportedOperationException("FullTextSearchService.getIndex");
    }
}
