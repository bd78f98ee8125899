/*
 * Reads and writes GoalAlignment rows, each a pair of goal ids held as sourceGoalId and
 * targetGoalId, through one shared instance. Inserts always store a single directed pair, while
 * the lookup and removal by standard match a goal at either end. Removing a pair deletes both
 * directions. Removal by document runs a named external query instead of a built criteria query.
 * The copy methods read existing rows and call addAlignment for each new pair, so copied rows go
 * through the same insert path.
 */
package blackboard.plugin.goal.impl;

import blackboard.persist.Id;
import blackboard.persist.dao.impl.SimpleDAO;
import blackboard.persist.impl.DeleteQuery;
import blackboard.persist.impl.InsertQuery;
import blackboard.persist.impl.SimpleJoinQuery;
import blackboard.persist.impl.SimpleSelectQuery;
import blackboard.persist.impl.external.ExternalModificationQuery;
import blackboard.persist.impl.external.ExternalQueryFactory;
import blackboard.persist.impl.mapping.DbObjectMap;
import blackboard.platform.query.Criteria;
import blackboard.platform.query.Criterion;
import blackboard.plugin.goal.GoalAlignment;
import blackboard.plugin.goal.util.GoalConstants;

import java.util.List;
import java.util.Map;

/**
 * Data Access Object for <code>GoalAlignment</code>
 */
public final class GoalAlignmentDAO extends SimpleDAO<GoalAlignment>
{

  /**
   * Created eagerly when the class loads; the private constructor leaves getInstance as the only
   * way to reach the DAO.
   */
  private static final GoalAlignmentDAO INSTANCE = new GoalAlignmentDAO();

  public static final GoalAlignmentDAO getInstance()
  {
    return INSTANCE;
  }

  private GoalAlignmentDAO()
  {
    super(GoalAlignment.class);
  }

  public DbObjectMap getMap()
  {
    return getDAOSupport().getMap();
  }

  /**
   * Inserts straight away with no check for an existing pair, and stores the direction exactly as
   * given.
   */
  public void addAlignment(Id sourceId, Id targetId)
  {
    GoalAlignment ga = new GoalAlignment();
    ga.setSourceGoalId(sourceId);
    ga.setTargetGoalId(targetId);
    getDAOSupport().execute(new InsertQuery(getMap(), ga));
  }

  public void removeAlignment(Id sourceId, Id targetId)
  {
    DeleteQuery query = new DeleteQuery(getMap());
    Criteria c = query.getCriteria();
    // Builds both directions so that removeAlignment(A, B) deletes the row A to B and also the row
    // B to A.
    Criterion sr = c.and(c.createBuilder().equal("sourceGoalId", sourceId),
        c.createBuilder().equal("targetGoalId", targetId));
    Criterion tr = c.and(c.createBuilder().equal("sourceGoalId", targetId),
        c.createBuilder().equal("targetGoalId", sourceId));
    c.add(c.or(sr, tr));
    getDAOSupport().execute(query);
  }

  public int removeAlignmentsByStdId(Id standardId)
  {
    DeleteQuery query = new DeleteQuery(getMap());
    Criteria c = query.getCriteria();
    c.add(c.or(c.createBuilder().equal("sourceGoalId", standardId),
        c.createBuilder().equal("targetGoalId", standardId)));
    // getRowsModified is read only after execute, so the count reflects the delete just run.
    getDAOSupport().execute(query);
    return query.getRowsModified();
  }

  public int removeAlignmentsByDocId(Id docId)
  {
    // The statement comes from an external query resource named by
    // GoalConstants.EXTERNAL_QUERY_PREFIX plus this path; docId is bound to its doc_pk1 parameter.
    ExternalModificationQuery query = ExternalQueryFactory.getInstance().loadModify(
        GoalConstants.EXTERNAL_QUERY_PREFIX + "management/delete_alignments_by_doc");
    query.setValue("doc_pk1", docId);
    getDAOSupport().execute(query);
    return query.getRowsModified();
  }

  @SuppressWarnings("unused")
  public List<GoalAlignment> getAlignmentsForStd(Id stdId)
  {
    SimpleSelectQuery query = new SimpleSelectQuery(getMap());
    Criteria c = query.getCriteria();
    c.add(c.or(c.createBuilder().equal("sourceGoalId", stdId),
        c.createBuilder().equal("targetGoalId", stdId)));
    return getDAOSupport().loadList(query);
  }

  /**
   * The new id always becomes the source: rows oldStd to X and Y to oldStd yield newStd to X and
   * newStd to Y.
   */
  @SuppressWarnings("unused")
  public void copyAlignments(Id oldStdId, Id newStdId)
  {
    for (GoalAlignment ga : getAlignmentsForStd(oldStdId))
    {
      Id sourceId = ga.getSourceGoalId();
      if (sourceId.equals(oldStdId))
      {
        addAlignment(newStdId, ga.getTargetGoalId());
      }
      else
      {
        addAlignment(newStdId, sourceId);
      }
    }
  }

  /**
   * stdMap maps old standard ids to their copies. The first pass copies rows whose source goal has
   * subDocId, mapping the target too when it has a copy; the second copies rows whose target goal
   * has subDocId but whose source is not a key. Example with A to A2 and B to B2: rows A to B, A
   * to X and Y to B give A2 to B2, A2 to X, then Y to B2, while A to B is skipped in the second
   * pass because the first already copied it.
   */
  @SuppressWarnings("unused")
  public void copyAlignments(Id subDocId, Map<Id, Id> stdMap)
  {
    final String goalAlias = "g";
    final String goalAlignmentAlias = "a";

    DbObjectMap goalMap = LearningStandardDAO.getInstance().getMap();
    DbObjectMap goalAlignmentMap = getMap();

    SimpleJoinQuery query = new SimpleJoinQuery(goalAlignmentMap, goalAlignmentAlias);
    query.setSingleObject(true);
    // The inner join on goal id equal to sourceGoalId keeps only rows whose source goal matches
    // the sub document filter below.
    query.addJoin(SimpleJoinQuery.JoinType.Inner, goalMap, goalAlias, "id", "sourceGoalId", false);
    Criteria c = query.getCriteria();
    c.add(c.createBuilder(goalAlias).equal(LearningStandardDef.SUB_DOC_ID, subDocId));
    for (GoalAlignment ga : getDAOSupport().loadList(query))
    {
      addAlignment(stdMap.get(ga.getSourceGoalId()), stdMap.getOrDefault(ga.getTargetGoalId(), ga.getTargetGoalId()));
    }

    query = new SimpleJoinQuery(goalAlignmentMap, goalAlignmentAlias);
    query.setSingleObject(true);
    // Same join as above but on targetGoalId, so this pass finds rows pointing into the sub
    // document.
    query.addJoin(SimpleJoinQuery.JoinType.Inner, goalMap, goalAlias, "id", "targetGoalId", false);
    c = query.getCriteria();
    c.add(c.createBuilder(goalAlias).equal(LearningStandardDef.SUB_DOC_ID, subDocId));
    for (GoalAlignment ga : getDAOSupport().loadList(query))
    {
      if (!stdMap.containsKey(ga.getSourceGoalId()))
      {
        addAlignment(ga.getSourceGoalId(), stdMap.get(ga.getTargetGoalId()));
      }
    }
  }

}
