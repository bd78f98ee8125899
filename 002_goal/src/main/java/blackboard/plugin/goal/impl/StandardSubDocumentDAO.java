package blackboard.plugin.goal.impl;

import blackboard.persist.Id;
import blackboard.persist.KeyNotFoundException;
import blackboard.persist.PersistenceException;
import blackboard.persist.dao.impl.XssFilteringDAO;
import blackboard.persist.impl.DeleteQuery;
import blackboard.persist.impl.GenericUpdateQuery;
import blackboard.persist.impl.QueryLoader;
import blackboard.persist.impl.ResultHandler;
import blackboard.persist.impl.SelectQuery;
import blackboard.persist.impl.SimpleJoinQuery;
import blackboard.persist.impl.SimpleSelectQuery;
import blackboard.persist.impl.external.ExternalQueryFactory;
import blackboard.persist.impl.external.ExternalSelectQuery;
import blackboard.persist.impl.mapping.DbObjectMap;
import blackboard.platform.query.Criteria;
import blackboard.platform.query.OrderBuilder;
import blackboard.platform.query.OrderBy;
import blackboard.plugin.goal.StandardDiscipline;
import blackboard.plugin.goal.StandardDocument;
import blackboard.plugin.goal.StandardDocumentSet;
import blackboard.plugin.goal.StandardProvider;
import blackboard.plugin.goal.StandardSubDocument;
import blackboard.plugin.goal.StandardSubDocumentVO;
import blackboard.plugin.goal.util.GoalConstants;
import blackboard.util.StringUtil;
import blackboard.util.UuidFactory;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

/**
 * Standard sub document data access object. It provides ways to insert, delete
 * sub document, and query sub document by ID, batchUid, parent document ID,
 * etc.
 */
public class StandardSubDocumentDAO extends XssFilteringDAO<StandardSubDocument>
{
  /**
   * Gets the singleton instance.
   * 
   * @return The singleton instance of this class
   */
  public final static StandardSubDocumentDAO getInstance()
  {
    // INSTANCE is declared at the bottom of the class but is assigned during class initialization,
    // so it is set before any caller can reach this method.
    return INSTANCE;
  }

  /**
   * Hidden constructor.
   */
  private StandardSubDocumentDAO()
  {
    super(StandardSubDocument.class);
  }

  public DbObjectMap getMap()
  {
    return getDAOSupport().getMap();
  }

  /**
   * Queries and returns standard sub document from database by its batch ID.
   * 
   * @param batchUid
   *          Standard sub document's batch ID.
   * @return Standard sub document object
   * @throws KeyNotFoundException
   *           Throws if nothing were found for the specified batch ID.
   */
  public StandardSubDocument getByBatchUid(String batchUid) throws KeyNotFoundException
  {
    SelectQuery query = new SimpleSelectQuery(getMap());
    Criteria c = query.getCriteria();
    c.add(c.equal(StandardSubDocumentDef.BATCH_UID, batchUid));
    return getDAOSupport().load(query);
  }

  /**
   * Queries and returns a list of standard sub documents from database by
   * parent document ID.
   * 
   * @param docId
   *          Parent document's ID
   * @return A list of standard sub documents
   */
  public List<StandardSubDocument> getSubDocByDocId(Id docId)
  {
    SelectQuery sq = new SimpleSelectQuery(getMap());
    Criteria c = sq.getCriteria();
    c.add(c.equal(StandardSubDocumentDef.DOC_ID, docId));
    return getDAOSupport().loadList(sq);
  }

  public List<StandardSubDocument> getByDocSetId(Id docSetId)
  {
    SimpleJoinQuery query = new SimpleJoinQuery(getMap(), "sd");
    query.setSingleObject(true);
    // Only the sub document is mapped from each row because of setSingleObject(true). The join to
    // the parent document (alias "d", unrelated to DISCIPLINE in StdSubDocVOQuery) only serves the
    // docSetId filter.
    query.addJoin(SimpleJoinQuery.JoinType.Inner, StandardDocumentDAO.getInstance().getMap(), "d", "id",
        StandardSubDocumentDef.DOC_ID, false);
    Criteria c = query.getCriteria();
    c.add(c.createBuilder("d").equal("docSetId", docSetId));
    return getDAOSupport().loadList(query);
  }

