package blackboard.plugin.goal;

import blackboard.db.Transaction;
import blackboard.persist.Id;
import blackboard.persist.KeyNotFoundException;
import blackboard.platform.fulltextsearch.Index;
import blackboard.platform.fulltextsearch.impl.FullTextSearchServiceImpl;
import blackboard.platform.plugin.PluginLocalizationUtil;
import blackboard.plugin.goal.archive.ImportResult;

import java.io.File;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Extensions to support the LS user interface.
 */
public interface LearningStandardManagerEx extends LearningStandardManager {

  /**
   * Import a zipped XML package.
   * 
   * @param file zipped XML package
   * @param result
   */
  public void importPackage(File file, ImportResult result);

  /**
   * Import a zipped XML package.
   * 
   * @param file zipped XML package
   * @param result
   * @param status document status
   */

  public void importPackage(File file, ImportResult result, StandardDocument.Status status);

  /**
   * Create an association from a trusted context.
   */
  public void addAssociationFromTrustedContext(Id courseId, String guid) throws KeyNotFoundException;

  /**
   * Update the status of a standard and its children.
   */
  @Transaction
  public void setStdStatusWithChildren(Id standardId, LearningStandard.Status status);
  
  /**
   * Search for StandardDocuments.
   */
  public List<StandardDocumentVO> searchDocVOs(StandardDocumentSearch search);

  /**
   * List of available StandardDocuments
   */
  public List<StandardDocumentVO> getDocVOs();

  /**
   * @param subDocId LearningStandardSubDocument
   */
  public StandardDocumentSet getDocSetBySubDocId(Id subDocId);

  /**
   * @param docId LearningStandardDocument
   * @return v1 DTO
   */
  public StandardDocumentSet getDocSetByDocId(Id docId);

  /**
   * @param standardDocumentId LearningStandardDocument
   * @return v1 DTO
   */
  public StandardDocumentVO getDocVOById(Id standardDocumentId) throws KeyNotFoundException;
  
  /**
   * Return the StandardDocument for the specified Id 
   */
  public StandardDocument getDocById(Id docId) throws KeyNotFoundException;

  /**
   * List SubDocuments for a given Doc
   * 
   * @param docId Document
   */
  public List<StandardSubDocumentVO> getSubDocVOs(Id docId);

  /**
   * Get a category by id
   * 
   * @param subDocId
   * @return LearningStandardSubDocument
   */
  public StandardSubDocumentVO getSubDocVOById(Id subDocId) throws KeyNotFoundException;

  /**
   * Return the subDocs visibly associated with a course.
   * 
   * @param courseId
   */
  public List<StandardSubDocumentVO> getVisibleAssociatedSubDocVOs(Id courseId);

  /**
   * Return the subDocs associated with a course, from a trusted context.
   * 
   * @param courseId
   */
  public List<StandardSubDocumentVO> getAssociatedSubDocVOsFromTrustedContext(Id courseId);

  /**
   * Obtain a list of courses that are associated to this document
   * 
   * @param docId
   */
  public List<CourseVO> getAssociatedCourses(Id docId);

  /**
   * Get a standard for the specified Id
   * 
   * @param stdId
   * @throws KeyNotFoundException
   */
  public LearningStandardVO getStdVOById(Id stdId) throws KeyNotFoundException;
  
  /**
   * Returns the LearningStandard with the given batch_uid
   */
  public LearningStandard getStdByBatchUid(String batchUid) throws KeyNotFoundException;

  /**
   * Returns a LearningStandard of the given id
   * 
   * @throws KeyNotFoundException
   */
  public LearningStandard getStdById(final Id id) throws KeyNotFoundException;

  /**
   * Return the learning standards for given ids.
   * 
   * @param stdIds
   */
  public List<LearningStandardVO> getStdVOsByIds(List<Id> stdIds);

  /**
   * Get list of standard for the specified Sub Doc
   * 
   * @param subdocId
   */
  public List<LearningStandardVO> getStdVOsBySubDocId(Id subdocId);
  
  /**
   * Get list of standard for the specified Sub Doc
   * 
   * @param subdocId
   * @return LearningStandardVO list sorted by layer
   */
  public List<LearningStandardVO> getStdVOsBySubDocIdOrderByLayer(Id subdocId);

  /**
   * Return the ids of top-level standards.
   * 
   * @param subdocId
   */
  public List<Id> getTopLevelStdsBySubDocId(Id subdocId);

  /**
   * Get list of standard under a given parent
   * 
   * @param subdocId
   * @param parent
   */
  public List<LearningStandardVO> getStdVOsBySubDocIdAndParentId(Id subdocId, Id parent);

