package blackboard.plugin.goal.search;

import blackboard.persist.Id;
import blackboard.persist.PersistenceException;
import blackboard.platform.fulltextsearch.ExecuteLuceneSearch;
import blackboard.platform.fulltextsearch.Index;
import blackboard.platform.log.LogServiceFactory;
import blackboard.plugin.goal.LearningStandard;
import blackboard.plugin.goal.LearningStandardManagerExFactory;
import blackboard.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.lucene.document.Document;
import org.apache.lucene.index.Term;
import org.apache.lucene.queryParser.ParseException;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanFilter;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.Filter;
import org.apache.lucene.search.FilterClause;
import org.apache.lucene.search.MatchAllDocsQuery;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.Sort;
import org.apache.lucene.search.SortField;
import org.apache.lucene.search.TermsFilter;

/**
 * Builds a Lucene query, filter and sort over the learning standard index, and returns the ids of
 * matching standards. Each setX call adds a clause and never replaces an earlier one.
 */
public class LearningStandardSearchQuery {
    /**
     * Construct an empty query
     */
    public LearningStandardSearchQuery() {
        _maxResults = MAXIMUM_SEARCH_RESULTS;
    }

    /**
     * Construct a query from a full text query string.
     *
     * @param queryString
     * @throws org.apache.lucene.queryParser.ParseException
     *
     */
    public LearningStandardSearchQuery(String queryString) throws ParseException {
        this();
        // Null or empty text leaves _query null, and getQuery then falls back.
        if (StringUtil.notEmpty(queryString)) {
            Query textQuery = ExecuteLuceneSearch.getTextQuery(LearningStandardDocTypeHandlerConstants.FIELD_TEXT, queryString);
            _query = new BooleanQuery();
            _query.add(textQuery, BooleanClause.Occur.MUST);
        }
    }

    /**
     * Get the full text query object.
     *
     * @return A lucene query object
     */
    public Query getQuery() {
        // With no text but a filter, MatchAllDocsQuery lets the filter alone choose documents.
        // With neither, an empty BooleanQuery matches nothing, so an unconstrained search returns
        // no results rather than the whole index.
        if (null != _query) {
            return _query;
        } else if (null != _filter) {
            return new MatchAllDocsQuery();
        } else {
            return new BooleanQuery();
        }
    }

    /**
     * Get the lucene filter object.
     *
     * @return A lucene filter or null if this query does not contain terms for fast
     *         filtering
     */
    public Filter getFilter() {
        return _filter;
    }

    /**
     * The maximum number of results.
     *
     * @return The maximum number of results.
     *
     */
    public int getMaxResults() {
        return _maxResults;
    }

    /**
     * Gets the sort order.
     *
     * @return Returns the sort order.
     */
    public Sort getSort() {
        // The Sort is static, built on first use and shared by every instance. It orders by
        // document, then display order, sub-document title and text, all compared as strings, so a
        // display order of "10" sorts before "9".
        if (null == _sortOrder) {
            SortField sortFields[] = new SortField[]{
                    new SortField(LearningStandardDocTypeHandlerConstants.FIELD_DOC_PK1, SortField.STRING),
                    new SortField(LearningStandardDocTypeHandlerConstants.FIELD_DISPLAY_ORDER, SortField.STRING),
                    new SortField(LearningStandardDocTypeHandlerConstants.FIELD_SUB_DOC_TITLE, SortField.STRING),
                    new SortField(LearningStandardDocTypeHandlerConstants.FIELD_TEXT, SortField.STRING)
            };
            _sortOrder = new Sort(sortFields);
        }
        return _sortOrder;
    }

    /**
     * Add a doc_status filter term.
     *
     * @param docStatus
     */
    public void setDocStatus(String... docStatus) {
        // Calling a setter twice adds two required groups, so a document must then match a value
        // from each call.
        addFilterTerms(LearningStandardDocTypeHandlerConstants.FIELD_DOC_STATUS, docStatus);
    }

    /**
     * Add a std_status filter term.
     *
     * @param stdStatus
     */
    public void setStdStatus(String... stdStatus) {
        addFilterTerms(LearningStandardDocTypeHandlerConstants.FIELD_STD_STATUS, stdStatus);
    }

    /**
     * Add one or more doc_pk1 filter terms.
     *
     * @param docPk1s
     */
    public void setDocPk1s(String... docPk1s) {
        addFilterTerms(LearningStandardDocTypeHandlerConstants.FIELD_DOC_PK1, docPk1s);
    }

