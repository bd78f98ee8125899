package blackboard.platform.fulltextsearch;

import org.apache.lucene.queryParser.ParseException;
import org.apache.lucene.queryParser.QueryParser;
import org.apache.lucene.search.Query;
import org.apache.lucene.util.Version;

/** Stand-in for Blackboard Learn's ExecuteLuceneSearch. */
public final class ExecuteLuceneSearch {

    private ExecuteLuceneSearch() {
    }

    /** Parses the user's search text (Lucene query syntax) into a query on the field. */
    public static Query getTextQuery(String field, String queryString) throws ParseException {
        return new QueryParser(Version.LUCENE_36, field, Index.ANALYZER).parse(queryString);
    }
}
