package blackboard.platform.fulltextsearch;

import org.apache.lucene.document.Document;
import org.apache.lucene.search.Filter;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.Sort;

import java.util.List;

/** Stand-in for Blackboard Learn's Index: one Lucene index. */
public class Index {

    /** The documents matching the query and the filter, at most maxResults, in the sort's order. */
    public List<Document> search(Query query, Filter filter, int maxResults, Sort sort) {
        throw new UnsupportedOperationException("Index.search");
    }
}
