/*
 * Persists standard documents and builds StandardDocumentVO rows that bundle a document with its
 * set, discipline and provider. Single-row lookups run a SimpleSelectQuery against the document
 * map. VO lookups run a StandardDocumentSearch or a named external select through getDAOSupport()
 * and then read the rows with QueryLoader, so each query must be executed before its results are
 * read. Deletion runs inside one DatabaseTransaction; after removing the document it runs named
 * external queries keyed by the document's set, discipline and provider ids. The shared INSTANCE
 * also lends its DbObjectMap to other DAOs for joins.
 */
package blackboard.plugin.goal.impl;

import blackboard.data.ValidationException;
import blackboard.db.ConnectionManager;
import blackboard.db.DatabaseTransaction;
import blackboard.persist.Id;
import blackboard.persist.KeyNotFoundException;
import blackboard.persist.PersistenceException;
import blackboard.persist.PersistenceRuntimeException;
import blackboard.persist.dao.impl.XssFilteringDAO;
import blackboard.persist.impl.GenericUpdateQuery;
import blackboard.persist.impl.QueryLoader;
import blackboard.persist.impl.RowTransformer;
import blackboard.persist.impl.SelectQuery;
import blackboard.persist.impl.SimpleSelectQuery;
import blackboard.persist.impl.external.ExternalModificationQuery;
import blackboard.persist.impl.external.ExternalQueryFactory;
import blackboard.persist.impl.external.ExternalSelectQuery;
import blackboard.persist.impl.mapping.DbObjectMap;
import blackboard.platform.query.Criteria;
import blackboard.plugin.goal.StandardDiscipline;
import blackboard.plugin.goal.StandardDocument;
import blackboard.plugin.goal.StandardDocumentSearch;
import blackboard.plugin.goal.StandardDocumentSet;
import blackboard.plugin.goal.StandardDocumentVO;
import blackboard.plugin.goal.StandardProvider;
import blackboard.plugin.goal.map.impl.StandardDocumentMapDAO;
import blackboard.plugin.goal.util.GoalConstants;
import blackboard.util.CollectionUtils;
import blackboard.util.UuidFactory;

import java.sql.Connection;
import java.util.Arrays;
import java.util.List;

public final class StandardDocumentDAO extends XssFilteringDAO<StandardDocument> {
    /**
     * Created eagerly when the class loads; because the constructor is private, getInstance is the
     * only way to reach it.
     */
    private static final StandardDocumentDAO INSTANCE = new StandardDocumentDAO();

    public static final StandardDocumentDAO getInstance() {
        return INSTANCE;
    }

    private StandardDocumentDAO() {
        super(StandardDocument.class);
    }

    /**
     * Exposes the mapping so StandardDocumentSetDAO can join on documents, and so the external
     * selects here can add it as their first map.
     */
    public DbObjectMap getMap() {
        return getDAOSupport().getMap();
    }

    @Override
    public void deleteById(final Id id) throws PersistenceRuntimeException {

        try {
            DatabaseTransaction dt = new DatabaseTransaction("StandardDocumentDAO.deleteById") {
                public void run(Connection con)
                        throws PersistenceException {
                    // The VO is loaded before anything is removed because its set, discipline and
                    // provider ids and flags are needed later. After super.deleteById the search
                    // by id would find no row, and loadVOById would throw KeyNotFoundException.
                    StandardDocumentVO vo = loadVOById(id);

                    //Remove assigned goal alignments
                    GoalAlignmentDAO.getInstance().removeAlignmentsByDocId(id);

                    // Remove the document.
                    StandardDocumentDAO.super.deleteById(id);

                    // Remove the document set if no standard remains in it, except if the document set is system defined.
                    if (!vo.isDocSetSystemDefined()) {
                        ExternalModificationQuery query = ExternalQueryFactory.getInstance().loadModify(
                                GoalConstants.EXTERNAL_QUERY_PREFIX + "management/delete_doc_set_if_empty");

                        // The set id comes from the VO captured before the delete, because the
                        // document row no longer exists at this point.
                        query.setValue("doc_set_id", vo.getDocSetId());

                        getDAOSupport().execute(query);
                    }

                    // Remove the discipline if empty
                    ExternalModificationQuery query = ExternalQueryFactory.getInstance().loadModify(
                            GoalConstants.EXTERNAL_QUERY_PREFIX + "management/delete_discipline_if_empty");

                    // This step runs on every deletion with no flag check, unlike the set and
                    // provider steps.
                    query.setValue("discipline_id", vo.getDisciplineId());

                    getDAOSupport().execute(query);

                    // Remove the provider if empty, except if it's the default provider
                    if (!vo.isProviderDefault()) {
                        // Reuses the query variable; this execute path is taken only when
                        // isProviderDefault is false.
                        query = ExternalQueryFactory.getInstance().loadModify(
                                GoalConstants.EXTERNAL_QUERY_PREFIX + "management/delete_provider_if_empty");

                        query.setValue("provider_id", vo.getProviderId());

                        getDAOSupport().execute(query);
                    }
                }
            };
            // performTransaction invokes run; a PersistenceException or ValidationException from
            // any step is rethrown unchecked as PersistenceRuntimeException, which fits the
            // overridden signature.
            ConnectionManager.getDefaultInstance().performTransaction(dt);
        } catch (PersistenceException e) {
            throw new PersistenceRuntimeException(e);
        } catch (ValidationException e) {
            throw new PersistenceRuntimeException(e);
        }
    }