  /**
   * Get list of standard for the specified Doc
   * 
   * @param docId
   */
  public List<LearningStandardVO> getStdVOsByDocId(Id docId);

  /**
   * Given a StandardDocument, get all its versions.
   * 
   * @param docId
   * @return return StandardDocumentVO list
   */
  public List<StandardDocumentVO> getAllVersionsDocVOByDocId(Id docId);

  /**
   * List the StandardSet belonging to a StandardProvider
   * 
   * @param providerId
   * @return DTO
   */
  public List<StandardDocumentSet> getDocSetByProviderId(Id providerId);

  /**
   * List StandardSet that have documents.
   * 
   * @param providerId
   */
  public List<StandardDocumentSet> getDocSetWithDocByProviderId(Id providerId);

  /**
   * List StandardSet that have active documents
   * 
   * @param providerId
   */
  public List<StandardDocumentSet> getDocSetWithActiveDocByProviderId(Id providerId);

  /**
   * Write a sub-document to a CSV file
   * 
   * @param filename destination
   * @param subDocId
   */
  public void writeSubDocToCsvFile(File filename, Id subDocId);

  /**
   * Get all standard providers
   */
  public List<StandardProvider> getAllProviders();

  /**
   * Get a standard provider by Id
   */
  public StandardProvider getProviderById(Id providerId);

  /**
   * Returns all Document Sets.
   */
  public List<StandardDocumentSet> getAllDocSets();
  
  /**
   * Get a list of StandardDocumentSet that are in use.
   */
  public List<StandardDocumentSet> getDocSetInUse();

  /**
   * Get all documents for the specified Document Set
   * 
   * @param docSetId
   */
  public List<StandardDocumentVO> getDocVOsByDocSetId(Id docSetId);
  
  /**
   * Get all categories for the specified Document Set
   * 
   * @param docSetId
   */
  public List<StandardSubDocument> getSubDocsByDocSetId(Id docSetId);
  
  /**
   * Get the labels for the specified documentSetId, mapped by sub-doc Id
   */
  public Map<Id, Collection<String>> getLabelsByDocSetIdMappedBySubDocId(Id docSetId);
  
  /**
   * Get sub-doc for the specified batch uid
   */
  public StandardSubDocument getSubDocByBatchUid(String batchUid);
  
  /**
   * Get sub-doc for the specified id
   */
  public StandardSubDocument getSubDocById(Id subDocId);
  
  /**
   * Get Document Set for the specified id
   */
  public StandardDocumentSet getDocSetById(Id docSetId);

  /**
   *  Given a content standard, return the parent, children and siblings.
   */
  public List<LearningStandardVO> getParentSiblingsAndChildren(Id stdId);

  /**
   * Obtain a StandardDiscipline for the specified id
   * 
   * @param disciplineId
   * @throws KeyNotFoundException
   */
  public StandardDiscipline getDisciplineById(Id disciplineId) throws KeyNotFoundException;

  /**
   * Get list of labels for the specified Document.
   * 
   * @param id
   */
  public List<String> getLabelsByDocId(Id id);

  /**
   * Returns the Lucene index for learning standards
   */
  public Index getLuceneIndex();

  /**
   * Update index for learning standard.
   * 
   * @param eventType
   * @param stdIds standard ids
   */
  public void updateIndex(FullTextSearchServiceImpl.FullTextEventType eventType, Id... stdIds);

  /**
   * Update index for learning standard.
   * 
   * @param eventType
   * @param stdIds standard ids
   */
  public void updateIndex(FullTextSearchServiceImpl.FullTextEventType eventType, List<Id> stdIds);

  /**
   * Return the distinct standard types
   */
  public Set<String> getStandardTypes();

  /**
   * Order a flat list of LearningStandards by hierarchy.
   * 
   * @param list
   */
  public List<LearningStandardVO> sortByHierarchy(List<LearningStandardVO> list);  

  /**
   * List Ids of all standards associated with a Document Id.
   * 
   * @param docId
   */
  public List<Id> getStdIdListByDocId(Id docId);
  
  /**
   * List Ids of all standards associated with a SubCategory Id.
   * 
   * @param subDocId
   */
  public List<Id> getStdIdListBySubDocId(Id subDocId);
  
  /**
   * List Ids of all descendant standards for the specified parent standard.
   * 
   * @param parentStdId
   */
  public List<Id> getDescendantStdIdListByStdId(Id parentStdId);
  
  /**
   * Get the child count for the specified parent standard.
   * 
   * @param parentStdId
   */
  public int getStandardsChildCount(Id parentStdId);
  
  /**
   * Expose the manager's localization util.
   */
  public PluginLocalizationUtil getLocalizationUtil();
  
  /**
   * Returns true if LS documents are available.
   */
  public boolean hasAvailableStdDocs();
}