  /**
   * Queries and returns standard sub document view object from database by its
   * ID.
   * 
   * @param id
   *          Standard sub document's ID.
   * @return Standard sub document view object
   * @throws KeyNotFoundException
   *           Throws if nothing were found for the specified ID.
   */
  public StandardSubDocumentVO getVOById(Id id) throws KeyNotFoundException
  {
    // Whether the sub document is associated is checked once up front; the
    // number of associated courses is looked up for each row.
    final boolean associated = StandardSubDocumentAssociationDAO.getInstance().isAssociatedSubDoc(id);
    StdSubDocVOQuery query = new StdSubDocVOQuery()
    {
      protected boolean isAssociated(Id id)
      {
        return associated;
      }

      protected Integer numberOfCourseAssociated(Id id)
      {
        return StandardSubDocumentAssociationDAO.getInstance().getAssociatedCourses(id).size();
      }
    };
    Criteria c = query.getCriteria();
    c.add(c.createBuilder(StdSubDocVOQuery.SUB_DOC).equal(StandardSubDocumentDef.ID, id));
    getDAOSupport().execute(query);
    List<StandardSubDocumentVO> subDocs = new QueryLoader().getResults(query);
    // Both zero rows and more than one row end in KeyNotFoundException. The inner joins also drop
    // a sub document whose document, set, discipline or provider row is missing.
    if (subDocs != null && subDocs.size() == 1)
    {
      return subDocs.get(0);
    }
    else
    {
      throw new KeyNotFoundException(id.getExternalString());
    }
  }

  /**
   * Queries and returns a list of standard sub document view objects from
   * database by parent document ID.
   * 
   * @param docId
   *          Parent document's ID
   * @return A list of standard sub document view objects
   */
  public List<StandardSubDocumentVO> getVOsByDocId(Id docId)
  {
    // The associated IDs are loaded once for the whole document, so each row needs only a set
    // lookup. The course count still costs one extra lookup per row.
    final Set<Id> associatedSubDocIds = StandardSubDocumentAssociationDAO.getInstance().getAssociatedSubDocIdByDocId(
        docId);
    StdSubDocVOQuery query = new StdSubDocVOQuery()
    {
      protected boolean isAssociated(Id id)
      {
        return associatedSubDocIds.contains(id);
      }

      protected Integer numberOfCourseAssociated(Id id)
      {
        return StandardSubDocumentAssociationDAO.getInstance().getAssociatedCourses(id).size();
      }
    };
    Criteria c = query.getCriteria();
    c.add(c.createBuilder(StdSubDocVOQuery.SUB_DOC).equal(StandardSubDocumentDef.DOC_ID, docId));
    getDAOSupport().execute(query);
    return new QueryLoader().getResults(query);
  }

  /**
   * Queries and returns a list of standard sub document IDs from database by
   * parent document ID.
   * 
   * @param docId
   *          Parent document's ID
   * @return A list of standard sub document IDs
   */
  public List<Id> getIdsByDocId(Id docId)
  {
    final List<Id> results = new ArrayList<Id>();
    ExternalSelectQuery query = ExternalQueryFactory.getInstance().loadSelect(
        GoalConstants.EXTERNAL_QUERY_PREFIX + "management/sub_doc_ids_by_doc_id");
    query.setValue("doc_id", docId);
    query.setResultHandler(new ResultHandler()
    {
      public List<Object> processResults(SelectQuery sq, ResultSet rst) throws SQLException, PersistenceException
      {
        // Rows are collected into the outer list as a side effect. The handler's null return is
        // not what this method gives back.
        while (rst.next())
        {
          results.add(Id.generateId(StandardSubDocument.DATA_TYPE, rst.getLong(1)));
        }
        return null;
      }
    });

    getDAOSupport().execute(query);
    return results;
  }

  /**
   * Sets the visibility (hidden / visible) of the standard sub document
   * specified by the ID.
   * 
   * @param subDocId
   *          Standard sub document's ID
   * @param visible
   *          Visibility (true: visible, false: hidden)
   */
  public void setVisible(Id subDocId, boolean visible)
  {
    GenericUpdateQuery query = new GenericUpdateQuery(getMap());
    query.set(StandardSubDocumentDef.VISIBLE, visible);
    Criteria c = query.getCriteria();
    c.add(c.equal(StandardSubDocumentDef.ID, subDocId));
    // The rows-modified count is ignored, so an unknown ID is silently a no-op.
    getDAOSupport().execute(query);
  }

  /**
   * Sets title of the standard sub document specified by the ID.
   * 
   * @param subDocId
   *          Standard sub document's ID
   * @param title
   *          Standard sub document's title
   * @return true: if any is updated
   *         false: if nothing is updated
   */
  public boolean setTitle(Id subDocId, String title)
  {
    GenericUpdateQuery query = new GenericUpdateQuery(getMap());
    query.set(StandardSubDocumentDef.TITLE, title);
    Criteria c = query.getCriteria();
    c.add(c.equal(StandardSubDocumentDef.ID, subDocId));
    getDAOSupport().execute(query);
    // False means no row matched the ID.
    return query.getRowsModified() > 0;
  }

