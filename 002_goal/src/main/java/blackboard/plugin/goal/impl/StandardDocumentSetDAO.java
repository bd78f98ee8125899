/*
 * Loads standard document sets by batch UID, by provider, or by a document or subdocument they
 * hold. The join methods start a SimpleJoinQuery on the set map under alias ds and inner-join the
 * document map, borrowed from StandardDocumentDAO, under alias d on the document's docSetId.
 * setSingleObject keeps only the set from each joined row. Criteria on joined columns go through a
 * CriterionBuilder created for the matching alias. Single-result methods use load, and list
 * methods use loadList.
 */
package blackboard.plugin.goal.impl;

import blackboard.persist.Id;
import blackboard.persist.KeyNotFoundException;
import blackboard.persist.PersistenceRuntimeException;
import blackboard.persist.dao.impl.XssFilteringDAO;
import blackboard.persist.impl.SelectQuery;
import blackboard.persist.impl.SimpleJoinQuery;
import blackboard.persist.impl.SimpleSelectQuery;
import blackboard.persist.impl.mapping.DbObjectMap;
import blackboard.platform.query.Criteria;
import blackboard.platform.query.Criterion;
import blackboard.platform.query.CriterionBuilder;
import blackboard.plugin.goal.StandardDocument;
import blackboard.plugin.goal.StandardDocumentSet;

import java.util.List;

public final class StandardDocumentSetDAO extends XssFilteringDAO<StandardDocumentSet> {
    private static final StandardDocumentSetDAO INSTANCE = new StandardDocumentSetDAO();

    public static final StandardDocumentSetDAO getInstance() {
        return INSTANCE;
    }

    private StandardDocumentSetDAO() {
        super(StandardDocumentSet.class);
    }

    public DbObjectMap getMap() {
        return getDAOSupport().getMap();
    }

    /**
     * Matches batchUid exactly; KeyNotFoundException is declared for the case where nothing
     * matches.
     */
    public StandardDocumentSet getByBatchUid(String batchUid) throws KeyNotFoundException {
        SelectQuery query = new SimpleSelectQuery(getMap());
        Criteria c = query.getCriteria();
        c.add(c.equal(StandardDocumentSetDef.BATCH_UID, batchUid));
        return getDAOSupport().load(query);
    }

    /**
     * Returns every set whose providerId equals the argument, including sets that have no
     * documents.
     */
    public List<StandardDocumentSet> getByProviderId(Id providerId) {
        SelectQuery query = new SimpleSelectQuery(getMap());
        Criteria c = query.getCriteria();
        c.add(c.equal(StandardDocumentSetDef.PROVIDER_ID, providerId));
        return getDAOSupport().loadList(query);
    }

    /**
     * Returns the document sets of the given provider that contain at least one document.
     *
     * @param providerId The provider id.
     * @return The matching document sets.
     */
    public List<StandardDocumentSet> getWithDocByProviderId(Id providerId) {
        // Build the query
        SimpleJoinQuery query = new SimpleJoinQuery(getMap(), "ds");
        // The inner join drops sets that have no document, and a set with several documents yields
        // one joined row per document.
        query.addJoin(SimpleJoinQuery.JoinType.Inner, StandardDocumentDAO.getInstance().getMap(), "d",
                StandardDocumentDef.DOC_SET_ID, StandardDocumentSetDef.ID, false);

        query.setSingleObject(true); // Use only the document set.
        // Distinct folds those per-document rows back to one set each; for a set with three
        // documents, three joined rows become one result.
        query.setDistinct(true); // Set the distinct property to true.

        Criteria c = query.getCriteria();
        c.add(c.equal("providerId", providerId));

        // Run the query
        return getDAOSupport().loadList(query);
    }

