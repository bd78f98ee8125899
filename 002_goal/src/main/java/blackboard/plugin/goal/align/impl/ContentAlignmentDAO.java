/*
 * Stores and queries the links between learning standards and course items, with one shared
 * instance per kind of item. Each instance is an anonymous subclass that passes in the
 * alignable-content property holding its kind's id (_typeDef) and supplies setCountParameters,
 * getCourseId and usually an isOwnedByCourse backed by an external existence-check query. The
 * shared lookup and delete methods filter alignable content by _typeDef for a plain id, or by type
 * name, link id and course id when the id is an ExternalRefId. Saving fills in the standard's
 * batch uid first, and duplicate inserts are absorbed by persistIgnoreDuplicate and
 * addAlignmentByBatchUID.
 */
package blackboard.plugin.goal.align.impl;

import blackboard.data.course.Course;
import blackboard.data.discussionboard.datamanager.ForumManagerExFactory;
import blackboard.data.discussionboard.datamanager.MessageManagerExFactory;
import blackboard.db.DbUtil;
import blackboard.persist.Id;
import blackboard.persist.KeyNotFoundException;
import blackboard.persist.PersistenceException;
import blackboard.persist.PersistenceRuntimeException;
import blackboard.persist.PkId;
import blackboard.persist.dao.impl.SimpleDAO;
import blackboard.persist.impl.DeleteQuery;
import blackboard.persist.impl.QueryLoader;
import blackboard.persist.impl.ResultHandler;
import blackboard.persist.impl.RowTransformer;
import blackboard.persist.impl.SelectQuery;
import blackboard.persist.impl.SimpleJoinQuery;
import blackboard.persist.impl.SimpleSelectQuery;
import blackboard.persist.impl.external.ExternalModificationQuery;
import blackboard.persist.impl.external.ExternalQueryFactory;
import blackboard.persist.impl.external.ExternalSelectQuery;
import blackboard.persist.impl.external.StringWrapper;
import blackboard.persist.impl.mapping.DbObjectMap;
import blackboard.persist.impl.mapping.FilteredDbObjectMap;
import blackboard.persist.impl.mapping.annotation.AnnotationMappingFactory;
import blackboard.persist.impl.mapping.query.DbObjectMapSubquery;
import blackboard.persist.metadata.service.Standard;
import blackboard.platform.alignments.ExternalRefId;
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
import blackboard.plugin.goal.align.Alignment;
import blackboard.plugin.goal.align.LearningStandardAlignment;
import blackboard.plugin.goal.impl.LearningStandardDAO;
import blackboard.plugin.goal.impl.StandardDisciplineDAO;
import blackboard.plugin.goal.impl.StandardDocumentDAO;
import blackboard.plugin.goal.impl.StandardDocumentSetDAO;
import blackboard.plugin.goal.impl.StandardProviderDAO;
import blackboard.plugin.goal.impl.StandardSubDocumentDAO;
import blackboard.plugin.goal.impl.StdRowTransformer;
import blackboard.plugin.goal.util.GoalConstants;
import blackboard.util.ExceptionUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The DAO for content alignments. Each instance targets one kind of aligned content.
 * 
 */
public abstract class ContentAlignmentDAO extends SimpleDAO<ContentAlignment>
{
  /**
   * Default instance, filtering by the alignable content's own id. It does not override
   * isOwnedByCourse, so calling that on it throws UnsupportedOperationException. Counts switch on
   * the pk1 branch of the shared count query.
   */
  private final static ContentAlignmentDAO INSTANCE = new ContentAlignmentDAO("id")
  {
    protected void setCountParameters(ExternalSelectQuery query, Id contentId)
    {
      query.setVariable("pk1", true);
      query.setValue("contentId", contentId);
    }
    
    protected Id getCourseId(Id contentId)
    {
      return getCourseId("alignment/alignable_content_courseId", contentId);
    }
  };
  
  /**
   * Blog instance: ownership, counts and course lookup each go through blog-specific external
   * queries, all bound with the blog id as contentId.
   */
  private final static ContentAlignmentDAO INSTANCE_BLOG = new ContentAlignmentDAO("blogId")
  {
    @Override
    public boolean isOwnedByCourse(Id blogId, Id courseId)
    {
      return ContentAlignmentDAO.checkExistence("alignment/blog_existence_check", blogId, courseId);
    }

    protected void setCountParameters(ExternalSelectQuery query, Id contentId)
    {
      query.setVariable("blog", true);
      query.setValue("contentId", contentId);
    }

    protected Id getCourseId(Id contentId)
    {
      return getCourseId("alignment/blog_courseId", contentId);
    }
  };
  
  /**
   * Forum instance. Unlike most kinds, its course id comes from the forum manager rather than from
   * an external query.
   */
  private final static ContentAlignmentDAO INSTANCE_FORUM = new ContentAlignmentDAO("forumId")
  {
    public boolean isOwnedByCourse(Id contentId, Id courseId)
    {
      return ContentAlignmentDAO.checkExistence("alignment/forum_existence_check", contentId, courseId);
    }
    protected void setCountParameters(ExternalSelectQuery query, Id contentId)
    {
      query.setVariable("forum", true);
      query.setValue("contentId", contentId);
    }

    protected Id getCourseId(Id contentId)
    {
      return ForumManagerExFactory.getInstance().getCourseId(contentId);
    }
  };
  