    /**
     * Creates a new, unpublished document in the source's set: it gets a fresh batch UID, is
     * editable and INACTIVE, and has no import, update or publication date. The discipline is the
     * given one only when it is non-null and isSet(); for example, a null argument keeps
     * source.getDisciplineId(). The object passed to persist is the one returned.
     */
    public StandardDocument copyDocument(StandardDocument source, Id disciplineId) {
        StandardDocument copy = new StandardDocument();
        copy.setBatchUid(UuidFactory.createUuid());
        copy.setEditable(true);
        copy.setDisciplineId((disciplineId != null && disciplineId.isSet()) ? disciplineId : source.getDisciplineId());
        copy.setDocSetId(source.getDocSetId());
        copy.setImportDate(null);
        copy.setLastUpdateDate(null);
        copy.setStatus(StandardDocument.Status.INACTIVE);
        copy.setPublicationDate(null);
        persist(copy);
        return copy;
    }

    /**
     * Matches the batchUid column exactly and returns the single loaded row; the method declares
     * KeyNotFoundException for the case where nothing matches.
     */
    public StandardDocument getByBatchUid(String batchUid) throws KeyNotFoundException {
        SelectQuery query = new SimpleSelectQuery(getMap());
        Criteria c = query.getCriteria();
        c.add(c.equal(StandardDocumentDef.BATCH_UID, batchUid));
        return getDAOSupport().load(query);
    }

    /**
     * Requires exactly one VO: zero rows, or two rows that share the batch UID, both end in a
     * KeyNotFoundException carrying the batch UID.
     */
    public StandardDocumentVO getVOByBatchUid(String batchUid) throws KeyNotFoundException {
        StandardDocumentSearch query = new StandardDocumentSearch();
        query.restrictDocBatchUid(batchUid);

        getDAOSupport().execute(query);
        List<StandardDocumentVO> docs = new QueryLoader().getResults(query);
        if (docs != null && docs.size() == 1) {
            return docs.get(0);
        }
        throw new KeyNotFoundException(batchUid);
    }

    /**
     * Executes the caller's own search object, so its results are filled in and read back from
     * that same instance.
     */
    public List<StandardDocumentVO> searchVOs(StandardDocumentSearch docSearch) {
        this.getDAOSupport().execute(docSearch);
        return new QueryLoader().getResults(docSearch);
    }

    /**
     * Uses an unrestricted StandardDocumentSearch, so every document VO the search can produce is
     * returned.
     */
    public List<StandardDocumentVO> loadAllVOs() {
        StandardDocumentSearch query = new StandardDocumentSearch();

        getDAOSupport().execute(query);
        return new QueryLoader().getResults(query);
    }

    /**
     * Follows the same exactly-one rule as getVOByBatchUid; the exception message is the id's
     * external string.
     */
    public StandardDocumentVO loadVOById(Id docId) throws KeyNotFoundException {
        StandardDocumentSearch query = new StandardDocumentSearch();
        query.restrictDocId(docId);

        getDAOSupport().execute(query);
        List<StandardDocumentVO> docs = new QueryLoader().getResults(query);
        if (docs != null && docs.size() == 1) {
            return docs.get(0);
        }
        throw new KeyNotFoundException(docId.getExternalString());
    }