    /**
     * Add one or more doc_set_pk1 filter terms.
     *
     * @param docSetPk1s
     */
    public void setDocSetPk1s(String... docSetPk1s) {
        addFilterTerms(LearningStandardDocTypeHandlerConstants.FIELD_DOC_SET_PK1, docSetPk1s);
    }

    /**
     * Add a provider_code filter term.
     *
     * @param providerCode
     */
    public void setProviderCode(String providerCode, boolean required) {
        // Only the provider code can be optional: with required false, its clause is SHOULD
        // instead of MUST.
        addFilterTerm(LearningStandardDocTypeHandlerConstants.FIELD_PROVIDER_CODE, providerCode, required);
    }

    /**
     * Add one or more filter terms for std_label.
     *
     * @param stdLabels
     */
    public void setStdLabels(String... stdLabels) {
        addFilterTerms(LearningStandardDocTypeHandlerConstants.FIELD_STD_LABEL, stdLabels);
    }

    /**
     * Add one or more sub_doc_title filter terms.
     *
     * @param subDocTitles
     */
    public void setSubDocTitles(String... subDocTitles) {
        addFilterTerms(LearningStandardDocTypeHandlerConstants.FIELD_SUB_DOC_TITLE, subDocTitles);
    }

    /**
     * Constructs a new form with filter terms that have an OR relationship.
     *
     * @param fieldName
     * @param values
     */
    private void addFilterTerms(String fieldName, String... values) {
        // Null or empty values add no clause, which leaves the field unrestricted rather than
        // matching nothing.
        if ((null == values) || (values.length <= 0)) {
            return;
        }
        // Values of one field are ORed inside one group, and that group is required on the outer
        // filter. For example, setDocPk1s("1", "2") keeps documents whose doc_pk1 is 1 or 2.
        BooleanFilter filter = new BooleanFilter();
        for (String value : values) {
            TermsFilter termFilter = new TermsFilter();
            termFilter.addTerm(new Term(fieldName, value));
            filter.add(new FilterClause(termFilter, BooleanClause.Occur.SHOULD));
        }
        addSubFilter(filter, true);
    }

    /**
     * Constructs a new form filter term.
     *
     * @param fieldName
     * @param value
     * @param required
     *          If true, the search will be restricted by this field.
     */
    private void addFilterTerm(String fieldName, String value, boolean required) {
        TermsFilter filter = new TermsFilter();

        filter.addTerm(new Term(fieldName, value));

        addSubFilter(filter, required);
    }

    /**
     * Add a sub-filter to the parent.
     *
     * @param filter
     *          Either a BooleanFilter or a TermsFilter
     */
    private void addSubFilter(Filter filter, boolean required) {
        if (null == _filter) {
            _filter = new BooleanFilter();
        }
        _filter.add(new FilterClause(filter, required ? BooleanClause.Occur.MUST : BooleanClause.Occur.SHOULD));
    }

    /**
     * Run the actual search.
     *
     * @return A list of IDs, or an empty list if the search fails.
     *
     */
    public List<Id> run() {
        try {
            // Get the LearningStandards Index and execute the search query
            Index index = LearningStandardManagerExFactory.getInstance().getLuceneIndex();
            // At most getMaxResults documents are requested, which is 10000 unless changed.
            List<Document> docs = index.search(getQuery(), getFilter(), getMaxResults(), getSort());

            // Get the IDs of the search results
            List<Id> results = new ArrayList<Id>(docs.size());
            for (Document doc : docs) {
                // Result ids come from sog_pk1, not from the doc_pk1 field used in sorting and
                // filtering.
                results.add(getSogIdFromDocument(doc));
            }

            return results;
        } catch (Exception e) {
            LogServiceFactory.getInstance().logWarning("Unable to complete search", e);
            return Collections.emptyList();
        }
    }

    protected static Id getSogIdFromDocument(Document doc) throws PersistenceException {
        return Id.generateId(LearningStandard.DATA_TYPE, doc.get(LearningStandardDocTypeHandlerConstants.FIELD_SOG_PK1));
    }

    /**
     * The maximum number of search results.
     */
    private static final int MAXIMUM_SEARCH_RESULTS = 10000;

    // Fields
    private static Sort _sortOrder = null;
    private BooleanFilter _filter = null;
    private BooleanQuery _query = null;
    /**
     * Every constructor chains to the no-argument one, which replaces -1 with
     * MAXIMUM_SEARCH_RESULTS.
     */
    private int _maxResults = -1;
}