  /**
   * Discussion thread instance, keyed by message id. Its course lookup goes through the message
   * manager.
   */
  private final static ContentAlignmentDAO INSTANCE_MESSAGE = new ContentAlignmentDAO("messageId")
  {
    public boolean isOwnedByCourse(Id contentId, Id courseId)
    {
      return ContentAlignmentDAO.checkExistence("alignment/message_existence_check", contentId, courseId);
    }

    protected void setCountParameters(ExternalSelectQuery query, Id contentId)
    {
      query.setVariable("message", true);
      query.setValue("contentId", contentId);
    }

    protected Id getCourseId(Id contentId)
    {
      try
      {
        return MessageManagerExFactory.getInstance().getCourseId(contentId);
      }
      catch (PersistenceException e)
      {
        // getCourseId declares no checked exception, so the manager's PersistenceException is
        // rethrown wrapped in the unchecked PersistenceRuntimeException.
        throw new PersistenceRuntimeException(e);
      }
    }
  };
  
  /**
   * Instance for QTI ASI objects. Counts use the qti_asi_data branch and course lookup uses the
   * matching course id query.
   */
  private final static ContentAlignmentDAO INSTANCE_ASI = new ContentAlignmentDAO("asiObjectId")
  {
    public boolean isOwnedByCourse(Id contentId, Id courseId)
    {
      return ContentAlignmentDAO.checkExistence("alignment/qti_asi_data_existence_check", contentId, courseId);
    }

    protected void setCountParameters(ExternalSelectQuery query, Id contentId)
    {
      query.setVariable("qti_asi_data", true);
      query.setValue("contentId", contentId);
    }
    
    @Override
    protected Id getCourseId(Id contentId)
    {
      return ContentAlignmentDAO.getCourseId("alignment/qti_asi_data_courseId",  contentId);
    }
  };
  
  /**
   * Gradebook item instance. Note that its count variable is named gradebook, not gradable.
   */
  private final static ContentAlignmentDAO INSTANCE_GRADABLE = new ContentAlignmentDAO("gradableItemId")
  {
    public boolean isOwnedByCourse(Id contentId, Id courseId)
    {
      return ContentAlignmentDAO.checkExistence("alignment/gradable_item_existence_check", contentId, courseId);
    }

    protected void setCountParameters(ExternalSelectQuery query, Id contentId)
    {
      query.setVariable("gradebook", true);
      query.setValue("contentId", contentId);
    }

    protected Id getCourseId(Id contentId)
    {
      return getCourseId("alignment/gradable_item_courseId", contentId);
    }
  };

  /**
   * Course content instance, filtering alignable content by courseContentId.
   */
  private final static ContentAlignmentDAO INSTANCE_CONTENT = new ContentAlignmentDAO("courseContentId")
  {
    public boolean isOwnedByCourse(Id contentId, Id courseId)
    {
      return ContentAlignmentDAO.checkExistence("alignment/course_content_existence_check", contentId, courseId);
    }

    protected void setCountParameters(ExternalSelectQuery query, Id contentId)
    {
      query.setVariable("content", true);
      query.setValue("contentId", contentId);
    }

    protected Id getCourseId(Id contentId)
    {
      return getCourseId("alignment/course_content_courseId", contentId);
    }
  };

  /**
   * Rubric row instance. Rubric rows and whole rubrics have separate instances, each with its own
   * queries and count variable.
   */
  private final static ContentAlignmentDAO INSTANCE_RUBRIC_ROW = new ContentAlignmentDAO("rubricRowId")
  {
    public boolean isOwnedByCourse(Id rubricRowId, Id courseId)
    {
      return ContentAlignmentDAO.checkExistence("alignment/rubric_row_existence_check", rubricRowId, courseId);
    }

    protected void setCountParameters(ExternalSelectQuery query, Id contentId)
    {
      query.setVariable("rubric_row", true);
      query.setValue("contentId", contentId);
    }

    protected Id getCourseId(Id contentId)
    {
      return getCourseId("alignment/rubric_row_courseId", contentId);
    }
  };
  
  private final static ContentAlignmentDAO INSTANCE_RUBRIC = new ContentAlignmentDAO("rubricId")
  {
    public boolean isOwnedByCourse(Id rubricId, Id courseId)
    {
      return ContentAlignmentDAO.checkExistence("alignment/rubric_existence_check", rubricId, courseId);
    }

    protected void setCountParameters(ExternalSelectQuery query, Id contentId)
    {
      query.setVariable("rubric", true);
      query.setValue("contentId", contentId);
    }

    protected Id getCourseId(Id contentId)
    {
      return getCourseId("alignment/rubric_courseId", contentId);
    }
  };
  
