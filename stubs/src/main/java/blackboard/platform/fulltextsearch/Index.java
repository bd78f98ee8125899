package blackboard.platform.fulltextsearch;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.index.Term;
import org.apache.lucene.search.Filter;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.Sort;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.RAMDirectory;
import org.apache.lucene.util.Version;

/** Stand-in for Blackboard Learn's Index: one Lucene index, held in memory for the host's life. */
public class Index {

    /** The analyzer of the indexed text and of the text queries. */
    static final Analyzer ANALYZER = new StandardAnalyzer(Version.LUCENE_36);

    private final Directory _dir = new RAMDirectory();

    Index() {
        try {
            writer().close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The documents matching the query and the filter, at most maxResults, in the sort's order. */
    public List<Document> search(Query query, Filter filter, int maxResults, Sort sort) {
        try (IndexReader reader = IndexReader.open(_dir); IndexSearcher searcher = new IndexSearcher(reader)) {
            List<Document> docs = new ArrayList<>();
            for (ScoreDoc hit : searcher.search(query, filter, maxResults, sort).scoreDocs) {
                docs.add(searcher.doc(hit.doc));
            }
            return docs;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Removes the documents holding any of the terms, then adds the documents. */
    public synchronized void update(List<Term> removed, List<Document> added) throws IOException {
        try (IndexWriter writer = writer()) {
            writer.deleteDocuments(removed.toArray(new Term[0]));
            writer.addDocuments(added);
        }
    }

    private IndexWriter writer() throws IOException {
        return new IndexWriter(_dir, new IndexWriterConfig(Version.LUCENE_36, ANALYZER));
    }
}
