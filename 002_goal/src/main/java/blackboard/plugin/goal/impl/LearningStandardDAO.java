/*
 * Reads and writes learning standards, each stored as a base row plus an extension row joined on
 * standardId. Results come back either as LearningStandard objects or as LearningStandardVO
 * objects, which also carry the sub document, document, document set, discipline and provider the
 * standard belongs to. Two inner query classes build the joins: StdQuery covers base plus
 * extension, and StdVOQuery covers the full chain; both skip standards with no sub document.
 * Writes go through two per-table DAOs inside a database transaction, while many lookups run named
 * external queries whose rows small result handlers collect into local collections. Course
 * alignment availability is cached on the single shared instance.
 */
package blackboard.plugin.goal.impl;

import blackboard.data.ValidationException;
import blackboard.db.ConnectionManager;
import blackboard.db.DatabaseTransaction;
import blackboard.db.DbUtil;
import blackboard.persist.DataType;
import blackboard.persist.Id;
import blackboard.persist.KeyNotFoundException;
import blackboard.persist.PersistenceException;
import blackboard.persist.PersistenceRuntimeException;
import blackboard.persist.SimpleObjectCache;
import blackboard.persist.dao.DAO;
import blackboard.persist.dao.impl.XssFilteringDAO;
import blackboard.persist.impl.DeleteQuery;
import blackboard.persist.impl.GenericUpdateQuery;
import blackboard.persist.impl.JdbcQueryHelper;
import blackboard.persist.impl.QueryLoader;
import blackboard.persist.impl.ResultHandler;
import blackboard.persist.impl.RowHandler;
import blackboard.persist.impl.RowTransformer;
import blackboard.persist.impl.SelectQuery;
import blackboard.persist.impl.SimpleJoinQuery;
import blackboard.persist.impl.external.ExternalModificationQuery;
import blackboard.persist.impl.external.ExternalQueryFactory;
import blackboard.persist.impl.external.ExternalSelectQuery;
import blackboard.persist.impl.external.StringWrapper;
import blackboard.persist.impl.mapping.DbObjectMap;
import blackboard.persist.impl.mapping.FilteredDbObjectMap;
import blackboard.persist.impl.mapping.annotation.AnnotationMappingFactory;
import blackboard.persist.impl.mapping.query.DbObjectMapSubquery;
import blackboard.platform.intl.BundleManagerFactory;
import blackboard.platform.query.Criteria;
import blackboard.platform.query.CriterionBuilder;
import blackboard.platform.query.OrderBy;
import blackboard.plugin.goal.LearningStandard;
import blackboard.plugin.goal.LearningStandardVO;
import blackboard.plugin.goal.StandardDiscipline;
import blackboard.plugin.goal.StandardDocument;
import blackboard.plugin.goal.StandardDocumentSet;
import blackboard.plugin.goal.StandardProvider;
import blackboard.plugin.goal.StandardSubDocument;
import blackboard.plugin.goal.util.DeprecatedApiUtil;
import blackboard.plugin.goal.util.GoalConstants;
import blackboard.util.CollectionUtils;
import blackboard.util.StringUtil;
import blackboard.util.UuidFactory;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class LearningStandardDAO
  extends XssFilteringDAO<LearningStandard>
{
  /**
   * Group size for id lists passed to IN clauses; getVOsByIds and getVOsByDocAndStdId split their
   * input with it, so 1500 ids become separate queries of 700, 700 and 100 whose results are
   * concatenated.
   */
  private static final int MAX_IN = 700;
  /**
   * The only instance, reached through getInstance; the constructor is private, so the cache and
   * DAOs below are shared by every caller.
   */
  private static final LearningStandardDAO INSTANCE = new LearningStandardDAO();
  /**
   * Writes the base standard rows; persist and deleteById use it instead of the inherited DAO
   * methods.
   */
  private final DAO<LearningStandard> _sogDAO = new XssFilteringDAO(LearningStandard.class);
  /**
   * Writes the extension rows that persist saves from std.getExt() in the same transaction as the
   * base row.
   */
  private final DAO<LearningStandardExtension> _stdDAO = new XssFilteringDAO(LearningStandardExtension.class);
  /**
   * Mapping of the base standard table, used as the root of every join and subquery built here.
   */
  private final DbObjectMap _sogMap = AnnotationMappingFactory.getMap(LearningStandard.class);
  /**
   * Mapping of the extension table, which links to the base row through its standardId column.
   */
  private final DbObjectMap _stdMap = AnnotationMappingFactory.getMap(LearningStandardExtension.class);
  
  /**
   * Remembers, per course id, the answer of isGoalAvailableForAlignment; both true and false
   * results are stored, keyed by the id's external string.
   */
  private final SimpleObjectCache<Id, Boolean> _goalAlignmentCourseAvailabilityCache = new SimpleObjectCache("LearningStandardDAO.isGoalAvailableForCourseAlignment", new SimpleObjectCache.KeyStringConverter<Id>()
  {
    public String convert(Id id)
    {
      return id.getExternalString();
    }
  });
  
  public static final LearningStandardDAO getInstance()
  {
    return INSTANCE;
  }
  
  /**
   * Returns the mapping held by the inherited DAO support, while getStdMap returns the extension
   * mapping; other DAOs can use these to join to standards.
   */
  public DbObjectMap getMap()
  {
    return getDAOSupport().getMap();
  }
  
  public DbObjectMap getStdMap()
  {
    return _stdMap;
  }
  
  private LearningStandardDAO()
  {
    super(LearningStandard.class);
  }
  
  /**
   * Loads every standard that has a sub document, ordered by display order, because StdQuery
   * applies that filter and sort.
   */
  public List<LearningStandard> loadAll()
    throws PersistenceRuntimeException
  {
    return loadResults(new StdQuery());
  }
  
  public LearningStandard loadById(Id id)
    throws KeyNotFoundException, PersistenceRuntimeException
  {
    // In StdQuery the alias "b" is the base table, so this matches on the base id; loadResult
    // throws KeyNotFoundException unless exactly one row comes back.
    SelectQuery query = new StdQuery();
    Criteria c = query.getCriteria();
    c.add(c.createBuilder(new String[] {"b"}).equal("id", id));
    return loadResult(query);
  }
  
  public List<LearningStandard> loadByParentId(Id parentStdId)
  {
    SelectQuery query = new StdQuery();
    Criteria c = query.getCriteria();
    c.add(c.createBuilder(new String[] {"b"}).equal("parentId", parentStdId));
    return loadResults(query);
  }
  
  public List<LearningStandard> loadAllBySubDocId(Id subDocId)
    throws PersistenceRuntimeException
  {
    // Filters through an IN subquery instead of joining the sub document directly: the subquery
    // picks base ids (alias "c") whose extension ("k") and sub document ("s") match subDocId.
    SimpleJoinQuery mq = new StdQuery();
    
    DbObjectMapSubquery sq = new DbObjectMapSubquery(mq, this._sogMap, "c", "id");
    sq.addJoin(SimpleJoinQuery.JoinType.Inner, this._stdMap, "k", "standardId", "id", false);
    sq.addJoin(SimpleJoinQuery.JoinType.Inner, StandardSubDocumentDAO.getInstance().getMap(), "s", "id", "subDocId", false);
    
    Criteria sqc = sq.getCriteria();
    sqc.add(sqc.createBuilder(new String[] {"s"}).equal("id", subDocId));
    
    Criteria dqc = mq.getCriteria();
    dqc.add(dqc.in("id", new Object[] { sq }));
    
    return loadResults(mq);
  }
  
  public List<LearningStandard> loadByDocId(Id docId)
  {
    SimpleJoinQuery q = new StdQuery();
    
    // Adds the sub document join to StdQuery, then joins the document through the sub document's
    // docId so the filter below can use the document id.
    q.addJoin(SimpleJoinQuery.JoinType.Inner, StandardSubDocumentDAO.getInstance().getMap(), "s", "id", "subDocId", false);
    
    q.addJoin(SimpleJoinQuery.JoinType.Inner, StandardDocumentDAO.getInstance().getMap(), "d", "id", "s", "docId", false);
    
    Criteria c = q.getCriteria();
    c.add(c.createBuilder(new String[] {"d"}).equal("id", docId));
    
    return loadResults(q);
  }
  
  public LearningStandard getByBatchUid(String batchUid)
    throws KeyNotFoundException, PersistenceRuntimeException
  {
    SelectQuery query = new StdQuery();
    Criteria c = query.getCriteria();
    c.add(c.createBuilder(new String[] {"b"}).equal("batchUid", batchUid));
    return loadResult(query);
  }
  
  public void deleteById(Id id)
  {
    try
    {
      // Alignment rows for the standard are removed before the standard itself, inside one
      // transaction, so a failure in either step leaves both in place.
      ConnectionManager.getDefaultInstance().performTransaction(new DatabaseTransaction("LearningStandardDAO.persist")
      {
        public void run(Connection con)
          throws PersistenceException, ValidationException
        {
          GoalAlignmentDAO.getInstance().removeAlignmentsByStdId(id);
          
          LearningStandardDAO.this._sogDAO.deleteById(id);
        }
      });
    }
    catch (PersistenceException e)
    {
      // Both checked exceptions are rethrown as PersistenceRuntimeException, so callers need no
      // throws clause.
      throw new PersistenceRuntimeException(e);
    }
    catch (ValidationException e)
    {
      throw new PersistenceRuntimeException(e);
    }
  }
  
  public void persist(LearningStandard std)
    throws PersistenceRuntimeException
  {
    try
    {
      ConnectionManager.getDefaultInstance().performTransaction(new DatabaseTransaction("LearningStandardDAO.persist")
      {
        public void run(Connection con) throws PersistenceException, ValidationException
        {
          // A blank title is filled from the description, cut to 255 characters; a blank batch uid
          // gets a new formatted UUID, so every saved standard has both.
          if (StringUtil.isEmpty(std.getTitle()))
          {
            std.setTitle(StringUtil.truncate(std.getDescription(), 255));
          }
          if (StringUtil.isEmpty(std.getBatchUid())) {
            std.setBatchUid(UuidFactory.createFormattedUuid());
          }
          // The base row is saved before the extension row, and both run within the transaction
          // opened above.
          LearningStandardDAO.this._sogDAO.persist(std);
          LearningStandardDAO.this._stdDAO.persist(std.getExt());
        }
      });
    }
    catch (ValidationException e)
    {
      // Validation failures surface as a plain RuntimeException, while persistence failures become
      // PersistenceRuntimeException.
      throw new RuntimeException(e);
    }
    catch (PersistenceException e)
    {
      throw new PersistenceRuntimeException(e);
    }
  }
  
  public LearningStandard copy(LearningStandard srcStd, int layer, int displayOrder, Id parentStdId, Id subDocId)
  {
    // Builds a new standard from the content fields of srcStd and places it with the given layer,
    // order, parent and sub document; the batch uid is not copied, so persist assigns a fresh one.
    LearningStandard copy = new LearningStandard();
    copy.setTitle(srcStd.getTitle());
    copy.setDescription(srcStd.getDescription());
    copy.setLabel(srcStd.getLabel());
    copy.setStatus(srcStd.getStatus());
    copy.setDocNum(srcStd.getDocNum());
    copy.setStem(srcStd.getStem());
    copy.setLayer(layer);
    copy.setDisplayOrder(displayOrder);
    copy.setParentId(parentStdId);
    copy.setSubDocId(subDocId);
    
    // The copy is always editable and has no import date, whatever srcStd had.
    copy.setEditable(true);
    copy.setImportDate(null);
    persist(copy);
    return copy;
  }
  
  public boolean setStatus(Id stdId, LearningStandard.Status status)
  {
    // Updates the status column on the extension table only, matched by standardId; returns true
    // when at least one row changed, so false means no extension row exists for stdId.
    GenericUpdateQuery query = new GenericUpdateQuery(this._stdMap);
    query.set("status", status);
    Criteria c = query.getCriteria();
    c.add(c.equal("standardId", stdId));
    getDAOSupport().execute(query);
    
    return query.getRowsModified() > 0;
  }
  
  public boolean setStdStatusWithChildren(Id stdId, LearningStandard.Status status)
  {
    // Runs a named external update with the standard's primary key and the status's database
    // value; as with setStatus, the result only tells whether any row was modified.
    ExternalModificationQuery query = ExternalQueryFactory.getInstance().loadModify(GoalConstants.EXTERNAL_QUERY_PREFIX + "management/change_alignment_for_sog_and_descendants");
    query.setValue("pk1", stdId);
    query.setValue("status", new StringWrapper(status.getDbValue(), false));
    getDAOSupport().execute(query);
    
    return query.getRowsModified() > 0;
  }
  
  public LearningStandardVO getVOById(Id stdId)
    throws KeyNotFoundException
  {
    // Throughout the VO lookups, alias "a" is the base table and "b" the extension, the opposite
    // of StdQuery; getVOById matches the base id and getVOByExtId the extension id.
    SelectQuery query = new StdVOQuery(true);
    Criteria c = query.getCriteria();
    c.add(c.createBuilder(new String[] {"a"}).equal("id", stdId));
    return loadResult(query);
  }
  
  public LearningStandardVO getVOByBatchUid(String uid)
    throws KeyNotFoundException
  {
    SelectQuery query = new StdVOQuery(true);
    Criteria c = query.getCriteria();
    c.add(c.createBuilder(new String[] {"a"}).equal("batchUid", uid));
    return loadResult(query);
  }
  
  public LearningStandardVO getVOByExtId(Id stdId)
    throws KeyNotFoundException
  {
    SelectQuery query = new StdVOQuery(true);
    Criteria c = query.getCriteria();
    c.add(c.createBuilder(new String[] {"b"}).equal("id", stdId));
    return loadResult(query);
  }
  
  public List<LearningStandardVO> getVOsByIds(List<Id> stdIds)
  {
    List<LearningStandardVO> stds = new ArrayList();
    
    // Each group runs a fresh StdVOQuery ordered by display order, so ordering holds only inside a
    // group, not across the concatenated list; an empty input list yields an empty result.
    List<List<Id>> sublists = CollectionUtils.splitListIntoGroups(stdIds, MAX_IN);
    for (List<Id> subset : sublists)
    {
      stds.addAll(getVOsByIdsBySubset(new StdVOQuery(true), subset));
    }
    return stds;
  }
  
  /**
   * Alias "d" is the document join in StdVOQuery, so this returns every standard under any sub
   * document of the document.
   */
  public List<LearningStandardVO> getVOsByDocId(Id docId)
  {
    SelectQuery query = new StdVOQuery(true);
    Criteria c = query.getCriteria();
    c.add(c.createBuilder(new String[] {"d"}).equal("id", docId));
    return loadResults(query);
  }
  
  public List<LearningStandardVO> getVOsByDocAndStdId(Id docId, List<Id> stdIdList)
  {
    List<LearningStandardVO> stds = new ArrayList();
    
    // Same grouping as getVOsByIds, but the ids are matched against the extension alias "b" and
    // each group is also restricted to the document.
    List<List<Id>> sublists = CollectionUtils.splitListIntoGroups(stdIdList, MAX_IN);
    for (List<Id> subset : sublists)
    {
      StdVOQuery query = new StdVOQuery(true);
      Criteria c = query.getCriteria();
      c.add(c.createBuilder(new String[] {"d"}).equal("id", docId));
      c.add(c.createBuilder(new String[] {"b"}).in("id", subset.toArray()));
      stds.addAll(new QueryLoader().executeListQuery(query));
    }
    return stds;
  }
  
  public List<LearningStandardVO> getVOsBySubDocId(Id subDocId)
  {
    SelectQuery query = getSelectVOQueryForSubDocId(subDocId, true);
    return loadResults(query);
  }
  
  public List<LearningStandardVO> getVOsBySubDocIdOrderByLayer(Id subDocId)
  {
    // Passing false leaves out the display-order, sub document and title sort keys, so layer is
    // the only ordering here.
    SelectQuery query = getSelectVOQueryForSubDocId(subDocId, false);
    OrderBy ob = query.getOrderBy();
    ob.add(ob.createBuilder(new String[] {"a"}).ascending("layer"));
    return loadResults(query);
  }
  
  public List<LearningStandardVO> getVOsBySubDocIdAndParentId(Id subDocId, Id parentId)
  {
    SelectQuery query = new StdVOQuery(true);
    Criteria c = query.getCriteria();
    c.add(c.createBuilder(new String[] {"a"}).equal("subDocId", subDocId));
    // An invalid parentId selects top-level standards, those whose parentId is null, instead of
    // matching a parent.
    if (!Id.isValidPkId(parentId)) {
      c.add(c.createBuilder(new String[] {"a"}).isNull("parentId"));
    } else {
      c.add(c.createBuilder(new String[] {"a"}).equal("parentId", parentId));
    }
    return loadResults(query);
  }
  
  public List<Id> getCustomStdIdsBySubDocId(Id subDocId)
  {
    ExternalSelectQuery query = ExternalQueryFactory.getInstance().loadSelect(GoalConstants.EXTERNAL_QUERY_PREFIX + "management/custom_std_ids_by_sub_doc_id");
    query.setValue("sub_doc_id", subDocId);
    // The editable indicator is passed as the Y/N form of false, wrapped so it is bound as a
    // string.
    query.setValue("editable_ind", new StringWrapper(DbUtil.booleanToYN(false), false));
    return getIdListFromQuery(query, LearningStandard.DATA_TYPE);
  }
  
  public List<Id> getTopLevelStdsBySubDocId(Id subDocId)
  {
    ExternalSelectQuery query = ExternalQueryFactory.getInstance().loadSelect(GoalConstants.EXTERNAL_QUERY_PREFIX + "management/top_level_std_ids_by_sub_doc_id");
    query.setValue("sub_doc_id", subDocId);
    return getIdListFromQuery(query, LearningStandard.DATA_TYPE);
  }
  
  public Map<Id, Collection<String>> getLabelsByDocSetIdMappedBySubDocId(Id docSetId)
  {
    // Column 1 holds the sub document primary key and column 2 a label; each sub document seen
    // gets an entry even when all its labels are empty. For example, rows (7,"A"), (7,""),
    // (9,null) give {7:["A"], 9:[]}. Duplicate labels are kept in row order.
    final Map<Id, Collection<String>> result = new HashMap();
    ExternalSelectQuery query = ExternalQueryFactory.getInstance().loadSelect(GoalConstants.EXTERNAL_QUERY_PREFIX + "management/sub_doc_id_and_labels_by_doc_set_id");
    query.setValue("doc_set_id", docSetId);
    query.setResultHandler(new ResultHandler()
    {
      public List<Object> processResults(SelectQuery sq, ResultSet rst)
        throws SQLException, PersistenceException
      {
        while (rst.next())
        {
          Id subDocId = Id.generateId(StandardSubDocument.DATA_TYPE, rst.getLong(1));
          Collection<String> labels = result.get(subDocId);
          if (labels == null) {
            result.put(subDocId, labels = new ArrayList());
          }
          String label = rst.getString(2);
          if (StringUtil.notEmpty(label)) {
            labels.add(label);
          }
        }
        return null;
      }
    });
    getDAOSupport().execute(query);
    
    return result;
  }
  
  public int getNextDisplayOrder(Id parentSogId, Id subDocId)
  {
    // Single-element holders let the anonymous result handlers pass values back out; a handler
    // adds at most one value because it reads only the first row.
    final List<Integer> currentOrders = new ArrayList();
    final List<Integer> usedOrders = new ArrayList();
    
    ExternalSelectQuery query = ExternalQueryFactory.getInstance().loadSelect(GoalConstants.EXTERNAL_QUERY_PREFIX + "management/get_next_display_order");
    
    query.setValue("pk1", parentSogId);
    query.setResultHandler(new ResultHandler()
    {
      public List<Object> processResults(SelectQuery sq, ResultSet rst)
        throws SQLException, PersistenceException
      {
        if (rst.next()) {
          currentOrders.add(Integer.valueOf(rst.getInt(1)));
        }
        return null;
      }
    });
    getDAOSupport().execute(query);
    
    // Requires the first query to return a row, otherwise get(0) throws IndexOutOfBoundsException;
    // a NULL value reads as 0 through getInt, giving a display order of 1. If the parent's current
    // value is 5, the candidate becomes 6.
    int displayOrder = currentOrders.get(0);
    displayOrder++;
    
    // The second query checks whether the candidate order already exists in the sub document; any
    // returned row marks it as used.
    query = ExternalQueryFactory.getInstance().loadSelect(GoalConstants.EXTERNAL_QUERY_PREFIX + "management/display_order_already_used");
    
    query.setValue("display_order", Integer.valueOf(displayOrder));
    query.setValue("stds_sub_doc_pk1", subDocId);
    query.setResultHandler(new ResultHandler()
    {
      public List<Object> processResults(SelectQuery sq, ResultSet rst)
        throws SQLException, PersistenceException
      {
        if (rst.next()) {
          usedOrders.add(Integer.valueOf(rst.getInt(1)));
        }
        return null;
      }
    });
    getDAOSupport().execute(query);
    
    // The next display order is already taken in this sub document, so shift the following ones
    if (usedOrders.size() > 0)
    {
      ExternalModificationQuery updateQuery = ExternalQueryFactory.getInstance().loadModify(GoalConstants.EXTERNAL_QUERY_PREFIX + "management/update_sog_display_order");
      
      updateQuery.setValue("display_order", Integer.valueOf(displayOrder));
      // The shift uses the default display order interval as its step, starting from the candidate
      // value computed above.
      updateQuery.setValue("display_order_interval", Integer.valueOf(LearningStandard.DISPLAY_ORDER_DEFAULT_INTERVAL));
      updateQuery.setValue("stds_sub_doc_pk1", subDocId);
      getDAOSupport().execute(updateQuery);
    }
    // The returned value is the candidate itself, whether or not the existing orders were shifted.
    return displayOrder;
  }
  
  public List<LearningStandardVO> loadParentSiblingsAndChildren(Id stdId)
  {
    ExternalSelectQuery query = ExternalQueryFactory.getInstance().loadSelect(GoalConstants.EXTERNAL_QUERY_PREFIX + "management/parent_siblings_children");
    
    // Maps are added in the order base, extension, sub document, document, document set,
    // discipline, provider, which gives the row object indices 0 to 6 that the transformer below
    // reads.
    query.addMap(this._sogMap);
    query.addMap(this._stdMap);
    query.addMap(StandardSubDocumentDAO.getInstance().getMap());
    query.addMap(StandardDocumentDAO.getInstance().getMap());
    query.addMap(StandardDocumentSetDAO.getInstance().getMap());
    query.addMap(StandardDisciplineDAO.getInstance().getMap());
    query.addMap(StandardProviderDAO.getInstance().getMap());
    
    query.setValue("sog_id", stdId);
    query.setRowTransformer(new StdRowTransformer()
    {
      public Object transformRow(List<Object> objects)
      {
        return new LearningStandardVO((StandardProvider)objects.get(6), (StandardDiscipline)objects.get(5), (StandardDocumentSet)objects.get(4), (StandardDocument)objects.get(3), (StandardSubDocument)objects.get(2), (LearningStandard)super.transformRow(objects));
      }
    });
    return loadResults(query);
  }
  
  public List<LearningStandardVO> loadAlignedGoalsForEvidenceItemSet(Id evidenceItemSetId, Id evidenceItemId)
  {
    ExternalSelectQuery query = ExternalQueryFactory.getInstance().loadSelect(GoalConstants.EXTERNAL_QUERY_PREFIX + "management/load_vo_aligned_for_evidenceSet");
    
    query.setValue("evidenceItemSetId", evidenceItemSetId);
    query.setValue("evidenceItemId", evidenceItemId);
    
    // Sets a query variable to whether evidenceItemId is a valid key, so the external query can
    // vary on whether an item id was given.
    query.setVariable("evidenceItemId", Id.isValidPkId(evidenceItemId));
    
    return loadVOFromExternalQuery(query);
  }
  
  private List<LearningStandardVO> loadVOFromExternalQuery(ExternalSelectQuery query)
  {
    // Adds the same seven maps in the order StdVORowTransformer expects, so any external query
    // passed here must select these tables in this order.
    query.addMap(this._sogMap);
    query.addMap(this._stdMap);
    query.addMap(StandardSubDocumentDAO.getInstance().getMap());
    query.addMap(StandardDocumentDAO.getInstance().getMap());
    query.addMap(StandardDocumentSetDAO.getInstance().getMap());
    query.addMap(StandardDisciplineDAO.getInstance().getMap());
    query.addMap(StandardProviderDAO.getInstance().getMap());
    query.setRowTransformer(new StdVORowTransformer());
    
    return new QueryLoader().executeListQuery(query);
  }
  
  public List<LearningStandard> getByImportDateForDoc(Id docId, Calendar importDate)
  {
    // Selects non-editable standards in the document whose import date is set and earlier than
    // importDate; standards with no import date are never matched.
    SimpleJoinQuery mq = new StdQuery();
    
    DbObjectMapSubquery sq = new DbObjectMapSubquery(mq, this._sogMap, "c", "id");
    sq.addJoin(SimpleJoinQuery.JoinType.Inner, this._stdMap, "k", "standardId", "id", false);
    sq.addJoin(SimpleJoinQuery.JoinType.Inner, StandardSubDocumentDAO.getInstance().getMap(), "s", "id", "subDocId", false);
    
    Criteria sqc = sq.getCriteria();
    sqc.add(sqc.createBuilder(new String[] {"s"}).equal("docId", docId));
    
    CriterionBuilder kb = sqc.createBuilder(new String[] {"k"});
    sqc.add(kb.equal("editable", false));
    sqc.add(kb.isNotNull("importDate"));
    sqc.add(kb.lessThan("importDate", importDate));
    
    Criteria dqc = mq.getCriteria();
    dqc.add(dqc.in("id", new Object[] { sq }));
    
    return loadResults(mq);
  }
  
  public List<LearningStandardVO> getVOsBySubDocImportDateForDoc(Id docId, Calendar importDate)
  {
    // Unlike getByImportDateForDoc, the import date here is read from the sub document ("s"), not
    // from the extension, and editability is not checked.
    SimpleJoinQuery mq = new StdVOQuery(true);
    
    DbObjectMapSubquery sq = new DbObjectMapSubquery(mq, this._sogMap, "c", "id");
    sq.addJoin(SimpleJoinQuery.JoinType.Inner, StandardSubDocumentDAO.getInstance().getMap(), "s", "id", "subDocId", false);
    
    Criteria sqc = sq.getCriteria();
    CriterionBuilder sb = sqc.createBuilder(new String[] {"s"});
    sqc.add(sb.equal("docId", docId));
    sqc.add(sb.isNotNull("importDate"));
    sqc.add(sb.lessThan("importDate", importDate));
    
    Criteria dqc = mq.getCriteria();
    dqc.add(dqc.in("id", new Object[] { sq }));
    
    // Alias "c" in the outer StdVOQuery is the sub document; the constructor already added
    // display-order, subDocId and title keys, so this docId key comes after them.
    OrderBy ob = mq.getOrderBy();
    ob.add(ob.createBuilder(new String[] {"c"}).ascending("docId"));
    
    return loadResults(mq);
  }
  
  public void deleteByImportDateForDoc(Id docId, Calendar importDate)
  {
    // Uses the same subquery criteria as getByImportDateForDoc, so it deletes exactly the
    // standards that method would return, as one delete statement on the base table.
    DeleteQuery dq = new DeleteQuery(this._sogMap);
    
    DbObjectMapSubquery sq = new DbObjectMapSubquery(dq, this._sogMap, "c", "id");
    sq.addJoin(SimpleJoinQuery.JoinType.Inner, this._stdMap, "k", "standardId", "id", false);
    sq.addJoin(SimpleJoinQuery.JoinType.Inner, StandardSubDocumentDAO.getInstance().getMap(), "s", "id", "subDocId", false);
    
    Criteria sqc = sq.getCriteria();
    sqc.add(sqc.createBuilder(new String[] {"s"}).equal("docId", docId));
    
    CriterionBuilder kb = sqc.createBuilder(new String[] {"k"});
    sqc.add(kb.equal("editable", false));
    sqc.add(kb.isNotNull("importDate"));
    sqc.add(kb.lessThan("importDate", importDate));
    
    Criteria dqc = dq.getCriteria();
    dqc.add(dqc.in("id", new Object[] { sq }));
    
    getDAOSupport().execute(dq);
  }
  
  public List<String> getLabelsByDocId(Id docId)
  {
    // A bare join query whose rows are turned into standards by StdRowTransformer, so the labels
    // can be read from the resulting objects.
    SimpleJoinQuery query = new SimpleJoinQuery(this._sogMap, "a")
    {
      private final RowTransformer _rowTransformer = new StdRowTransformer();
      
      protected Object transformRow(List<Object> objects)
      {
        return this._rowTransformer.transformRow(objects);
      }
    };
    query.addJoin(SimpleJoinQuery.JoinType.Inner, this._stdMap, "b", "standardId", "id", true);
    query.addJoin(SimpleJoinQuery.JoinType.Inner, StandardSubDocumentDAO.getInstance().getMap(), "c", "id", "subDocId", false);
    query.addJoin(SimpleJoinQuery.JoinType.Inner, StandardDocumentDAO.getInstance().getMap(), "d", "id", "c", "docId", false);
    query.addJoin(SimpleJoinQuery.JoinType.Inner, StandardDocumentSetDAO.getInstance().getMap(), "e", "id", "d", "docSetId", false);
    query.addJoin(SimpleJoinQuery.JoinType.Inner, StandardDisciplineDAO.getInstance().getMap(), "f", "id", "d", "disciplineId", false);
    query.addJoin(SimpleJoinQuery.JoinType.Inner, StandardProviderDAO.getInstance().getMap(), "g", "id", "e", "providerId", false);
    
    // Restricts the selected columns, the extension being limited to label, so that the distinct
    // setting works on labels; the result is each label once, sorted ascending.
    query.addSelectMap("a", new FilteredDbObjectMap(this._sogMap, false, new String[0]));
    query.addSelectMap("b", new FilteredDbObjectMap(this._stdMap, false, new String[] {"label"}));
    query.setDistinct(true);
    
    Criteria c = query.getCriteria();
    c.add(c.createBuilder(new String[] {"a"}).isNotNull("subDocId"));
    
    c.add(c.createBuilder(new String[] {"d"}).equal("id", docId));
    
    OrderBy ob = query.getOrderBy();
    ob.add(ob.createBuilder(new String[] {"b"}).ascending("label"));
    
    List<LearningStandard> stdList = loadResults(query);
    List<String> labels = new ArrayList(stdList.size());
    for (LearningStandard std : stdList) {
      labels.add(std.getLabel());
    }
    return labels;
  }
  
  public String[] getVendorAndProviderByStandardsBatchUID(String batchUID)
  {
    // Plain JDBC with a bound batch uid parameter; only the first matching row is read and null is
    // returned when none match.
    String sql = "SELECT ds.vendor, sp.name FROM clp_sog sog JOIN lrn_stds_sub_doc sd ON sd.pk1 = sog.lrn_stds_sub_doc_pk1 JOIN lrn_stds_doc d ON d.pk1 = sd.lrn_stds_doc_pk1 JOIN lrn_stds_doc_set ds ON ds.pk1 = d.lrn_stds_doc_set_pk1 JOIN lrn_stds_provider sp ON sp.pk1 = ds.lrn_stds_provider_pk1 WHERE sog.batch_uid = ? ";
    JdbcQueryHelper query = new JdbcQueryHelper(sql);
    query.setString(1, batchUID);
    try
    {
      if (!query.next()) {
        return null;
      }
      // Element 0 is the document set vendor and element 1 the provider name.
      String[] result = { query.getString(1), query.getString(2) };
      return result;
    }
    finally
    {
      // Closed in finally so the statement is released on the early null return and on exceptions
      // as well.
      query.close();
    }
  }
  
  public Set<String> getStandardTypes()
  {
    // A TreeSet keeps the types sorted and removes duplicates; empty or null types are skipped.
    final Set<String> types = new TreeSet();
    ExternalSelectQuery query = ExternalQueryFactory.getInstance().loadSelect(GoalConstants.EXTERNAL_QUERY_PREFIX + "management/distinct_standard_types");
    query.setResultHandler(new ResultHandler()
    {
      public List<Object> processResults(SelectQuery sq, ResultSet rst)
        throws SQLException, PersistenceException
      {
        while (rst.next())
        {
          String type = rst.getString(1);
          if (StringUtil.notEmpty(type)) {
            types.add(type);
          }
        }
        return null;
      }
    });
    getDAOSupport().execute(query);
    return types;
  }
  
  public List<LearningStandardVO> loadStandardAlignments(Id stdId)
  {
    ExternalSelectQuery query = ExternalQueryFactory.getInstance().loadSelect(GoalConstants.EXTERNAL_QUERY_PREFIX + "management/load_alignments_for_std");
    
    query.setValue("std_pk1", stdId);
    
    return loadVOFromExternalQuery(query);
  }
  
  public List<Id> getStdIdListByDocId(Id docId)
  {
    ExternalSelectQuery query = ExternalQueryFactory.getInstance().loadSelect(GoalConstants.EXTERNAL_QUERY_PREFIX + "management/get_std_id_by_doc_id");
    query.setValue("doc_pk1", docId);
    return getIdListFromQuery(query, LearningStandard.DATA_TYPE);
  }
  
  public List<Id> getStdIdListBySubDocId(Id subDocId)
  {
    ExternalSelectQuery query = ExternalQueryFactory.getInstance().loadSelect(GoalConstants.EXTERNAL_QUERY_PREFIX + "management/get_std_id_by_sub_doc_id");
    query.setValue("sub_doc_pk1", subDocId);
    return getIdListFromQuery(query, LearningStandard.DATA_TYPE);
  }
  
  public List<Id> getDescendantStdIdListByStdId(Id stdId)
  {
    ExternalSelectQuery query = ExternalQueryFactory.getInstance().loadSelect(GoalConstants.EXTERNAL_QUERY_PREFIX + "management/get_descendant_std_id_by_std_id");
    query.setValue("std_pk1", stdId);
    return getIdListFromQuery(query, LearningStandard.DATA_TYPE);
  }
  
  public boolean isGoalAvailableForAlignment(Id courseId)
  {
    boolean result = false;
    // Invalid course ids return false without querying or caching.
    if (Id.isValidPkId(courseId))
    {
      Boolean cachedResult = this._goalAlignmentCourseAvailabilityCache.get(courseId);
      if (cachedResult == null)
      {
        ExternalSelectQuery q = ExternalQueryFactory.getInstance().loadSelect(GoalConstants.EXTERNAL_QUERY_PREFIX + "alignment/are_goals_available");
        q.setValue("course_id", courseId);
        q.setVariable("course_id_set", Id.isValidPkId(courseId));
        q.setVariable("is_oracle", DeprecatedApiUtil.isOracle());
        q.setRowHandler(new RowHandler()
        {
          public Object processRow(SelectQuery query, ResultSet rst)
            throws SQLException, PersistenceException
          {
            // The first column is a Y/N flag converted to a Boolean.
            return DbUtil.ynToBoolean(rst.getString(1));
          }
        });
        getDAOSupport().execute(q);
        // The cache is filled only after a query succeeds, so later calls for the same course use
        // this answer without querying again.
        result = ((Boolean)q.getResult()).booleanValue();
        this._goalAlignmentCourseAvailabilityCache.put(courseId, result);
      }
      else
      {
        result = cachedResult.booleanValue();
      }
    }
    return result;
  }
  
  private List<LearningStandardVO> getVOsByIdsBySubset(StdVOQuery query, List<Id> stdIds)
  {
    Criteria c = query.getCriteria();
    // Adds the IN filter without an alias, on top of the criteria StdVOQuery already holds.
    c.add(c.in("id", stdIds.toArray()));
    return loadResults(query);
  }
  
  private SelectQuery getSelectVOQueryForSubDocId(Id subDocId, boolean orderByDisplayOrder)
  {
    // The flag decides whether StdVOQuery adds its display-order, sub document and title sort
    // keys; alias "c" is the sub document join.
    SelectQuery query = new StdVOQuery(orderByDisplayOrder);
    Criteria c = query.getCriteria();
    c.add(c.createBuilder(new String[] {"c"}).equal("id", subDocId));
    
    return query;
  }
  
  private List<Id> getIdListFromQuery(SelectQuery query, final DataType dataType)
  {
    // Collects column 1 of each row as a long and wraps it as an Id of the given data type; a NULL
    // column becomes 0 through getLong.
    final List<Id> results = new ArrayList();
    query.setResultHandler(new ResultHandler()
    {
      public List<Object> processResults(SelectQuery sq, ResultSet rst)
        throws SQLException, PersistenceException
      {
        while (rst.next()) {
          results.add(Id.generateId(dataType, rst.getLong(1)));
        }
        return null;
      }
    });
    getDAOSupport().execute(query);
    return results;
  }
  
  private <T> T loadResult(SelectQuery query)
    throws KeyNotFoundException
  {
    // Zero rows and more than one row both raise KeyNotFoundException with the platform bundle's
    // not-found message, so a duplicate key is reported as not found.
    List<T> tList = loadResults(query);
    if (tList.size() != 1) {
      throw new KeyNotFoundException(BundleManagerFactory.getInstance().getBundle("platform").getString("db.persist.err.not.found"));
    }
    return tList.get(0);
  }
  
  private <T> List<T> loadResults(SelectQuery query)
  {
    return new QueryLoader().executeListQuery(query);
  }
  
  /**
   * Base-plus-extension join with the base table as "b" and the extension as "e"; criteria added
   * by callers must use these aliases.
   */
  protected final class StdQuery
    extends SimpleJoinQuery
  {
    protected static final String BASE_ALIAS = "b";
    protected static final String EXT_ALIAS = "e";
    private final RowTransformer _rowTransformer = new StdRowTransformer();
    
    protected StdQuery()
    {
      super(LearningStandardDAO.this._sogMap, BASE_ALIAS);
      addJoin(SimpleJoinQuery.JoinType.Inner, LearningStandardDAO.this._stdMap, EXT_ALIAS, "standardId", "id", true);
      
      Criteria c = getCriteria();
      // Every query built from this class skips standards without a sub document and is sorted by
      // display order before any caller criteria are applied.
      c.add(c.createBuilder(new String[] {BASE_ALIAS}).isNotNull("subDocId"));
      
      OrderBy ob = getOrderBy();
      ob.add(ob.createBuilder(new String[] {BASE_ALIAS}).ascending("displayOrder"));
    }
    
    protected Object transformRow(List<Object> objects)
    {
      return this._rowTransformer.transformRow(objects);
    }
  }
  
  /**
   * Joins the standard to its extension, sub document, document, document set, discipline and
   * provider. The join order yields row objects 2 to 6 (sub document to provider) that
   * StdVORowTransformer reads, so reordering these joins breaks that transformer.
   */
  protected final class StdVOQuery
    extends SimpleJoinQuery
  {
    protected static final String SOG = "a";
    protected static final String STD = "b";
    protected static final String SUB_DOC = "c";
    protected static final String DOC = "d";
    protected static final String DOC_SET = "e";
    protected static final String DISCIPLINE = "f";
    protected static final String PROVIDER = "g";
    protected static final String CONTEXT = "ct";
    protected static final String WORK_CTX = "wc";
    private final RowTransformer _rowTransformer = new StdVORowTransformer();
    
    protected StdVOQuery(boolean orderByDisplayOrder)
    {
      super(LearningStandardDAO.this._sogMap, SOG);
      
      addJoin(SimpleJoinQuery.JoinType.Inner, LearningStandardDAO.this._stdMap, STD, "standardId", "id", true);
      addJoin(SimpleJoinQuery.JoinType.Inner, StandardSubDocumentDAO.getInstance().getMap(), SUB_DOC, "id", "subDocId", true);
      // The document joins through the sub document's docId, the document set and discipline
      // through the document, and the provider through the document set.
      addJoin(SimpleJoinQuery.JoinType.Inner, StandardDocumentDAO.getInstance().getMap(), DOC, "id", SUB_DOC, "docId", true);
      addJoin(SimpleJoinQuery.JoinType.Inner, StandardDocumentSetDAO.getInstance().getMap(), DOC_SET, "id", DOC, "docSetId", true);
      addJoin(SimpleJoinQuery.JoinType.Inner, StandardDisciplineDAO.getInstance().getMap(), DISCIPLINE, "id", DOC, "disciplineId", true);
      addJoin(SimpleJoinQuery.JoinType.Inner, StandardProviderDAO.getInstance().getMap(), PROVIDER, "id", DOC_SET, "providerId", true);
      
      Criteria c = getCriteria();
      c.add(c.createBuilder(new String[] {SOG}).isNotNull("subDocId"));
      if (orderByDisplayOrder)
      {
        OrderBy ob = getOrderBy();
        ob.add(ob.createBuilder(new String[] {SOG}).ascending("displayOrder"));
        ob.add(ob.createBuilder(new String[] {SOG}).ascending("subDocId"));
        ob.add(ob.createBuilder(new String[] {SOG}).ascending("title"));
      }
    }
    
    protected Object transformRow(List<Object> objects)
    {
      return this._rowTransformer.transformRow(objects);
    }
  }
  
  /**
   * Wraps the standard built by StdRowTransformer together with the objects at indices 2 to 6 of
   * the row into a LearningStandardVO.
   */
  private static final class StdVORowTransformer
    extends StdRowTransformer
  {
    public Object transformRow(List<Object> objects)
    {
      return new LearningStandardVO((StandardProvider)objects.get(6), (StandardDiscipline)objects.get(5), (StandardDocumentSet)objects.get(4), (StandardDocument)objects.get(3), (StandardSubDocument)objects.get(2), (LearningStandard)super.transformRow(objects));
    }
  }
}
