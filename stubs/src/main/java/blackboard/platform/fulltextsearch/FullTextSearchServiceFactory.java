package blackboard.platform.fulltextsearch;

/** Stand-in for Blackboard Learn's FullTextSearchServiceFactory: gives the one FullTextSearchService. */
public final class FullTextSearchServiceFactory {

    private static final FullTextSearchService INSTANCE = new FullTextSearchService();

    private FullTextSearchServiceFactory() {
    }

    public static FullTextSearchService getInstance() {
        return INSTANCE;
    }
}