  /**
   * Extension instance. It reuses courseContentId as _typeDef, but the shared lookup and delete
   * methods take their ExternalRefId branch for ids of that class. Its count and course lookups
   * cast without checking, so any other Id class fails with ClassCastException there.
   */
  private final static ContentAlignmentDAO INSTANCE_EXTENSION = new ContentAlignmentDAO("courseContentId")
  {
    public boolean isOwnedByCourse(Id contentId, Id courseId)
    {
      // Ownership is decided from the course id carried inside the reference, with no query. Any
      // id that is not an ExternalRefId is reported as not owned.
      if(contentId instanceof ExternalRefId)
      {
        ExternalRefId refId = (ExternalRefId)contentId;
        return refId.getCourseId().equals(courseId);
      }
      return false;
    }

    protected void setCountParameters(ExternalSelectQuery query, Id contentId)
    {
      ExternalRefId refId = (ExternalRefId)contentId;
      // The reference id and data type name are wrapped in StringWrapper and the course id is
      // bound directly. Together these three values identify the extension item in the count
      // query.
      query.setValue("ref_id", new StringWrapper(refId.getRefId(), false));
      query.setValue("type", new StringWrapper(refId.getDataType().getName(), true));
      query.setValue("courseId", refId.getCourseId());
      query.setVariable("extension", true);
    }

    protected Id getCourseId(Id contentId)
    {
      ExternalRefId refId = (ExternalRefId)contentId;
      return refId.getCourseId();
    }
  };
  
  /**
   * Each getter returns the same shared instance on every call. Callers choose the getter that
   * matches the kind of item whose id they hold, since that choice fixes the filter column and the
   * external queries used.
   */
  public static final ContentAlignmentDAO getInstance()
  {
    return INSTANCE;
  }
  
  public static final ContentAlignmentDAO getForBlog()
  {
    return INSTANCE_BLOG;
  }
  
  public static final ContentAlignmentDAO getForDiscussionForum()
  {
    return INSTANCE_FORUM;
  }
  
  public static final ContentAlignmentDAO getForDiscussionThread()
  {
    return INSTANCE_MESSAGE;
  }
  
  public static final ContentAlignmentDAO getForQtiAsiObject()
  {
    return INSTANCE_ASI;
  }
  
  public static final ContentAlignmentDAO getForGradable()
  {
    return INSTANCE_GRADABLE;
  }
  
  public static final ContentAlignmentDAO getForCourseContent()
  {
    return INSTANCE_CONTENT;
  }
  
  public static final ContentAlignmentDAO getForRubricRow()
  {
    return INSTANCE_RUBRIC_ROW;
  }
  
  public static final ContentAlignmentDAO getForRubric()
  {
    return INSTANCE_RUBRIC;
  }
  
  public static final ContentAlignmentDAO getForExtension()
  {
    return INSTANCE_EXTENSION;
  }
  
  public static final ContentAlignmentDAO getForCmsContent()
  {
    return INSTANCE_CMS;
  }
  
  /**
   * Exposes the alignment object map so that join queries elsewhere, such as StdVOAlignmentQuery,
   * can join on alignments.
   */
  public DbObjectMap getMap()
  {
    return getDAOSupport().getMap();
  }
  
  /**
   * Name of the alignable-content property holding this kind's id, for example blogId or forumId.
   * It is only used as a filter when the content id is not an ExternalRefId.
   */
  private final String _typeDef;
  
  /**
   * The constructor is private and the class abstract, so only the anonymous subclasses declared
   * in this class can exist.
   */
  private ContentAlignmentDAO(String typeDef)
  {
    super(ContentAlignment.class);
    _typeDef = typeDef;
  }
  
  @Override
  public void persist(ContentAlignment t) throws PersistenceRuntimeException
  {
    // An alignment arriving without a batch uid takes the batch uid of the standard named by its
    // sogId. Checked load failures are rethrown unchecked, so this method throws only
    // PersistenceRuntimeException.
    if(t.getSogBatchUid() == null)
    {
      LearningStandard standard;
      try
      {
        standard = LearningStandardDAO.getInstance().loadById(t.getSogId());
      }
      catch (PersistenceException e)
      {
        throw new PersistenceRuntimeException(e);
      }
      t.setSogBatchUid(standard.getBatchUid());
    }
    // The default save runs only after the batch uid is filled in.
    super.persist(t);
  }
  
  /**
   * Saves an alignment but treats a unique-constraint violation on either of the two listed
   * indexes as success. The save runs through DbUtil.callWithSavepointRollback so that a failed
   * insert is contained to that call. Every other failure reaches the caller as a
   * PersistenceRuntimeException.
   */
  public void persistIgnoreDuplicate(final ContentAlignment alignment)
  {
    try
    {
      DbUtil.callWithSavepointRollback(new Callable<Void>() {
        public Void call() throws Exception
        {
          persist(alignment);
          return null;
        }
      });
    }
    catch (PersistenceException | PersistenceRuntimeException e)
    {
      String[] indexes = new String[]
        {
          "clp_content_alignment_ak1",
          "clp_align_content_if"
        };

      // A runtime exception is rethrown as the same object. A checked PersistenceException is
      // wrapped, so callers only need to catch the unchecked type.
      if(!ExceptionUtil.isSqlConstraintViolation(e, indexes))
      {
        if(e instanceof PersistenceRuntimeException) throw (PersistenceRuntimeException)e;
        throw new PersistenceRuntimeException(e);
      }
    }
  }
  