  /**
   * Queries and returns a list of standard sub documents from database by
   * parent document ID which were imported before the specified date.
   * 
   * @param docId
   *          Parent document's ID
   * @param importDate
   *          Imported date
   * @return A list of standard sub documents
   */
  public List<StandardSubDocument> getByImportDateForDoc(Id docId, Calendar importDate)
  {
    SelectQuery sq = new SimpleSelectQuery(getMap());
    Criteria c = sq.getCriteria();
    c.add(c.equal(StandardSubDocumentDef.DOC_ID, docId));
    // The comparison is strict, so a row imported exactly at importDate is excluded. A row with a
    // null import date, such as one made by copy, never satisfies the SQL comparison.
    c.add(c.lessThan(StandardSubDocumentDef.IMPORT_DATE, importDate));
    return getDAOSupport().loadList(sq);
  }

  /**
   * Deletes sub document from database by parent document ID which were
   * imported before the specified date.
   * 
   * @param docId
   *          Parent document's ID
   * @param importDate
   *          Imported date
   */
  public void deleteByImportDateForDoc(Id docId, Calendar importDate)
  {
    DeleteQuery dq = new DeleteQuery(getMap());
    Criteria c = dq.getCriteria();
    c.add(c.equal(StandardSubDocumentDef.DOC_ID, docId));
    // Uses the same strict, null-excluding condition as getByImportDateForDoc, so copies with a
    // null import date survive this delete.
    c.add(c.lessThan(StandardSubDocumentDef.IMPORT_DATE, importDate));
    getDAOSupport().execute(dq);
  }

  /**
   * Returns maximum display order for the specified standard sub document.
   * 
   * @param subDocId
   *          Standard sub document's ID
   * @return Maximum display order for the specified sub document.
   * @throws KeyNotFoundException
   *           Throws if nothing were found for the specified sub document ID.
   */
  public Integer getMaxDisplayOrder(Id subDocId) throws KeyNotFoundException
  {
    final List<Integer> result = new ArrayList<Integer>(1);
    ExternalSelectQuery query = ExternalQueryFactory.getInstance().loadSelect(
        GoalConstants.EXTERNAL_QUERY_PREFIX + "management/get_next_display_order_for_doc_by_sub_doc_id");
    query.setValue("sub_doc_id", subDocId);
    query.setResultHandler(new ResultHandler()
    {
      public List<Object> processResults(SelectQuery sq, ResultSet rst) throws SQLException, PersistenceException
      {
        // Only the first column of the first row is read. A SQL NULL there comes back from getInt
        // as 0, not as an empty result.
        if (rst.next())
        {
          result.add(rst.getInt(1));
        }
        return null;
      }
    });
    getDAOSupport().execute(query);
    // Only a query that returns no rows at all is treated as not found.
    if (result.isEmpty())
    {
      throw new KeyNotFoundException("Nothing found for SubDocument identified by " + subDocId.getExternalString());
    }
    else
    {
      return result.get(0);
    }
  }

  /**
   * Copies standard sub document specified by the source ID under the new name
   * into the given parent document, or into the source's parent document if no
   * valid parent document ID is given.
   * 
   * @param srcId
   *          Source standard sub document's ID
   * @param newName
   *          The new name of the copy
   * @param docId
   *          The new parent document's ID
   * @return The new inserted standard sub document
   * @throws KeyNotFoundException
   *           Throws if nothing were found for the specified source ID
   */
  public StandardSubDocument copy(Id srcId, String newName, Id docId) throws KeyNotFoundException
  {
    StandardSubDocumentVO srcSubDocVO = getVOById(srcId);
    // The check is made on the source's parent document, not on the target docId. It throws
    // IllegalArgumentException rather than KeyNotFoundException.
    if (!srcSubDocVO.isDocEditable())
    {
      throw new IllegalArgumentException(
          "StandardSubDocuments that belong to a non-editable StandardDocument cannot be copied ("
              + srcId.getExternalString() + ").");
    }

    StandardSubDocument newSubDoc = new StandardSubDocument();
    // A null or otherwise invalid docId keeps the copy in the source's document.
    newSubDoc.setDocId(!Id.isValidPkId(docId) ? srcSubDocVO.getDocId() : docId);
    newSubDoc.setLowGrade(srcSubDocVO.getSubDocLowGrade());
    newSubDoc.setHighGrade(srcSubDocVO.getSubDocHighGrade());
    newSubDoc.setVisible(srcSubDocVO.isSubDocVisible());
    // An empty or null newName reuses the source title.
    newSubDoc.setTitle(StringUtil.isEmpty(newName) ? srcSubDocVO.getSubDocTitle() : newName);
    // The copy gets a fresh batch UID so that getByBatchUid still finds exactly one row for each
    // value.
    newSubDoc.setBatchUid(UuidFactory.createUuid());
    // The copy has no import date, so the import-date queries and deletes never match it.
    newSubDoc.setImportDate(null);
    persist(newSubDoc);
    return newSubDoc;
  }