    public List<StandardDocumentSet> getWithActiveDocByProviderId(Id providerId) {
        // Build the query
        SimpleJoinQuery query = new SimpleJoinQuery(getMap(), "ds");
        query.addJoin(SimpleJoinQuery.JoinType.Inner, StandardDocumentDAO.getInstance().getMap(), "d",
                StandardDocumentDef.DOC_SET_ID, StandardDocumentSetDef.ID, false);

        query.setSingleObject(true); // Use only the document set.
        query.setDistinct(true); // Set the distinct property to true.

        Criteria c = query.getCriteria();
        c.add(c.equal("providerId", providerId));

        // The status criteria are built on alias d, so they test each document's status rather
        // than a column of the set.
        CriterionBuilder critBuilder = c.createBuilder("d");
        // A set is kept when at least one of its documents is ACTIVE or REVIEW; a set whose
        // documents are all INACTIVE is left out.
        c.add(critBuilder.or(
                critBuilder.equal(StandardDocumentDef.STATUS, StandardDocument.Status.ACTIVE),
                critBuilder.equal(StandardDocumentDef.STATUS, StandardDocument.Status.REVIEW)));

        // Run the query
        return getDAOSupport().loadList(query);
    }

    /**
     * @return The document sets associated with at least one document, whatever its status.
     */
    public List<StandardDocumentSet> getDocSetInUse() {
        // Uses the same join as the provider variants but with no criteria, so sets from every
        // provider are returned.
        SimpleJoinQuery query = new SimpleJoinQuery(getMap(), "ds");
        query.addJoin(SimpleJoinQuery.JoinType.Inner, StandardDocumentDAO.getInstance().getMap(), "d",
                StandardDocumentDef.DOC_SET_ID, StandardDocumentSetDef.ID, false);

        query.setDistinct(true); // Set the distinct property to true.
        query.setSingleObject(true); // Use only the document set.

        List<StandardDocumentSet> sets = getDAOSupport().loadList(query);

        return sets;
    }

    public StandardDocumentSet getBySubDocId(Id subDocId) throws KeyNotFoundException, PersistenceRuntimeException {
        SimpleJoinQuery query = new SimpleJoinQuery(getMap(), "ds");
        query.addJoin(SimpleJoinQuery.JoinType.Inner, StandardDocumentDAO.getInstance().getMap(), "d",
                StandardDocumentDef.DOC_SET_ID, StandardDocumentSetDef.ID, false);
        // The second join links the subdocument map, alias sd, through its docId column to the id
        // of document alias d, chaining set to document to subdocument.
        query.addJoin(SimpleJoinQuery.JoinType.Inner, StandardSubDocumentDAO.getInstance().getMap(), "sd",
                "docId", "d", StandardDocumentDef.ID, false);

        query.setSingleObject(true);

        Criteria c = query.getCriteria();
        CriterionBuilder critBuilder = c.createBuilder("sd");
        // The filter is on the subdocument's id under alias sd; the set is reached back through
        // both joins.
        c.add(critBuilder.equal("id", subDocId));

        return getDAOSupport().load(query);
    }

    public StandardDocumentSet getByDocId(Id docId) throws KeyNotFoundException, PersistenceRuntimeException {
        SimpleJoinQuery query = new SimpleJoinQuery(getMap(), "ds");
        query.addJoin(SimpleJoinQuery.JoinType.Inner, StandardDocumentDAO.getInstance().getMap(), "d",
                StandardDocumentDef.DOC_SET_ID, StandardDocumentSetDef.ID, false);

        query.setSingleObject(true);

        Criteria c = query.getCriteria();
        CriterionBuilder critBuilder = c.createBuilder("d");
        // Filters on the document id under alias d; the set comes back through the docSetId join.
        c.add(critBuilder.equal(StandardDocumentDef.ID, docId));

        return getDAOSupport().load(query);
    }

    public List<StandardDocumentSet> getDefaultDocumentSets() throws KeyNotFoundException {
        SimpleSelectQuery query = new SimpleSelectQuery(getMap());
        Criteria c = query.getCriteria();
        // Resolves the provider with code DEFAULT first; if it is absent, the KeyNotFoundException
        // from getByCode propagates before any set query runs.
        c.add(c.equal(StandardDocumentSetDef.PROVIDER_ID, StandardProviderDAO.getInstance().getDefaultProvider().getId()));
        return getDAOSupport().loadList(query);
    }
}