  public void safeDelete(Id alignmentId, Id courseId)
  {
    // Deletes one alignment through an external modification query. When courseId is null, the
    // includeCourseId branch is switched off, so the delete is not limited to a course, though
    // course_id is still bound.
    ExternalModificationQuery query = ExternalQueryFactory.getInstance().loadModify(GoalConstants.EXTERNAL_QUERY_PREFIX + "alignment/safe_align_delete");
    query.setValue("alignment_id", alignmentId);
    query.setVariable("includeCourseId", courseId != null);
    query.setValue("course_id", courseId);
    getDAOSupport().execute(query);
  }
  
  /**
   * Returns the alignments of one standard across every kind of item, since no _typeDef filter is
   * applied.
   */
  public List<ContentAlignment> loadBySOGId(Id sogId)
  {
    SimpleSelectQuery q = new SimpleSelectQuery(getDAOSupport().getMap());
    Criteria c = q.getCriteria();
    CriterionBuilder cb = c.createBuilder();
    c.add(cb.equal("sogId", sogId));
    getDAOSupport().execute(q);
    return q.getResults();
  }
  
  /**
   * Unlike loadBySOGId, this method runs its query through QueryLoader instead of executing it and
   * reading getResults.
   */
  public List<ContentAlignment> loadByAlignableContentId(Id alignableContentId)
  {
    SimpleSelectQuery q = new SimpleSelectQuery(getDAOSupport().getMap());
    Criteria c = q.getCriteria();
    CriterionBuilder cb = c.createBuilder();
    c.add(cb.equal("alignableContentId", alignableContentId));
    return new QueryLoader().executeListQuery(q);
  }
  
  /**
   * Loads the alignment by id and flips its visibility. A missing id surfaces as
   * KeyNotFoundException from loadById.
   */
  public void toggleAlignmentStudentVisibility(Id alignmentId) throws KeyNotFoundException, PersistenceRuntimeException
  {
    toggleAlignmentStudentVisibility(super.loadById(alignmentId));
  }
  /**
   * Flips the student-visible flag and saves with super.persist, bypassing this class's persist.
   * The batch uid is therefore not filled in on this path; an alignment loaded from the database
   * is presumed to carry one already.
   */
  public void toggleAlignmentStudentVisibility(ContentAlignment alignment)
  {
    if(alignment.getStudentVisible()){
      alignment.setStudentVisible(false);
    } else {
      alignment.setStudentVisible(true);
    }
    super.persist(alignment);
  }
  
  public List<Alignment<LearningStandardVO>> getLearningStandardsAlignmentsByContentId(Id contentId)
  {
    // The plain-id query is always built, then replaced when the id is an ExternalRefId. Extension
    // references therefore filter by type, link and course instead of _typeDef.
    SelectQuery query = new StdVOAlignmentQuery(_typeDef, contentId);
    
    if(contentId instanceof ExternalRefId)
    {
      ExternalRefId refId = (ExternalRefId)contentId;
      query = new StdVOAlignmentQuery(refId);
    }
    
    try
    {
      // run() throws the checked PersistenceException, which is wrapped so that this method stays
      // unchecked.
      query.run();
    }
    catch (PersistenceException e)
    {
      throw new PersistenceRuntimeException(e);
    }
    return new QueryLoader().getResults(query);
  }
  
  /**
   * Returns the standards aligned to one item. Standards (s) are joined to alignments (c) on
   * c.sogId = s.id, and alignments to alignable content (a) on a.id = c.alignableContentId. Only a
   * is filtered.
   */
  public List<Standard> getAlignedSogsByContentId(Id contentId)
  {
    SimpleJoinQuery query = new SimpleJoinQuery(LearningStandardDAO.getInstance().getMap(), "s");
    query.addJoin(SimpleJoinQuery.JoinType.Inner, getDAOSupport().getMap(), "c", "sogId", "id", false);
    query.addJoin(SimpleJoinQuery.JoinType.Inner, AlignableContentDAO.getInstance().getMap(), "a", "id", "c", "alignableContentId", false);
    // Single-object mode makes each result row yield only the standard, matching the
    // List<Standard> return type.
    query.setSingleObject(true);
    
    Criteria c = query.getCriteria();
    CriterionBuilder cb = c.createBuilder("a");
    
    // An extension reference is matched by three columns: type name, link id and course id. Any
    // other id is matched by this instance's _typeDef column.
    if(contentId instanceof ExternalRefId)
    {
      ExternalRefId refId = (ExternalRefId)contentId;
      c.add(cb.equal("type", refId.getDataType().getName()));
      c.add(cb.equal("linkId", refId.getRefId()));
      c.add(cb.equal("courseId", refId.getCourseId()));
    }
    else
    {
      c.add(cb.equal(_typeDef, contentId));
    }
    
    getDAOSupport().execute(query);
    List<Standard> sogs = query.getResults();
    return sogs;
  }
  
