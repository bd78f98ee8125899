package blackboard.platform.fulltextsearch;

import org.apache.lucene.queryParser.ParseException;
import org.apache.lucene.search.Query;

/** Stand-in for Blackboard Learn's ExecuteLuceneSearch. */
public final class ExecuteLuceneSearch {

    private ExecuteLuceneSearch() {
    }

    /** Parses the user's search text into a query on the field. */
    public static Query getTextQuery(String field, String queryString) throws ParseException {
        throw new UnsupportedOperationException("ExecuteLuceneSearch.getTextQuery");
    }
}
