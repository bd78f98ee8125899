package blackboard.plugin.goal;

import blackboard.base.BundledMessageException;
import blackboard.db.Transaction;
import blackboard.persist.Id;
import blackboard.persist.KeyNotFoundException;
import blackboard.persist.PersistenceException;

import java.util.List;

/**
 * A business logic manager for learning standards.
 */
public interface LearningStandardManager {

  /**
   * Delete a document and dependent objects.
   * 
   * @param docId
   */
  @Transaction
  public void deleteDoc(Id docId);

  /**
   * Delete a document.
   * 
   * @param docId
   * @param forceDelete
   */
  @Transaction
  public void deleteDoc(Id docId, boolean forceDelete);

  /**
   * Delete a sub-document and dependent objects.
   * 
   * @param subDocId
   */
  @Transaction
  public void deleteSubDoc(Id subDocId) throws Exception;

  /**
   * Delete a sub-document.
   * 
   * @param subDocId
   * @param forceDelete
   */
  @Transaction
  public void deleteSubDoc(Id subDocId, boolean forceDelete) throws Exception;

  /**
   * Create an association between a course and a standard.
   * 
   * @param courseId
   * @param standardId
   * @param determineVisibility
   * @throws BundledMessageException
   */
  @Transaction
  public void addAssociation(Id courseId, Id standardId, boolean determineVisibility) throws BundledMessageException;

  /**
   * Create an association between a course and a standard.
   * 
   * @param courseId
   * @param standardId
   * @param determineVisibility
   * @param associatedByBatchUid
   * @throws BundledMessageException
   */
  @Transaction
  public void addAssociation(Id courseId, Id standardId, boolean determineVisibility, String associatedByBatchUid)
      throws BundledMessageException;

  /**
   * Delete an association between a course and a standard.
   * 
   * @param courseId
   * @param standardId
   */
  @Transaction
  public void removeAssociation(Id courseId, Id standardId);

  /**
   * Update a standard's status.
   * 
   * @param standardId
   * @param status
   */
  @Transaction
  public void setStdStatus(Id standardId, LearningStandard.Status status);

  /**
   * Update the status of a doc.
   * 
   * @param docId
   * @param status
   */
  @Transaction
  public boolean setDocStatus(Id docId, StandardDocument.Status status);

  /**
   * Update the visibility of a sub-doc
   * 
   * @param subDocId
   * @param isVisible
   */
  public void setSubDocVisibility(Id subDocId, boolean isVisible);

  /**
   * Save the title for a sub document
   * 
   * @param subDocId
   * @param title
   */
  @Transaction
  public void setSubDocTitle(Id subDocId, String title);

  /**
   * Save / update a custom standard.
   * 
   * @param standard
   */
  @Transaction
  public void saveCustomStandard(LearningStandard standard);

  /**
   * Delete a content standard and dependent objects.
   * 
   * @param standardId
   */
  @Transaction
  public void deleteStandard(Id standardId) throws KeyNotFoundException;

  /**
   * Delete a content standard and optionally dependent objects.
   * 
   * @param standardId
   * @param forceDelete
   */
  @Transaction
  public void deleteStandard(Id standardId, boolean forceDelete) throws KeyNotFoundException;

  /**
   * Copy an existing standard
   * 
   * @param existingStandardId The original Standard definition
   * @param parentStandardId null, if a top-level
   * @param asSuccessor true if the parent standard selection represents that standard as successor
   */
  @Transaction
  public Id copyStandard(Id existingStandardId, Id parentStandardId, boolean copyChildren, boolean asSuccessor,
      boolean copyAlignments);

  /**
   * Return the default StandardProvider.
   */
  public StandardProvider getDefaultProvider();

  /**
   * Return the default StandardSet(s)
   */
  public List<StandardDocumentSet> getDefaultDocumentSets();

  /**
   * Moves a standard beneath a new parent.
   * 
   * @param standardId Standard to be moved
   * @param newParentStandardId new position in the hierarchy
   */
  @Transaction
  public void moveStandard(Id standardId, Id newParentStandardId) throws KeyNotFoundException, PersistenceException;

  /**
   * Copy a sub-doc and dependent objects.
   * 
   * @param copiedSubDocumentId
   * @param copyUid
   * @return The copied object's id.
   */
  @Transaction
  public Id copySubDocument(Id copiedSubDocumentId, String copyUid, boolean copyStds, boolean copyStdAlignments);

  /**
   * Copy a document and dependent objects.
   * 
   * @param copiedDocumentId
   * @param copyUid
   * @return The copied object's id.
   */
  @Transaction
  public Id copyDocument(Id copiedDocumentId, String copyUid, boolean copySubDocs, boolean copySubDocStds);

  /**
   * Create a document.
   * 
   * @param document
   * @param uploadNameView
   * @param uploadNameStore
   */
  @Transaction
  public Id createDocument(StandardDocument document, String uploadNameView, String uploadNameStore) throws Exception;

  /**
   * Update a document.
   * 
   * @param document
   * @param uploadNameView
   * @param uploadNameStore
   */
  @Transaction
  public void updateDocument(StandardDocument document, String uploadNameView, String uploadNameStore) throws Exception;

  /**
   * Save / update a category.
   * 
   * @param category
   */
  @Transaction
  public Id saveCategory(StandardSubDocument category) throws Exception;

  /**
   * Save / update a content standard.
   * 
   * @param standard
   */
  @Transaction
  public Id saveStandard(LearningStandard standard) throws Exception;

  /**
   * Get alignments related to a learning standard.
   * 
   * @param standardId
   */
  public List<LearningStandardVO> getAlignmentForStandardById(Id standardId) throws Exception;

  /**
   * Remove an alignment between the source and target standard.
   * 
   * @param sourceStdId
   * @param targetStdId
   */
  @Transaction
  public void deleteStandardAlignmentById(Id sourceStdId, Id targetStdId) throws Exception;

  /**
   * Save an alignment between the source and target standard.
   * 
   * @param sourceStdId
   * @param targetStdId
   */
  @Transaction
  public void addStandardAlignment(Id sourceStdId, Id targetStdId) throws Exception;
}