  /**
   * Copies standard sub document specified by the source object under the new
   * name into the given parent document, or into the source's parent document
   * if no valid parent document ID is given.
   * 
   * @param srcSubDoc
   *          Source standard sub document
   * @param newName
   *          The new name of the copy
   * @param docId
   *          The new parent document's ID
   * @return The new inserted standard sub document
   */
  public StandardSubDocument copy(StandardSubDocument srcSubDoc, String newName, Id docId)
  {
    // Unlike the Id overload, this one does no editability check and does not read the database
    // before persisting.
    StandardSubDocument newSubDoc = new StandardSubDocument();
    newSubDoc.setDocId(!Id.isValidPkId(docId) ? srcSubDoc.getDocId() : docId);
    newSubDoc.setLowGrade(srcSubDoc.getLowGrade());
    newSubDoc.setHighGrade(srcSubDoc.getHighGrade());
    newSubDoc.setVisible(srcSubDoc.isVisible());
    newSubDoc.setTitle(StringUtil.isEmpty(newName) ? srcSubDoc.getTitle() : newName);
    newSubDoc.setBatchUid(UuidFactory.createUuid());
    newSubDoc.setImportDate(null);
    persist(newSubDoc);
    return newSubDoc;
  }

  /**
   * Wrapper class to repeatedly run a query which returns view objects of
   * standard sub document.
   */
  protected static abstract class StdSubDocVOQuery extends SimpleJoinQuery
  {
    protected final static String SUB_DOC = "a";
    protected final static String DOC = "b";
    protected final static String DOC_SET = "c";
    protected final static String DISCIPLINE = "d";
    protected final static String PROVIDER = "e";
    protected final static String DOC_CONTEXT = "f";

    protected abstract boolean isAssociated(Id subDocId);

    protected abstract Integer numberOfCourseAssociated(Id subDocId);

    /**
     * Default constructor.
     */
    protected StdSubDocVOQuery()
    {
      // Row positions in transformRow follow this order: the base alias first, then each join in
      // the order it is added. Reordering the addJoin calls shifts the casts there.
      super(StandardSubDocumentDAO.getInstance().getMap(), SUB_DOC);

      addJoin(JoinType.Inner, StandardDocumentDAO.getInstance().getMap(), DOC, "id",
          StandardSubDocumentDef.DOC_ID, true);
      addJoin(JoinType.Inner, StandardDocumentSetDAO.getInstance().getMap(), DOC_SET, "id", DOC,
          "docSetId", true);
      addJoin(JoinType.Inner, StandardDisciplineDAO.getInstance().getMap(), DISCIPLINE, "id", DOC,
          "disciplineId", true);
      // The provider is reached through the document set, so the DOC_SET join must already be
      // present.
      addJoin(JoinType.Inner, StandardProviderDAO.getInstance().getMap(), PROVIDER, "id", DOC_SET,
          "providerId", true);
      
      // Results are sorted by low grade, then high grade, then title, all ascending.
      OrderBy o = getOrderBy();
      OrderBuilder ob = o.createBuilder(StdSubDocVOQuery.SUB_DOC);
      o.add(ob.ascending(StandardSubDocumentDef.LOW_GRADE));
      o.add(ob.ascending(StandardSubDocumentDef.HIGH_GRADE));
      o.add(ob.ascending(StandardSubDocumentDef.TITLE));
    }

    /**
     * Index 0 is the sub document, 1 the document, 2 the set, 3 the discipline and 4 the provider.
     */
    protected Object transformRow(List<Object> row)
    {
      return new StandardSubDocumentVO(
        
        (StandardProvider) row.get(4), (StandardDiscipline) row.get(3), (StandardDocumentSet) row.get(2),
          (StandardDocument) row.get(1), (StandardSubDocument) row.get(0),
          isAssociated(((StandardSubDocument) row.get(0)).getId()),
          numberOfCourseAssociated(((StandardSubDocument) row.get(0)).getId()));
    }
  }

  /** The singleton instance. */
  private final static StandardSubDocumentDAO INSTANCE = new StandardSubDocumentDAO();
}
