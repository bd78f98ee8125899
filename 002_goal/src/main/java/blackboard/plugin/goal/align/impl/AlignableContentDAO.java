/*
 * Stores and looks up alignable-content rows, each of which ties one course item (blog, forum,
 * message, assessment object, gradable item, course content, rubric, rubric row, content-system
 * object or external reference) to the alignment records. Every query is built the same way: a
 * select, delete or named external query on the shared object map, with criteria on mapped
 * property names, run through the DAO support. Single-row lookups turn a missing row into null,
 * list lookups return what matched, and the delete and copy methods change rows in place. One
 * shared instance serves all callers.
 */
package blackboard.plugin.goal.align.impl;

import blackboard.persist.Id;
import blackboard.persist.KeyNotFoundException;
import blackboard.persist.PersistenceException;
import blackboard.persist.dao.impl.SimpleDAO;
import blackboard.persist.impl.DeleteQuery;
import blackboard.persist.impl.RowHandler;
import blackboard.persist.impl.SelectQuery;
import blackboard.persist.impl.SimpleSelectQuery;
import blackboard.persist.impl.external.ExternalModificationQuery;
import blackboard.persist.impl.external.ExternalQueryFactory;
import blackboard.persist.impl.external.StringWrapper;
import blackboard.persist.impl.mapping.DbObjectMap;
import blackboard.persist.impl.mapping.FilteredDbObjectMap;
import blackboard.platform.alignments.ExternalRefId;
import blackboard.platform.query.Criteria;
import blackboard.platform.query.Criterion;
import blackboard.platform.query.CriterionBuilder;
import blackboard.plugin.goal.util.GoalConstants;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class AlignableContentDAO
  extends SimpleDAO<AlignableContent>
{
  /**
   * Single shared instance; the constructor is private, so callers go through getInstance.
   */
  private static final AlignableContentDAO INSTANCE = new AlignableContentDAO();
  
  public static final AlignableContentDAO getInstance()
  {
    return INSTANCE;
  }
  
  /**
   * Reads the map through the shared instance, which is the same object as this one.
   */
  public DbObjectMap getMap()
  {
    return INSTANCE.getDAOSupport().getMap();
  }
  
  private AlignableContentDAO()
  {
    super(AlignableContent.class);
  }
  
  public AlignableContent getById(Id id)
  {
    return getByItemId("id", id);
  }
  
  public AlignableContent getByBlogId(Id blogId)
  {
    return getByItemId("blogId", blogId);
  }
  
  public AlignableContent getByForumId(Id forumId)
  {
    return getByItemId("forumId", forumId);
  }
  
  public AlignableContent getByMessageId(Id messageId)
  {
    return getByItemId("messageId", messageId);
  }
  
  public AlignableContent getByAsiObjectId(Id asiObjectId)
  {
    return getByItemId("asiObjectId", asiObjectId);
  }
  
  public AlignableContent getByGradableItemId(Id gradableItemId)
  {
    return getByItemId("gradableItemId", gradableItemId);
  }
  
  public AlignableContent getByCourseContentId(Id courseContentId)
  {
    return getByItemId("courseContentId", courseContentId);
  }
  
  public AlignableContent getByRubricRowId(Id rubricRowId)
  {
    return getByItemId("rubricRowId", rubricRowId);
  }
  
  public AlignableContent getByRubricId(Id rubricId)
  {
    return getByItemId("rubricId", rubricId);
  }
  
  public AlignableContent getByCmsId(Id cmsId)
  {
    return getByItemId("cmsId", cmsId);
  }
  
  /**
   * Loads every row whose cmsId is in the given list with a single IN query instead of one lookup
   * per id.
   */
  public List<AlignableContent> getByCmsIds(List<Id> cmsIdList)
  {
    SimpleSelectQuery q = new SimpleSelectQuery(getDAOSupport().getMap());
    Criteria c = q.getCriteria();
    CriterionBuilder cb = c.createBuilder(new String[0]);
    c.add(cb.in("cmsId", cmsIdList.toArray()));
    getDAOSupport().execute(q);
    return q.getResults();
  }
  
  /**
   * Only an ExternalRefId can match: its type name, reference id and course id must all equal the
   * row's columns. Any other Id, or no matching row, gives null without an error.
   */
  public AlignableContent getByExternalRefId(Id id)
  {
    if (id instanceof ExternalRefId)
    {
      ExternalRefId refId = (ExternalRefId) id;
      SimpleSelectQuery q = new SimpleSelectQuery(getDAOSupport().getMap());
      Criteria c = q.getCriteria();
      CriterionBuilder cb = c.createBuilder(new String[0]);
      c.add(cb.equal("type", refId.getDataType().getName()));
      c.add(cb.equal("linkId", refId.getRefId()));
      c.add(cb.equal("courseId", refId.getCourseId()));
      try
      {
        return getDAOSupport().load(q);
      }
      catch (KeyNotFoundException e) {}
    }
    return null;
  }
  
  public List<AlignableContent> getAllInCourse(Id courseId)
  {
    SimpleSelectQuery q = new SimpleSelectQuery(getDAOSupport().getMap());
    Criteria c = q.getCriteria();
    CriterionBuilder cb = c.createBuilder(new String[0]);
    c.add(cb.equal("courseId", courseId));
    getDAOSupport().execute(q);
    return q.getResults();
  }
  
  /**
   * Deletes rows that refer to no item at all and are older than one hour.
   */
  public void deleteOrphaned()
  {
    DeleteQuery query = new DeleteQuery(getMap());
    Criteria c = query.getCriteria();
    Calendar hourAgo = Calendar.getInstance();
    // The cutoff is 3600000 ms, which is 60 × 60 × 1000, one hour before now. A row with every
    // reference null that was created 30 minutes ago is kept, while one created 61 minutes ago is
    // deleted.
    hourAgo.setTimeInMillis(System.currentTimeMillis() - 3600000L);
    
    // Every listed column must be null and the row must be older than the cutoff, so a row with
    // any single reference set is never removed.
    c.add(c.and(new Criterion[] {c.isNull("asiObjectId"), c.isNull("blogId"), c.isNull("courseContentId"), c.isNull("rubricRowId"), c.isNull("rubricId"), c.isNull("forumId"), c.isNull("gradableItemId"), c.isNull("messageId"), c.isNull("linkId"), c.isNull("cmsId"), c.lessThan("creationDate", hourAgo) }));
    getDAOSupport().delete(query);
  }
  
  /**
   * Runs the named copy_alignments query with the source and target row ids. What gets copied is
   * defined by that query.
   */
  public void copyAlignment(AlignableContent acSource, AlignableContent acTarget)
  {
    ExternalModificationQuery query = ExternalQueryFactory.getInstance().loadModify(GoalConstants.EXTERNAL_QUERY_PREFIX + "alignment/copy_alignments");
    
    query.setValue("targetId", acTarget.getId());
    query.setValue("sourceId", acSource.getId());
    getDAOSupport().execute(query);
  }
  
  /**
   * Shared lookup for the single-column getters: typeDef is the mapped property name to match.
   * When load finds no row it throws KeyNotFoundException, which becomes null here.
   */
  private AlignableContent getByItemId(String typeDef, Id id)
  {
    SimpleSelectQuery q = new SimpleSelectQuery(getDAOSupport().getMap());
    Criteria c = q.getCriteria();
    CriterionBuilder cb = c.createBuilder(new String[0]);
    c.add(cb.equal(typeDef, id));
    try
    {
      return getDAOSupport().load(q);
    }
    catch (KeyNotFoundException e) {}
    return null;
  }
  
  /**
   * Returns the external references of every row in the course that has a linkId.
   */
  public List<ExternalRefId> getExternalRefInCourse(Id courseId)
  {
    final List<ExternalRefId> ids = new ArrayList<ExternalRefId>();
    SimpleSelectQuery q = new SimpleSelectQuery(getDAOSupport().getMap());
    Criteria c = q.getCriteria();
    CriterionBuilder cb = c.createBuilder(new String[0]);
    c.add(cb.equal("courseId", courseId));
    c.add(cb.isNotNull("linkId"));
    
    // The handler reads the raw columns crsmain_pk1, ref_id and type straight from each row
    // instead of mapped objects. It fills ids as a side effect, which is why ids is final, and
    // returns null so the query's own results go unused.
    q.setRowHandler(new RowHandler()
    {
      public Object processRow(SelectQuery query, ResultSet rst)
        throws SQLException, PersistenceException
      {
        ids.add(new ExternalRefId(rst.getInt("crsmain_pk1"), rst.getString("ref_id"), rst.getString("type")));
        
        return null;
      }
    });
    getDAOSupport().execute(q);
    return ids;
  }
  
  public void deleteByRefId(ExternalRefId refId)
  {
    DeleteQuery delete = new DeleteQuery(getDAOSupport().getMap());
    Criteria c = delete.getCriteria();
    CriterionBuilder cb = c.createBuilder(new String[0]);
    c.add(cb.equal("linkId", refId.getRefId()));
    c.add(cb.equal("type", refId.getDataType().toString()));
    c.add(cb.equal("courseId", refId.getCourseId()));
    getDAOSupport().execute(delete);
  }
  
  public void clearRefId(ExternalRefId refId)
  {
    ExternalModificationQuery query = ExternalQueryFactory.getInstance().loadModify(GoalConstants.EXTERNAL_QUERY_PREFIX + "alignment/clear_ref_id");
    
    query.setValue("refId", new StringWrapper(refId.getRefId(), false));
    query.setValue("courseId", refId.getCourseId());
    query.setValue("type", new StringWrapper(refId.getDataType().toString(), true));
    getDAOSupport().execute(query);
  }
  
  /**
   * Returns the distinct course ids that have at least one row with an asiObjectId set.
   */
  public List<Id> getCourseIdsWithAlignedAssessmentQuestions()
  {
    Set<Id> ids = new HashSet<Id>();
    // The filtered map loads only the courseId column, so each loaded object carries just that
    // value.
    SimpleSelectQuery query = new SimpleSelectQuery(new FilteredDbObjectMap(getDAOSupport().getMap(), new String[] { "courseId" }));
    
    query.addNotNullWhere("asiObjectId");
    List<AlignableContent> alignableContents = getDAOSupport().loadList(query);
    // The set removes repeats. For example, three matching rows in two courses give two ids, in no
    // fixed order.
    for (AlignableContent alignableContent : alignableContents) {
      ids.add(alignableContent.getCourseId());
    }
    return new ArrayList<Id>(ids);
  }
}
