package blackboard.plugin.goal.map;

import blackboard.db.Transaction;
import blackboard.persist.Id;
import blackboard.persist.KeyNotFoundException;

import java.util.Calendar;
import java.util.List;

/**
 * Extended version of the {@link StandardMappingManager}. This is for use only by internal packages.
 */
public interface StandardMappingManagerEx
  extends StandardMappingManager
{
  /**
   * Retrieves the mappings associated with the given document. Both base and target standards belong to the given
   * {@link StandardDocumentVO} in this case.
   *
   * @param docId Document associated with the mappings.
   * @return a list of {@link StandardDocumentMapVO}, every relevant combination of base standard and target standard
   * for the given document. An empty list is returned if the mapping list is empty.
   */
  @Transaction
  public List<StandardDocumentMapVO> getDocMapVOsByDocId(Id docId)
    throws KeyNotFoundException;

  /**
   * Retrieves the base document mappings and target document mappings associated with the given document and standard.
   *
   * @param docId Document further limiting the query.
   * @param stdId Base standard further limiting the query.
   * @return {@link StandardDocumentMapVO} that represents the set of base-target standard relationships for the given
   * document and base standard.
   */
  @Transaction
  public StandardDocumentMapVO getDocumentMapVO(Id docId, Id stdId, StandardMapVOQueryCriteria criteria);

  /**
   * Returns a full document mapping between docs and standards. This method will pull all target documents and
   * standards
   * as well.
   *
   * @param baseDocMapId Id of the {@link StandardDocumentMap} that holds the mapping.
   * @param baseStdId Id of the {@link LearningStandardVO} that is mapped from to the target standard.
   * @param targetStdId Id of the {@link LearningStandardVO} that the base standard is mapped to.
   */
  @Transaction
  public StandardMapVO getStandardMapVO(Id baseDocMapId, Id baseStdId, Id targetStdId);

  /**
   * Gets the date when the given document's alignments were last copied
   *
   * @param parentDocId id of the {@link StandardDocument} with the relevant alignments
   * @param childDocId id of the {@link StandardDocument} to copy alignments to
   * @return the date when the last document alignment copy happened
   */
  @Transaction
  Calendar getDateOfLastAlignmentCopy(Id parentDocId, Id childDocId);
}
