/*
 * A single shared data-access object that reads, checks and deletes the records linking courses to
 * standard sub-documents. Several lookups run named external SQL queries whose ResultHandler
 * returns null, so their results come only from collections captured from the enclosing method,
 * or, for the availability check, from an exception. The other methods build criteria queries on
 * the association mapping. These queries join the sub-document query or the batch UID table, and
 * the batch UID deletes pick association ids through a subquery. All queries run through the
 * inherited DAO support.
 */
package blackboard.plugin.goal.impl;

import blackboard.base.BundledMessageException;
import blackboard.data.course.Course;
import blackboard.persist.Id;
import blackboard.persist.KeyNotFoundException;
import blackboard.persist.PersistenceException;
import blackboard.persist.PersistenceRuntimeException;
import blackboard.persist.dao.impl.XssFilteringDAO;
import blackboard.persist.impl.DeleteQuery;
import blackboard.persist.impl.QueryLoader;
import blackboard.persist.impl.ResultHandler;
import blackboard.persist.impl.SelectQuery;
import blackboard.persist.impl.SimpleCountQuery;
import blackboard.persist.impl.SimpleDeleteQuery;
import blackboard.persist.impl.SimpleJoinQuery;
import blackboard.persist.impl.SimpleSelectQuery;
import blackboard.persist.impl.external.ExternalQueryFactory;
import blackboard.persist.impl.external.ExternalSelectQuery;
import blackboard.persist.impl.mapping.DbObjectMap;
import blackboard.persist.impl.mapping.annotation.AnnotationMappingFactory;
import blackboard.persist.impl.mapping.query.DbObjectMapSubquery;
import blackboard.platform.intl.BbLocale;
import blackboard.platform.intl.LocaleManagerFactory;
import blackboard.platform.query.Criteria;
import blackboard.plugin.goal.CourseVO;
import blackboard.plugin.goal.StandardDocument;
import blackboard.plugin.goal.StandardSubDocument;
import blackboard.plugin.goal.StandardSubDocumentVO;
import blackboard.plugin.goal.util.GoalConstants;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class StandardSubDocumentAssociationDAO extends XssFilteringDAO<StandardSubDocumentAssociation>
{
  /**
   * Created eagerly; the constructor is private, so getInstance is the only way to obtain it.
   */
  private static final StandardSubDocumentAssociationDAO INSTANCE = new StandardSubDocumentAssociationDAO();

  public static final StandardSubDocumentAssociationDAO getInstance()
  {
    return INSTANCE;
  }

  private StandardSubDocumentAssociationDAO() 
  {
    super(StandardSubDocumentAssociation.class);
  }

  /**
   * Exposes the association mapping so other queries, here and in loadAssociatedSubDocs's join,
   * can join or subquery on this table.
   */
  public DbObjectMap getMap()
  {
    return getDAOSupport().getMap();
  }

  /**
   * Returns normally only when the query yields a row whose first column is not "I" and whose
   * second is not "N". A missing row, an inactive document or an invisible sub-document each
   * throws a BundledMessageException carrying the sub-document's external id. Only the first row
   * is examined.
   */
  public void verifyAvailability(final Id subDocId)
  {
    ExternalSelectQuery query = ExternalQueryFactory.getInstance().loadSelect(GoalConstants.EXTERNAL_QUERY_PREFIX + "association/availability");
    query.setValue("ds_pk1", subDocId);
    query.setResultHandler(new ResultHandler()
    {
      @Override
      public List<Object> processResults(SelectQuery q, ResultSet rst) throws SQLException, PersistenceException
      {
        if (rst.next())
        {
          String status = rst.getString(1);
          // Status is checked before visibility, so an inactive document whose sub-document is
          // also invisible reports the inactive message.
          if ("I".equals(status))
          {
            throw new BundledMessageException("learning_standard", "association.error.doc.inactive", 
                                              new String []{subDocId.getExternalString()});
          }

          String visible = rst.getString(2);
          if ("N".equals(visible))
          {
            throw new BundledMessageException("learning_standard", "association.error.sub_doc.invisible", 
                                              new String []{subDocId.getExternalString()});
          }
        }
        else
        {
          throw new BundledMessageException("learning_standard", "association.error.sub_doc.missing", 
                                            new String []{subDocId.getExternalString()});
        }

        // The handler only validates; nothing is collected.
        return null;
      }
    });
    
    getDAOSupport().execute(query);
  }

  /**
   * The query yields one row per course and instructor, merged by course_id. For example, two rows
   * for course X with instructors A and B produce one CourseVO holding both names. The returned
   * order comes from a HashMap and is unspecified.
   */
  public List<CourseVO> getAssociatedCourses(final Id subDocId)
  {
    final Map<String, CourseVO> courseVOs = new HashMap<String, CourseVO>();
    
    ExternalSelectQuery query = ExternalQueryFactory.getInstance().loadSelect(GoalConstants.EXTERNAL_QUERY_PREFIX + 
                                                            "association/sub_doc_course_associated_list");
    query.setValue("sub_doc_id", subDocId);
    query.setResultHandler(new ResultHandler()
    {
      @Override
      public List<Object> processResults(SelectQuery q, ResultSet rst) throws SQLException, PersistenceException
      {
        // The locale is read once and used to format every instructor name in this result set.
        BbLocale locale = LocaleManagerFactory.getInstance().getLocale();
        
        while (rst.next())
        {
          String courseId = rst.getString("course_id");
          // merge the names
          CourseVO cb = courseVOs.get(courseId);
          // Id and title are taken only from the first row seen for a course; later rows only add
          // names.
          if (cb == null)
          {
            courseVOs.put(courseId, cb = new CourseVO());
            cb.setCourseId(courseId);
            cb.setId(Id.generateId(Course.DATA_TYPE, rst.getString("course_pk1")));
            cb.setTitle(rst.getString("course_name"));
          }
          // A row whose role_pk1 is NULL or not positive still registers the course, so courses
          // without instructors appear with no names.
          if (rst.getInt("role_pk1") > 0 && ! rst.wasNull()) // one instructor
          {
            cb.addInstructorName(locale.formatName(rst.getString("firstname"),
                                 rst.getString("middlename"),
                                 rst.getString("lastname"),
                                 rst.getString("title"),
                                 rst.getString("othername"),
                                 rst.getString("suffix"),
                                 BbLocale.Name.SHORT));
          }
        }

        return null;
      }
    });
    getDAOSupport().execute(query);
    // Copies the map values; an empty list when the sub-document has no associated courses.
    return new ArrayList<CourseVO>(courseVOs.values());
  }

  /**
   * Reuses the sub-document VO query. The inner join below already limits rows to associated
   * sub-documents, so isAssociated can answer true. numberOfCourseAssociated runs
   * getAssociatedCourses, one extra query per call.
   */
  public List<StandardSubDocumentVO> loadAssociatedSubDocs(Id courseId, boolean allSubDocs)
  {
    StandardSubDocumentDAO.StdSubDocVOQuery query = new StandardSubDocumentDAO.StdSubDocVOQuery()
    {
      @Override
      protected boolean isAssociated(Id subDocId)
      {
        return true;
      }

      @Override
      protected Integer numberOfCourseAssociated(Id subDocId)
      {
        return StandardSubDocumentAssociationDAO.getInstance().getAssociatedCourses(subDocId).size();
      }
    };
    // Alias "h" is the association table, joined on its subDocId to the sub-document id.
    query.addJoin(SimpleJoinQuery.JoinType.Inner, getMap(), "h", "subDocId", "id", false);
    
    // the courseId condition
    Criteria c = query.getCriteria();
    c.add(c.createBuilder("h").equal("courseId", courseId));
    
    // Aliases "b" and "a" come from the base query. Without allSubDocs this excludes inactive
    // documents and invisible sub-documents, the same cases verifyAvailability rejects.
    if (!allSubDocs)
    {
      c.add(c.createBuilder("b").notEqual("status", StandardDocument.Status.INACTIVE));
      c.add(c.createBuilder("a").equal("visible", true));
    }
      
    getDAOSupport().execute(query);
   
    // Results are read from the query after it has been executed above.
    return new QueryLoader().getResults(query);
  }

  /**
   * Collects ids of sub-documents in document docId that the external query reports as associated.
   * The first column is read as a long; the Set collapses duplicates.
   */
  public Set<Id> getAssociatedSubDocIdByDocId(Id docId)
  {
    final Set<Id> results = new HashSet<Id>();

    ExternalSelectQuery query = ExternalQueryFactory.getInstance().loadSelect(GoalConstants.EXTERNAL_QUERY_PREFIX + 
                                                            "association/id_of_sub_doc_in_doc_if_associated");
    query.setValue("d_pk1", docId);
    query.setResultHandler(new ResultHandler()
    {
      @Override
      public List<Object> processResults(SelectQuery q, ResultSet rst) throws SQLException, PersistenceException
      {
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
   * Counts association rows for the sub-document across all courses; true when there is at least
   * one.
   */
  public boolean isAssociatedSubDoc(Id subDocId)
  {
    SimpleCountQuery query = new SimpleCountQuery(getMap(), "a");
    Criteria c = query.getCriteria();
    c.add(c.createBuilder("a").equal("subDocId", subDocId));
    getDAOSupport().execute(query);
    return ((Integer) query.getResult()).intValue() > 0;
  }

  /**
   * Both conditions identify one course/sub-document pair; the declared KeyNotFoundException
   * covers the case of no matching row.
   */
  public StandardSubDocumentAssociation getAssociation(Id courseId, Id subDocId) throws KeyNotFoundException 
  {
    SimpleSelectQuery query = new SimpleSelectQuery(getMap());
    query.addWhere(StandardSubDocumentAssociationDef.COURSE_ID, courseId);
    query.addWhere(StandardSubDocumentAssociationDef.SUB_DOC_ID, subDocId);
    return getDAOSupport().load(query);
  } 

  public int deleteByCourseIdAndSubDocId(final Id courseId, final Id subDocId)
  {
    SimpleDeleteQuery query = new SimpleDeleteQuery(getMap());
    query.addWhere(StandardSubDocumentAssociationDef.COURSE_ID, courseId);
    query.addWhere(StandardSubDocumentAssociationDef.SUB_DOC_ID, subDocId);
    getDAOSupport().execute(query);
    // Number of rows deleted; 0 when the pair had no association.
    return query.getRowsModified();
  }

  /**
   * Deletes this course's associations whose sub-document has the given batch uid. The subquery
   * over the sub-document mapping supplies the matching sub-document ids.
   */
  public void deleteByCourseIdAndSubDocBatchUId(Id courseId, String subDocBatchUid)
  {
    DeleteQuery dq = new DeleteQuery(getMap());
    
    DbObjectMapSubquery sq = new DbObjectMapSubquery(dq, StandardSubDocumentDAO.getInstance().getMap(), "s", "id");
    Criteria sqc = sq.getCriteria();
    sqc.add(sqc.createBuilder("s").equal("batchUid", subDocBatchUid));
    
    Criteria dqc = dq.getCriteria();
    dqc.add(dqc.equal(StandardSubDocumentAssociationDef.COURSE_ID, courseId));
    dqc.add(dqc.in(StandardSubDocumentAssociationDef.SUB_DOC_ID, sq));
    
    getDAOSupport().execute(dq);
  }

  /**
   * Finds an association through its UID row by inner-joining the UID mapping on
   * standardSubDocAssociationId.
   */
  public StandardSubDocumentAssociation loadByBatchUID(String batchUID)
                                        throws KeyNotFoundException, PersistenceRuntimeException
  {
    SimpleJoinQuery query = new SimpleJoinQuery(getMap(), "ssda");
    // A single association object is expected from the load.
    query.setSingleObject(true);
    query.addJoin(SimpleJoinQuery.JoinType.Inner, 
                  AnnotationMappingFactory.getMap(StandardSubDocumentAssociationUID.class),
                  "ssdauid", "standardSubDocAssociationId", "id", false);
    Criteria c = query.getCriteria();
    c.add(c.createBuilder("ssdauid").equal("batchUID", batchUID));
    return getDAOSupport().load(query);
  }

  /**
   * The subquery joins this table to its UID rows to pick association ids with the batch UID. Only
   * association rows are targeted; this query deletes no UID rows.
   */
  public void deleteByBatchUID(String batchUID)
  {
    DeleteQuery query = new DeleteQuery(getMap());
    
    DbObjectMapSubquery sq = new DbObjectMapSubquery(query, getMap(), "ssda", "id");
    sq.addJoin(SimpleJoinQuery.JoinType.Inner, 
               AnnotationMappingFactory.getMap(StandardSubDocumentAssociationUID.class),
               "ssdauid", "standardSubDocAssociationId", "id", false);
    Criteria sqc = sq.getCriteria();
    sqc.add(sqc.createBuilder("ssdauid").equal("batchUID", batchUID));

    Criteria dqc = query.getCriteria();
    dqc.add(dqc.in("id", sq));
    
    getDAOSupport().execute(query);
  }
}