  /**
   * Lists every alignment of one alignable content record, whatever kind of item it belongs to.
   * Each alignment is paired with its standard.
   */
  public List<Alignment<Standard>> getAllAlignments(Id alignableContentId)
  {
    SimpleJoinQuery query = new SimpleJoinQuery(LearningStandardDAO.getInstance().getMap(), "s")
    {
      protected Object transformRow(List<Object> objects)
      {
        // Row position 0 is the base standard and position 1 is the joined alignment. That join is
        // the only one here passed true, and this method reads both positions.
        Standard sog = (Standard)objects.get(0);
        ContentAlignment contentAlignment = (ContentAlignment)objects.get(1);
        Alignment<Standard> alignment = new Alignment<Standard>();
        alignment.setAlignableContentId(contentAlignment.getAlignableContentId());
        alignment.setId(contentAlignment.getId());
        alignment.setStandard(sog);
        alignment.setStudentVisible(contentAlignment.getStudentVisible());
        return alignment;
      }
    };
    
    query.addJoin(SimpleJoinQuery.JoinType.Inner, getDAOSupport().getMap(), "a", "sogId", "id", true);
    
    Criteria c = query.getCriteria();
    CriterionBuilder cb = c.createBuilder("a");
    c.add(cb.equal("alignableContentId", alignableContentId));
    
    getDAOSupport().execute(query);
    List<Alignment<Standard>> alignments = query.getResults();
    return alignments;
  }
  
  /**
   * With no standard id, deleteByContentId removes the item's alignments to every standard.
   */
  public void deleteByContentId(Id contentId)
  {
    deleteByContentId(contentId, null);
  }
  
  /**
   * Deletes the alignments whose alignableContentId is among the ids selected by a subquery over
   * alignable content matching this item. A non-null sogId further limits the delete to that one
   * standard.
   */
  public void deleteByContentId(Id contentId, Id sogId)
  {
    DeleteQuery mainQuery = new DeleteQuery(getMap());
    DbObjectMapSubquery subQuery = new DbObjectMapSubquery(mainQuery, AlignableContentDAO.getInstance().getMap(), "a", "id");
    Criteria subQueryCriteria = subQuery.getCriteria();
    
    if(contentId instanceof ExternalRefId)
    {
      ExternalRefId refId = (ExternalRefId)contentId;
      subQueryCriteria.add(subQueryCriteria.equal("type", refId.getDataType().getName()));
      subQueryCriteria.add(subQueryCriteria.equal("linkId", refId.getRefId()));
      subQueryCriteria.add(subQueryCriteria.equal("courseId", refId.getCourseId()));
    }
    else
    {
      subQueryCriteria.add(subQueryCriteria.equal(_typeDef, contentId));
    }
    
    Criteria mainQueryCriteria = mainQuery.getCriteria();
    
    if(null != sogId)
    {
      mainQueryCriteria.add(mainQueryCriteria.equal("sogId", sogId));
    }
    // The subquery is passed as the single element of the IN list. The delete therefore matches
    // alignableContentId against the set of ids the subquery returns.
    mainQueryCriteria.add(mainQueryCriteria.in("alignableContentId", new Object[] {subQuery}));
    
    getDAOSupport().execute(mainQuery);
  }
  
  /**
   * Base behaviour, reached only by instances that do not override it. Among the instances here,
   * that is only the default one.
   */
  public boolean isOwnedByCourse(Id contentId, Id courseId)
  {
    throw new UnsupportedOperationException();
  }

  /**
   * Counts the active alignments of one item, optionally only those visible to students. The
   * subclass hook chooses which branch of the shared alignment_count query applies and binds the
   * id. The result passes through a one-element array because the anonymous handler cannot assign
   * a local variable.
   */
  public int getAlignmentCount(Id contentId, boolean onlyStudentVisible)
  {
    final int[] result = new int[1];
    ExternalSelectQuery query = ExternalQueryFactory.getInstance().loadSelect(GoalConstants.EXTERNAL_QUERY_PREFIX + "alignment/alignment_count");
    setCountParameters(query, contentId);
    query.setVariable("student_visible", onlyStudentVisible);
    query.setVariable("active_only", true);
    query.setResultHandler(new ResultHandler()
    {
      public List<Object> processResults(SelectQuery q, ResultSet rst) throws SQLException, PersistenceException
      {
        // Only the first column of the first row is read. If the query returns no row, the count
        // stays 0.
        if(rst.next()) result[0] = rst.getInt(1);
        return null;
      }
    });
    new QueryLoader().executeListQuery(query);
    return result[0];
  }
  
  /**
   * Subclasses switch on their branch of the count query and bind the item id, or for extensions
   * the reference id, type and course.
   */
  protected abstract void setCountParameters(ExternalSelectQuery query, Id contentId);
  
  /**
   * Subclasses return the course that owns the item. Depending on the kind, this comes from an
   * external query, a forum or message manager, the ExternalRefId itself, or null.
   */
  protected abstract Id getCourseId(Id contentId);
  
