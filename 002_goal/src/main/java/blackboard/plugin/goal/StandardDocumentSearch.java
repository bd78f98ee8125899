package blackboard.plugin.goal;

import blackboard.persist.Id;
import blackboard.persist.impl.SimpleJoinQuery;
import blackboard.platform.query.Criteria;
import blackboard.platform.query.Criterion;
import blackboard.plugin.goal.impl.StandardDisciplineDAO;
import blackboard.plugin.goal.impl.StandardDocumentDAO;
import blackboard.plugin.goal.impl.StandardDocumentSetDAO;
import blackboard.plugin.goal.impl.StandardProviderDAO;

import java.util.List;

/**
 * A query for searching for standard documents.
 */
public class StandardDocumentSearch extends SimpleJoinQuery
{
  /**
   * An alias for the document.
   */
  public static final String DOC = "a";

  /**
   * An alias for the document set.
   */
  public static final String DOC_SET = "b";

  /**
   * An alias for the discipline.
   */
  public static final String DISCIPLINE = "c";

  /**
   * An alias for the provider.
   */
  public static final String PROVIDER = "d";

  /**
   * The aliases a to d follow the order of the base table and the three joins. transformRow reads
   * the row by those same positions, 0 to 3.
   */
  public StandardDocumentSearch()
  {
    super(StandardDocumentDAO.getInstance().getMap(), DOC);
    addJoin(SimpleJoinQuery.JoinType.Inner, StandardDocumentSetDAO.getInstance().getMap(), DOC_SET, "id", "docSetId", true);
    addJoin(SimpleJoinQuery.JoinType.Inner, StandardDisciplineDAO.getInstance().getMap(), DISCIPLINE, "id", "disciplineId", true);
    // The provider is joined through the document set's providerId, not through the document,
    // because only the set refers to a provider.
    addJoin(SimpleJoinQuery.JoinType.Inner, StandardProviderDAO.getInstance().getMap(), PROVIDER, "id", DOC_SET, "providerId", true);
  }

  /**
   * Allows the caller to restrict the search to just the provider with the given code.
   *
   * @param code the provider code
   */
  public void restrictProviderCode(String code)
  {
    Criteria c = getCriteria();
    c.add(c.createBuilder(PROVIDER).equal("code", code));
  }

  /**
   * Allows the caller to restrict the search to just the set with the given ID
   *
   * @param docSetId the set's ID
   */
  public void restrictDocSet(Id docSetId)
  {
    Criteria c = getCriteria();
    c.add(c.createBuilder(DOC_SET).equal("id", docSetId));
  }

  /**
   * Allows the caller to restrict the search to just documents with the given ID. Normally would return only one
   * result.
   *
   * @param docId the doc's ID
   */
  public void restrictDocId(Id docId)
  {
    Criteria c = getCriteria();
    c.add(c.createBuilder(DOC).equal("id", docId));
  }

  /**
   * Allows the caller to restrict the search to docs with the given status.
   *
   * @param status the status
   */
  public void restrictDocStatus(List<StandardDocument.Status> status)
  {
    Criteria c = getCriteria();
    // An empty list throws at get(0) before the size checks are reached.
    Criterion cstat1 = c.createBuilder(DOC).equal("status", status.get(0));
    // With more than one status, the equality tests are OR-ed into one criterion. cstat1 is only
    // used when there is exactly one status.
    if (status.size() > 1)
    {
      Criterion[] cstats = new Criterion[status.size()];
      for (int i = 0; i < cstats.length; i++)
      {
        cstats[i] = c.createBuilder(DOC).equal("status", status.get(i));
      }
      Criterion orCriterion = c.or(cstats);
      c.add(orCriterion);
    }
    else if(status.size() == 1)
    {
      c.add(cstat1);
    }
  }

  /**
   * Allows the caller to restrict the search to docs with the given batch UID.
   *
   * @param batchUid the batch UID
   */
  public void restrictDocBatchUid(String batchUid)
  {
    Criteria c = getCriteria();
    c.add(c.createBuilder(DOC).equal("batchUid", batchUid));
  }

  /**
   * Allows the caller to exclude docs with the given status. Can be called multiple times.
   *
   * @param status the status
   */
  public void exclude(StandardDocument.Status status)
  {
    Criteria c = getCriteria();
    // Each call adds another not-equal criterion, so several calls exclude several statuses.
    c.add(c.createBuilder(DOC).notEqual("status", status));
    
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected Object transformRow(List<Object> objects)
  {
    // The casts depend on the row order set in the constructor: document, set, discipline,
    // provider.
    return new StandardDocumentVO((StandardProvider)objects.get(3), (StandardDiscipline)objects.get(2),
      (StandardDocumentSet)objects.get(1), (StandardDocument)objects.get(0));
  }
}