    /**
     * Returns the VOs of all documents mapped to the given document.
     *
     * @param docId The document id.
     * @return The mapped document VOs.
     */
    public List<StandardDocumentVO> loadAllMappedVOByDocId(Id docId) {
        ExternalSelectQuery query = ExternalQueryFactory.getInstance().loadSelect(
                GoalConstants.EXTERNAL_QUERY_PREFIX + "management/mapped_docs_by_doc_id");

        // Maps are added in a fixed order, and the row transformer below reads each row's objects
        // by position in that order. Reordering these calls would break the casts.
        query.addMap(this.getMap());
        query.addMap(StandardDocumentSetDAO.getInstance().getMap());
        query.addMap(StandardDisciplineDAO.getInstance().getMap());
        query.addMap(StandardProviderDAO.getInstance().getMap());
        query.addMap(StandardDocumentMapDAO.getInstance().getMap());

        // The named query receives the document id through its a_pk1 parameter.
        query.setValue("a_pk1", docId);
        query.setRowTransformer(new RowTransformer() {
            @Override
            public Object transformRow(List<Object> objects) {
                // Positions 0 to 3 hold the document, set, discipline and provider; position 4,
                // from the document-map mapping, is not put into the VO.
                return new StandardDocumentVO(
                        (StandardProvider) objects.get(3),
                        (StandardDiscipline) objects.get(2),
                        (StandardDocumentSet) objects.get(1),
                        (StandardDocument) objects.get(0));
            }
        });
        getDAOSupport().execute(query);
        return new QueryLoader().getResults(query);
    }

    /**
     * Returns the document VOs of the given document set.
     */
    public List<StandardDocumentVO> getVOsByDocSetId(Id docSetId) {
        StandardDocumentSearch query = new StandardDocumentSearch();
        query.restrictDocSet(docSetId);
        getDAOSupport().execute(query);
        return new QueryLoader().getResults(query);
    }

    /**
     * Returns the VOs of all versions of the given document.
     *
     * @param docId The document id.
     * @return The document version VOs.
     */
    public List<StandardDocumentVO> loadAllVersionsVOById(Id docId) {
        // Uses the same map order, parameter and row shape as loadAllMappedVOByDocId; only the
        // named query differs.
        ExternalSelectQuery query = ExternalQueryFactory.getInstance().loadSelect(
                GoalConstants.EXTERNAL_QUERY_PREFIX + "management/doc_versions");

        query.addMap(this.getMap());
        query.addMap(StandardDocumentSetDAO.getInstance().getMap());
        query.addMap(StandardDisciplineDAO.getInstance().getMap());
        query.addMap(StandardProviderDAO.getInstance().getMap());
        query.addMap(StandardDocumentMapDAO.getInstance().getMap());

        query.setValue("a_pk1", docId);
        query.setRowTransformer(new RowTransformer() {
            @Override
            public Object transformRow(List<Object> objects) {
                return new StandardDocumentVO(
                        (StandardProvider) objects.get(3),
                        (StandardDiscipline) objects.get(2),
                        (StandardDocumentSet) objects.get(1),
                        (StandardDocument) objects.get(0));
            }
        });
        getDAOSupport().execute(query);
        return new QueryLoader().getResults(query);
    }

    /**
     * The notEqual criterion makes the update touch nothing when the status is already the
     * requested one. For example, setting ACTIVE on an ACTIVE document modifies 0 rows and returns
     * false; an unknown id also returns false.
     */
    public boolean setStatus(Id docId, StandardDocument.Status status) {
        GenericUpdateQuery query = new GenericUpdateQuery(this.getMap());
        query.set(StandardDocumentDef.STATUS, status);
        Criteria c = query.getCriteria();
        c.add(c.equal(StandardDocumentDef.ID, docId));
        c.add(c.notEqual(StandardDocumentDef.STATUS, status));
        this.getDAOSupport().execute(query);

        // True only if the status actually changed.
        return query.getRowsModified() > 0;
    }

    /**
     * Loads all ACTIVE document VOs only to test whether any exist; documents in REVIEW or
     * INACTIVE do not count.
     */
    public boolean hasAvailableStdDocs() {
        StandardDocumentSearch query = new StandardDocumentSearch();
        query.restrictDocStatus(Arrays.asList(StandardDocument.Status.ACTIVE));

        this.getDAOSupport().execute(query);
        List<StandardDocumentVO> docs = new QueryLoader().getResults(query);

        return CollectionUtils.notEmpty(docs);
    }
}