  /**
   * Builds Alignment<LearningStandardVO> rows: each aligned standard together with its sub
   * document, document, document set, discipline and provider. Join objects appear in the row in
   * join order, so position 7 is the alignment, which transformRow relies on.
   */
  protected static final class StdVOAlignmentQuery extends SimpleJoinQuery
  {
    protected static final String SOG = "a";
    protected static final String STD = "b";
    protected static final String SUB_DOC = "c";
    protected static final String DOC = "d";
    protected static final String DOC_SET = "e";
    protected static final String DISCIPLINE = "f";
    protected static final String PROVIDER = "g";
    protected static final String ALIGNMENT = "i";
    protected static final String ALIGNABLE_CONTENT = "j";
    protected static final String DOC_CONTEXT = "k";
    protected static final String WORK_CONTEXT = "l";
    
    /**
     * The LearningStandard itself comes from StdRowTransformer's transformRow. Positions 2 to 6
     * supply the sub document, document, document set, discipline and provider passed alongside
     * it.
     */
    private final RowTransformer _rowTransformer = new StdRowTransformer()
    {
      public Object transformRow(List<Object> objects)
      {
        return new LearningStandardVO(
            (StandardProvider)objects.get(6),
            (StandardDiscipline)objects.get(5),
            (StandardDocumentSet)objects.get(4),
            (StandardDocument)objects.get(3),
            (StandardSubDocument)objects.get(2),
            (LearningStandard)super.transformRow(objects));
      }
    };
    
    /**
     * Plain-id form: alignable content is filtered on the typeDef property equal to contentId.
     */
    protected StdVOAlignmentQuery(String typeDef, Id contentId)
    {
      this(null, typeDef, contentId);
    }
    
    /**
     * Extension form: alignable content is filtered on type, link id and course id taken from the
     * reference.
     */
    protected StdVOAlignmentQuery(ExternalRefId refId)
    {
      this(refId, null, null);
    }
    
    private StdVOAlignmentQuery(ExternalRefId refId, String typeDef, Id contentId)
    {
      super(LearningStandardDAO.getInstance().getMap(), SOG);
      addJoin(JoinType.Inner, LearningStandardDAO.getInstance().getStdMap(), STD, "standardId", "id", true);
      addJoin(JoinType.Inner, StandardSubDocumentDAO.getInstance().getMap(), SUB_DOC, "id", "subDocId", true);
      addJoin(JoinType.Inner, StandardDocumentDAO.getInstance().getMap(), DOC, "id", SUB_DOC, "docId", true);
      addJoin(JoinType.Inner, StandardDocumentSetDAO.getInstance().getMap(), DOC_SET, "id", DOC, "docSetId", true);
      addJoin(JoinType.Inner, StandardDisciplineDAO.getInstance().getMap(), DISCIPLINE, "id", DOC, "disciplineId", true);
      addJoin(JoinType.Inner, StandardProviderDAO.getInstance().getMap(), PROVIDER, "id", DOC_SET, "providerId", true);
      // The class is static and has no outer instance, so it takes the alignment map from the
      // default instance.
      addJoin(JoinType.Inner, ContentAlignmentDAO.INSTANCE.getMap(), ALIGNMENT, "sogId", "id", true);
      // This join is passed false and, unlike the alignment join, is never read by position in
      // transformRow; it only serves the content filter.
      addJoin(JoinType.Inner, AlignableContentDAO.getInstance().getMap(), ALIGNABLE_CONTENT, "id", ALIGNMENT, "alignableContentId", false);
      
      Criteria c = getCriteria();
      // Standards without a sub document are excluded, and so are rows whose document is INACTIVE
      // or whose sub document is hidden. Results are ordered by the standard's displayOrder,
      // ascending.
      c.add(c.createBuilder(SOG).isNotNull("subDocId"));
      
      if(null == refId)
      {
        c.add(c.createBuilder(ALIGNABLE_CONTENT).equal(typeDef, contentId));
      }
      else
      {
        CriterionBuilder cb = c.createBuilder(ALIGNABLE_CONTENT);
        c.add(cb.equal("type", refId.getDataType().getName()));
        c.add(cb.equal("linkId", refId.getRefId()));
        c.add(cb.equal("courseId", refId.getCourseId()));
      }
      
      c.add(c.createBuilder(DOC).notEqual("status", StandardDocument.Status.INACTIVE));
      c.add(c.createBuilder(SUB_DOC).equal("visible", true));
      OrderBy ob = getOrderBy();
      ob.add(ob.createBuilder(SOG).ascending("displayOrder"));
    }
    
    protected Object transformRow(List<Object> objects)
    {
      // The VO is built first from positions 0 to 6, then wrapped with the id, content id and
      // visibility of the alignment at position 7.
      LearningStandardVO vo = (LearningStandardVO)_rowTransformer.transformRow(objects);
      ContentAlignment contentAlignment = (ContentAlignment)objects.get(7);
      return new Alignment<LearningStandardVO>(contentAlignment.getId(), contentAlignment.getAlignableContentId(), vo, contentAlignment.getStudentVisible());
    }
  }
  
  /**
   * Returns true when the named external query finds at least one row for the content and course
   * ids. The row's values are never read.
   */
  private static final boolean checkExistence(String sqlUrl, Id contentId, Id courseId)
  {
    final boolean[] result = new boolean[1];
    ExternalSelectQuery query = ExternalQueryFactory.getInstance().loadSelect(GoalConstants.EXTERNAL_QUERY_PREFIX + sqlUrl);
    query.setValue("contentId", contentId);
    query.setValue("courseId", courseId);
    query.setResultHandler(new ResultHandler()
    {
      public List<Object> processResults(SelectQuery q, ResultSet rst) throws SQLException, PersistenceException
      {
        result[0] = rst.next();
        return null;
      }
    });
    new QueryLoader().executeListQuery(query);
    return result[0];
  }
  
  /**
   * Looks up the owning course through the named external query, reading the first column of the
   * first row as a long.
   */
  protected static final Id getCourseId(String sqlUrl, Id contentId)
  {
    final Id[] result = new Id[1];
    ExternalSelectQuery query = ExternalQueryFactory.getInstance().loadSelect(GoalConstants.EXTERNAL_QUERY_PREFIX + sqlUrl);
    query.setValue("contentId", contentId);
    query.setResultHandler(new ResultHandler()
    {
      public List<Object> processResults(SelectQuery q, ResultSet rst) throws SQLException, PersistenceException
      {
        if(rst.next())
        {
          // getLong returns 0 for SQL NULL, so a null column, zero or a negative value all yield
          // null, as does an empty result. A value of 42 becomes a Course PkId with key 42.
          long courseIdLong = rst.getLong(1);
          if(courseIdLong <= 0L) return null;
          else result[0] = PkId.generateId(Course.DATA_TYPE, rst.getLong(1));
        }
        return null;
      }
    });
    new QueryLoader().executeListQuery(query);
    return result[0];
  }
  
  /**
   * Links an alignable content record to a standard named by batch uid. The query for known
   * aligned contents runs first, and the orphaned-contents query runs only if that one changed no
   * rows. False means neither query linked anything.
   */
  public boolean addAlignmentByBatchUID(Alignment<?> alignment)
  {
    // trying to link for known aligned contents
    if(runAlignmentByBatchUidQuery(alignment, "alignment/add_alignment_by_batch_uid")) return true;
    
    // no links created, check adding for orphaned aligned contents
    if(runAlignmentByBatchUidQuery(alignment, "alignment/add_orphaned_alignment_by_batch_uid")) return true;
    
    // no link added
    return false;
  }
  
  /**
   * Returns true if the modification changed at least one row, or if it hit the
   * clp_content_alignment_ak1 unique constraint, meaning the link already exists. Other failures
   * propagate unchanged.
   */
  private boolean runAlignmentByBatchUidQuery(Alignment<?> alignment, String queryName)
  {
    try
    {
      ExternalModificationQuery query = ExternalQueryFactory.getInstance().loadModify(GoalConstants.EXTERNAL_QUERY_PREFIX + queryName);
      query.setValue("alignable_content_id", alignment.getAlignableContentId());

      Object standard = alignment.getStandard();
      // A standard given as a String is wrapped in StringWrapper before binding. A standard of any
      // other class is bound as it is.
      if(standard instanceof String) standard = new StringWrapper((String)standard, true);
      
      query.setValue("batch_uid", standard);
      // Visibility is stored as the character flag Y or N.
      query.setValue("visible", new StringWrapper(alignment.getStudentVisible()? "Y" : "N", false));
      getDAOSupport().execute(query);
      return query.getRowsModified() > 0;
    }
    catch(PersistenceRuntimeException e)
    {
      if(ExceptionUtil.isSqlConstraintViolation(e, "clp_content_alignment_ak1"))
      {
        // already exists, success
        return true;
      }
      throw e;
    }
  }
  
  /**
   * Retrieve a list of LearningStandardAlignments where the sogId equals the stdId.
   * 
   * @param stdId
   * @return List of LearningStandardAlignments
   */
  public List<LearningStandardAlignment> getStdAlignmentsByStdId(Id stdId)
  {
    // Pairs each alignment of the standard with its alignable content. The result carries the
    // content's course id, id and item id plus the alignment's visibility.
    SimpleJoinQuery query = new SimpleJoinQuery(getDAOSupport().getMap(), "c") {
      @Override
      protected Object transformRow(List<Object> objects)
      {
        ContentAlignment ca = (ContentAlignment) objects.get(0);
        AlignableContent ac = (AlignableContent) objects.get(1);
        return new LearningStandardAlignment(ac.getCourseId(), ac.getId(), ac.getItemId(), ca.getStudentVisible());
      }
    };
    // This join passes true and its object is read at row position 1; the base alignment is at
    // position 0.
    query.addJoin(SimpleJoinQuery.JoinType.Inner, AlignableContentDAO.getInstance().getMap(), "a", "id", "alignableContentId", true);

    Criteria c = query.getCriteria();
    CriterionBuilder cb = c.createBuilder("c");
    c.add(cb.equal("sogId", stdId));
    getDAOSupport().execute(query);
    List<LearningStandardAlignment> alignments = query.getResults();
    return alignments;
  }
  
  /**
   * Retrieve a list of ContentAlignments whose learning standard belongs to the given sub document.
   * 
   * @param subDocId
   * @return List of ContentAlignments
   */
  public List<ContentAlignment> getStdAlignmentsBySubDocId(Id subDocId)
  {
    // Only the alignment at row position 0 is returned. The joins to alignable content and
    // standards serve only to filter by the standard's sub document.
    SimpleJoinQuery query = new SimpleJoinQuery(getDAOSupport().getMap(), "c") {
      @Override
      protected Object transformRow(List<Object> objects)
      {
        ContentAlignment ca = (ContentAlignment) objects.get(0);
        return ca;
      }
    };
    query.addJoin(SimpleJoinQuery.JoinType.Inner, AlignableContentDAO.getInstance().getMap(), "a", "id", "alignableContentId", false);
    query.addJoin(SimpleJoinQuery.JoinType.Inner, AnnotationMappingFactory.getMap(LearningStandard.class), "s", "id", "sogId", false);

    Criteria c = query.getCriteria();
    CriterionBuilder cb = c.createBuilder("s");
    c.add(cb.equal("subDocId", subDocId));
    getDAOSupport().execute(query);
    List<ContentAlignment> alignments = query.getResults();
    return alignments;
  }
  
  /**
   * Retrieve one row per aligned learning standard of the given document. Each
   * row holds the sub document, the learning standard (id only) and the
   * alignable content.
   * 
   * @param docId The docId of the document to match
   * @return The rows for all aligned learning standards of the document
   */
  public List<List<Object>> getStdAlignmentsByDocId(Id docId)
  {
    // Starts from sub documents of the given document and joins their standards, the alignments of
    // those standards, and the aligned contents. Only sub documents, standards and alignable
    // content are passed true, matching the three objects each row holds.
    SimpleJoinQuery query = new SimpleJoinQuery(AnnotationMappingFactory.getMap(StandardSubDocument.class), "sd");    
    // The standard map is filtered to its id column, so each standard in a row is loaded with its
    // id only.
    query.addJoin(SimpleJoinQuery.JoinType.Inner, new FilteredDbObjectMap(AnnotationMappingFactory.getMap(LearningStandard.class), new String[] { "id" }), "s", "subDocId", "id", true);    
    query.addJoin(SimpleJoinQuery.JoinType.Inner, getDAOSupport().getMap(), "ca", "sogId", "s", "id", false);
    query.addJoin(SimpleJoinQuery.JoinType.Inner, AlignableContentDAO.getInstance().getMap(), "ac", "id", "ca", "alignableContentId", true);

    Criteria c = query.getCriteria();
    CriterionBuilder cb = c.createBuilder("sd");
    c.add(cb.equal("docId", docId));

    return new QueryLoader().executeListQuery(query);
  }
  
  /**
   * Retrieves the number of learning objectives that are available for alignment in the given course.
   * 
   * @param courseId
   * @return returns the number of learning objectives that are available
   */
  public int getAlignableObjectivesCount(Id courseId)
  {
    // The available_outcomes_sogs_count query is expected to return exactly one row holding the
    // count.
    String queryUrl = GoalConstants.EXTERNAL_QUERY_PREFIX + "alignment/available_outcomes_sogs_count";
    ExternalSelectQuery query = ExternalQueryFactory.getInstance().loadSelect(queryUrl);
    
    query.setValue("course_id", courseId);

    query.setResultHandler(new ResultHandler()
    {
      private final List<Object> _result = new ArrayList<Object>();

      public List<Object> processResults(SelectQuery q, ResultSet rst) throws SQLException, PersistenceException
      {
        while (rst.next())
        {
          // Every row is collected so that the size check below can reject anything but a single
          // row.
          _result.add(rst.getInt(1));
        }
        return _result;
      }
    });

    List<Integer> results = new QueryLoader().executeListQuery(query);
    // Zero rows or more than one row both raise a RuntimeException naming the query.
    if (results.size() != 1)
    {
      throw new RuntimeException("Unexpected results: " + queryUrl);
    }
    
    return results.get(0);
  }
  
  /**
   * CMS instance. It reports no item as owned by a course, returns no course id, and only takes
   * part in counts, through the cms branch of the count query.
   */
  private static final ContentAlignmentDAO INSTANCE_CMS = new ContentAlignmentDAO("cmsId")
  {
    @Override
    public boolean isOwnedByCourse(Id contentId, Id courseId)
    {
      return false;
    }

    @Override
    protected void setCountParameters(ExternalSelectQuery query, Id contentId)
    {
      query.setVariable("cms", true);
      query.setValue("contentId", contentId);
    }

    @Override
    protected Id getCourseId(Id contentId)
    {
      return null;
    }
  };
}
