/*
 * Manages learning-standard documents, their sub-documents (categories), the standards inside
 * them, course associations and standard-to-standard alignments, delegating persistence to DAO
 * objects held in final fields. Most changing methods first check a LearningStandardEntitlement,
 * then write through the DAOs, then call updateIndex with the affected standard ids so the
 * "learning_standard" full-text index stays in step. Ids are gathered before a delete because the
 * rows cannot be resolved afterwards. Standards form a tree stored as parent id, layer and
 * sub-document id on each row. The copy and move operations walk that tree recursively, assigning
 * new layers and display orders and optionally copying goal and content alignments.
 */
package blackboard.plugin.goal.impl;

import blackboard.base.BundledMessageException;
import blackboard.persist.Id;
import blackboard.persist.KeyNotFoundException;
import blackboard.persist.PersistenceException;
import blackboard.persist.PersistenceRuntimeException;
import blackboard.platform.fulltextsearch.FullTextSearchService;
import blackboard.platform.fulltextsearch.FullTextSearchServiceFactory;
import blackboard.platform.fulltextsearch.Index;
import blackboard.platform.fulltextsearch.impl.FullTextSearchServiceImpl.FullTextEventType;
import blackboard.platform.fulltextsearch.impl.TargetedIndexer;
import blackboard.platform.intl.BbResourceBundle;
import blackboard.platform.intl.BundleManagerFactory;
import blackboard.platform.plugin.PlugInUtilEx;
import blackboard.platform.plugin.PluginLocalizationUtil;
import blackboard.plugin.goal.CourseVO;
import blackboard.plugin.goal.LearningStandard;
import blackboard.plugin.goal.LearningStandard.Status;
import blackboard.plugin.goal.LearningStandardEntitlement;
import blackboard.plugin.goal.LearningStandardManagerEx;
import blackboard.plugin.goal.LearningStandardVO;
import blackboard.plugin.goal.StandardDiscipline;
import blackboard.plugin.goal.StandardDocument;
import blackboard.plugin.goal.StandardDocumentSearch;
import blackboard.plugin.goal.StandardDocumentSet;
import blackboard.plugin.goal.StandardDocumentVO;
import blackboard.plugin.goal.StandardProvider;
import blackboard.plugin.goal.StandardSubDocument;
import blackboard.plugin.goal.StandardSubDocumentVO;
import blackboard.plugin.goal.align.AlignmentManagerEx;
import blackboard.plugin.goal.align.AlignmentManagerExFactory;
import blackboard.plugin.goal.align.impl.ContentAlignmentDAO;
import blackboard.plugin.goal.archive.ImportResult;
import blackboard.plugin.goal.archive.Importer;
import blackboard.plugin.goal.map.StandardMap;
import blackboard.plugin.goal.map.impl.StandardDocumentMapDAO;
import blackboard.plugin.goal.map.impl.StandardMapDAO;
import blackboard.plugin.goal.map.impl.StandardMapSettingsDAO;
import blackboard.util.CollectionUtils;
import blackboard.util.CsvExporter;
import blackboard.util.StringUtil;
import blackboard.util.UuidFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Keeps no per-call state: every field is a final reference set when the instance is built, and
 * most of them come from getInstance factories.
 */
public class LearningStandardManagerImpl implements LearningStandardManagerEx
{
  
  /**
   * Create a LearningStandardManager 
   */
  public LearningStandardManagerImpl()
  {
    
  }     

  /**
   * Deletes the document but keeps alignments of its standards.
   */
  @Override
  public void deleteDoc(Id docId)
  {
    deleteDoc(docId, false);    
  }

  @Override
  public void deleteDoc(Id docId, boolean removeAlignments)
  {
    // The entitlement check runs first, so nothing is read or written when the caller lacks delete
    // rights.
    LearningStandardEntitlement.DELETE.checkEntitlement();
    // Standard ids are collected before any row is deleted, because the final index update needs
    // them and they cannot be looked up once the document is gone.
    List<Id> stdIdList = getStdIdListByDocId(docId);
    if (removeAlignments)
    {
      // Each returned row is a list whose element at index 1 is cast to LearningStandard.
      // Alignment removal is keyed by that standard's id.
      List<List<Object>> objects = _alignmentDAO.getStdAlignmentsByDocId(docId);
      for(List<Object> list : objects)
      {
        _alignmentManager.removeAlignmentsByLearningStandardId(((LearningStandard) list.get(1)).getId());
      }
    }
    _docMapDAO.deleteByDocId(docId);    
    _docDAO.deleteById(docId);
    // One targeted indexer run removes the index entries of every standard gathered above. An
    // empty list causes no indexing at all.
    updateIndex(FullTextEventType.Delete, stdIdList);
  }  
  
  @Override
  public void deleteSubDoc(Id subDocId) throws Exception
  {
    // Deletes the sub-document but keeps alignments of its standards.
    deleteSubDoc(subDocId, false);
  }

  @Override
  public void deleteSubDoc(Id subDocId, boolean removeAlignments) throws Exception
  {
    LearningStandardEntitlement.DELETE.checkEntitlement();
    // Ids are gathered up front, since the loop below removes these standards.
    List<Id> stdIdList = getStdIdListBySubDocId(subDocId);
    // Only top-level standards are deleted here. The private deleteStandard recurses into
    // children, so the whole tree under the sub-document is removed.
    List<Id> standardIds = getTopLevelStdsBySubDocId(subDocId);
    for (Id standardId : standardIds)
    {
      // Passing false suppresses per-standard index deletes. The single batched delete after the
      // loop covers every id gathered above.
      deleteStandard(standardId, removeAlignments, false);
    }
    _subDocDAO.deleteById(subDocId);    
    updateIndex(FullTextEventType.Delete, stdIdList);
  }

  @Override
  public void addAssociation(Id courseId, Id subDocId, boolean checkValidity) throws BundledMessageException
  {
    // Checks the association entitlement and throws BundledMessageException when the course and
    // sub-document are already linked. The checkValidity flag is passed on as the visibility
    // check.
    checkAssociability(courseId, subDocId, checkValidity);
    StandardSubDocumentAssociation association = new StandardSubDocumentAssociation();
    association.setCourseId(courseId);
    association.setSubDocId(subDocId);
    _associationDAO.persist(association);
  }

  @Override
  public void addAssociation(Id courseId, Id subDocId, boolean checkVisibility, String batchUID) 
                                                                            throws BundledMessageException
  {
    // Same path as the three-argument overload. The only difference is the optional batch UID
    // record written below.
    checkAssociability(courseId, subDocId, checkVisibility);
    StandardSubDocumentAssociation association = new StandardSubDocumentAssociation();
    association.setCourseId(courseId);
    association.setSubDocId(subDocId);
    _associationDAO.persist(association);
    // A null or empty batchUID skips UID storage entirely.
    if (StringUtil.notEmpty(batchUID))
    {
      // The association id exists only after persist. Any UID rows keyed by it are cleared before
      // a single new one is written.
      _associationUIDDAO.deleteByStdSubDocAssociationId(association.getId());
      StandardSubDocumentAssociationUID uid = new StandardSubDocumentAssociationUID();
      uid.setBatchUID(batchUID);
      uid.setStandardSubDocAssociationId(association.getId());
      _associationUIDDAO.persist(uid);
    }
  }

  @Override
  public void addAssociationFromTrustedContext(Id courseId, String subDocBatchUid) throws KeyNotFoundException
  {
    // No entitlement check is made. An unknown batch UID throws KeyNotFoundException from here,
    // outside the try, so it reaches the caller.
    StandardSubDocument subDoc = _subDocDAO.getByBatchUid(subDocBatchUid);
    Id subDocId = subDoc.getId();
    try
    {
      // When the lookup returns an association, nothing is created. A null result is turned into
      // KeyNotFoundException, so it takes the same create path as a missing row.
      if (_associationDAO.getAssociation(courseId, subDocId) == null)  // probably never happens
      {
        throw new KeyNotFoundException("courseId=" + courseId + ", subDocId=" + subDocId);
      }
    }
    catch (KeyNotFoundException e) // normal case of no associations
    {
      // Reached only when no association exists for this course and sub-document. This makes
      // repeated calls with the same pair idempotent.
      StandardSubDocumentAssociation association = new StandardSubDocumentAssociation();
      association.setCourseId(courseId);
      association.setSubDocId(subDocId);
      _associationDAO.persist(association);
    }
  }
  
  @Override
  public void removeAssociation(Id courseId, Id subDocId)
  {
    // Only the delete-association entitlement is required. The DAO deletes by the course and
    // sub-document pair.
    LearningStandardEntitlement.DELETE_ASSOCIATION.checkEntitlement();
    _associationDAO.deleteByCourseIdAndSubDocId(courseId, subDocId);
  }

  @Override
  public List<CourseVO> getAssociatedCourses(Id subDocId)
  {
    return _associationDAO.getAssociatedCourses(subDocId);
  }

  @Override
  public List<StandardDocumentVO> getDocVOs()
  {
    return _docDAO.loadAllVOs();
  }

  @Override
  public StandardDocumentVO getDocVOById(Id docId) throws KeyNotFoundException
  {
    return _docDAO.loadVOById(docId);
  }
  
  @Override
  public StandardDocument getDocById(Id docId) throws KeyNotFoundException
  {
    return _docDAO.loadById(docId);
  }

  @Override
  public List<StandardDocumentVO> searchDocVOs(StandardDocumentSearch criteria)
  {
    return _docDAO.searchVOs(criteria);
  }
  
  @Override
  public List<StandardSubDocumentVO> getSubDocVOs(Id docId)
  {
    return _subDocDAO.getVOsByDocId(docId);
  }
  
  @Override
  public StandardSubDocumentVO getSubDocVOById(Id subDocId) throws KeyNotFoundException
  {
    return _subDocDAO.getVOById(subDocId);
  }
  
  @Override
  public List<StandardSubDocumentVO> getVisibleAssociatedSubDocVOs(Id courseId)
  {
    // Passes false to the DAO flag that the trusted variant below sets to true. The query is
    // otherwise the same.
    return _associationDAO.loadAssociatedSubDocs(courseId, false);
  }

  @Override
  public List<StandardSubDocumentVO> getAssociatedSubDocVOsFromTrustedContext(Id courseId)
  {
    return _associationDAO.loadAssociatedSubDocs(courseId, true);
  }
  
  @Override
  public void setStdStatus(Id stdId, Status status)
  {
    LearningStandardEntitlement.MODIFY.checkEntitlement();
    // The DAO returns true only when a row changed, so setting an unchanged status causes no
    // reindex.
    if (_stdDAO.setStatus(stdId, status))
      updateIndex(FullTextEventType.Update, stdId);
  }

  @Override
  public void setStdStatusWithChildren(Id stdId, Status status)
  {
    LearningStandardEntitlement.MODIFY.checkEntitlement();
    // Reindexes the descendant id list reported by the DAO, so children whose status changed are
    // refreshed too.
    if (_stdDAO.setStdStatusWithChildren(stdId, status))
      updateIndex(FullTextEventType.Update, _stdDAO.getDescendantStdIdListByStdId(stdId));
  }
  
  @Override
  public boolean setDocStatus(Id docId, StandardDocument.Status status)
  {
    LearningStandardEntitlement.MODIFY.checkEntitlement();
    // The boolean is also returned, so callers can tell whether any row was modified.
    boolean rowsModified = _docDAO.setStatus(docId, status);
    if (rowsModified)
      updateIndex(FullTextEventType.Update, getStdIdListByDocId(docId));
    return rowsModified;
  }
  
  @Override
  public void setSubDocVisibility(Id subDocId, boolean visible)
  {
    LearningStandardEntitlement.MODIFY.checkEntitlement();
    // Visibility changes are written without any index update.
    _subDocDAO.setVisible(subDocId, visible);
  }
  
  @Override
  public void setSubDocTitle(Id subDocId, String title)
  {
    LearningStandardEntitlement.MODIFY.checkEntitlement();
    // Standards of the sub-document are reindexed only when the DAO reports that the title
    // actually changed.
    if (_subDocDAO.setTitle(subDocId, title))
      updateIndex(FullTextEventType.Update, getStdIdListBySubDocId(subDocId));
  }

  @Override
  public void importPackage(final File zipFile, final ImportResult result)
  {
    // A null status is handed to the Importer.
    importPackage(zipFile, result, null);
  }
  
  @Override
  public void importPackage(final File zipFile, final ImportResult result, final StandardDocument.Status status)
  {
    // The entitlement is checked on the calling path before the import callable is built.
    LearningStandardEntitlement.IMPORT.checkEntitlement();
    // Wraps the Importer so it runs with the "bb"/"goal" plug-in as current and this class's class
    // loader as the context loader, rather than the caller's.
    Callable<Object> callback = new Callable<Object>()
    {
      @Override
      public Object call() throws Exception
      {
        new Importer(zipFile, result, status).execute();
        return null;
      }
    };
    try
    {
      PlugInUtilEx.callWithCurrentPlugInAndContextClassLoader(callback,
          "bb", "goal",
          this.getClass().getClassLoader());
    }
    catch (Exception e)
    {
      // Any exception from the import, checked or not, is rethrown as PersistenceRuntimeException,
      // so callers need not declare it.
      throw new PersistenceRuntimeException(e);
    }
  }

  @Override
  public LearningStandardVO getStdVOById(Id stdId) throws KeyNotFoundException
  {
    return _stdDAO.getVOById(stdId);
  }

  @Override
  public LearningStandard getStdByBatchUid(String batchUid) throws KeyNotFoundException
  {
    return _stdDAO.getByBatchUid(batchUid);
  }

  @Override
  public LearningStandard getStdById(Id stdId) throws KeyNotFoundException
  {
    return _stdDAO.loadById(stdId);
  }
  
  @Override
  public List<LearningStandardVO> getStdVOsByDocId(Id docId)
  {
    return _stdDAO.getVOsByDocId(docId);
  }

  @Override
  public List<LearningStandardVO> getStdVOsBySubDocId(Id subDocId)
  {
    return _stdDAO.getVOsBySubDocId(subDocId);
  }

  @Override
  public List<LearningStandardVO> getStdVOsBySubDocIdOrderByLayer(Id subDocId)
  {
    return _stdDAO.getVOsBySubDocIdOrderByLayer(subDocId);
  }

  @Override
  public List<Id> getTopLevelStdsBySubDocId(Id subDocId)
  {
    return _stdDAO.getTopLevelStdsBySubDocId(subDocId);
  }
  
  @Override
  public List<LearningStandardVO> getStdVOsBySubDocIdAndParentId(Id subDocId, Id parentId)
  {
    return _stdDAO.getVOsBySubDocIdAndParentId(subDocId, parentId);
  }

  @Override
  public List<StandardDocumentVO> getAllVersionsDocVOByDocId(Id docId)
  {
    return _docDAO.loadAllVersionsVOById(docId);
  }

  @Override
  public void writeSubDocToCsvFile(File file, Id docId)
  {
    // Writes UTF-8 with comma separators, double-quote quoting, backslash escapes and newline line
    // endings.
    CsvExporter exporter = new CsvExporter(file, "UTF-8", ',', '\"', '\\', "\n");
    try
    {
      // The header labels are localized through the learning_standard bundle. The five columns
      // match the order of the values in each row below.
      BbResourceBundle bundle = BundleManagerFactory.getInstance().getBundle("learning_standard");
      exporter.write(new String[] {
          bundle.getString("sub_doc.csv_export.sub_doc.batch_uid.header"),          //$NON-NLS-1$
          bundle.getString("sub_doc.csv_export.sub_doc.title.header"),              //$NON-NLS-1$
          bundle.getString("sub_doc.csv_export.doc.title.header"),                  //$NON-NLS-1$
          bundle.getString("sub_doc.csv_export.doc_set.title.header"),              //$NON-NLS-1$
          bundle.getString("sub_doc.csv_export.doc.status.header") });              //$NON-NLS-1$
      // Writes one row per sub-document of the document, in the order the DAO returns them.
      for (StandardSubDocumentVO subDoc : _subDocDAO.getVOsByDocId(docId))
      {
        exporter.write(new String[] {
            subDoc.getSubDocBatchUid(),
            subDoc.getSubDocTitle(),
            subDoc.getDocFullTitle(),
            subDoc.getDocSetTitle(),
            subDoc.getDocStatus().getLabel() });
      }
    }
    finally
    {
      // Closing in finally releases the file even when a bundle lookup or a write throws.
      exporter.close();
    }
  }

  @Override
  public List<LearningStandardVO> getStdVOsByIds(List<Id> stdIds)
  {
    return _stdDAO.getVOsByIds(stdIds);
  }

  @Override
  public List<StandardDocumentSet> getAllDocSets()
  {
    return _docSetDAO.loadAll();
  }
  
  @Override
  public List<StandardDocumentSet> getDocSetInUse()
  {
    return _docSetDAO.getDocSetInUse();
  }

  @Override
  public List<StandardProvider> getAllProviders()
  {
    return _providerDAO.loadAll();
  }

  /**
   * Unlike the other loaders, an unknown provider id returns null instead of throwing
   * KeyNotFoundException.
   */
  @Override
  public StandardProvider getProviderById(Id providerId) 
  {
    try
    {
      return _providerDAO.loadById(providerId);
    }
    catch (KeyNotFoundException knfe)
    {
      return null;
    }
  }

  @Override
  public List<StandardDocumentSet> getDocSetByProviderId(Id providerId)
  {
    return _docSetDAO.getByProviderId(providerId);
  }

  @Override
  public List<StandardDocumentSet> getDocSetWithDocByProviderId(Id providerId)
  {
    return _docSetDAO.getWithDocByProviderId(providerId);
  }

  @Override
  public List<StandardDocumentSet> getDocSetWithActiveDocByProviderId(Id providerId)
  {
    return _docSetDAO.getWithActiveDocByProviderId(providerId);
  }

  /**
   * An unknown document id gives null rather than an exception.
   */
  @Override
  public StandardDocumentSet getDocSetByDocId(Id docId)
  {
    try
    {
      return _docSetDAO.getByDocId(docId);
    }
    catch (KeyNotFoundException e)
    {
      return null;
    }
  }

  /**
   * An unknown sub-document id gives null rather than an exception.
   */
  @Override
  public StandardDocumentSet getDocSetBySubDocId(Id subDocId)
  {
    try
    {
      return _docSetDAO.getBySubDocId(subDocId);
    }
    catch (KeyNotFoundException e)
    {
      return null;
    }
  }

  @Override
  public List<StandardDocumentVO> getDocVOsByDocSetId(Id docSetId)
  {
    return _docDAO.getVOsByDocSetId(docSetId);
  }

  @Override
  public List<StandardSubDocument> getSubDocsByDocSetId(Id docSetId)
  {
    return _subDocDAO.getByDocSetId(docSetId);
  }

  @Override
  public Map<Id, Collection<String>> getLabelsByDocSetIdMappedBySubDocId(Id docSetId)
  {
    return _stdDAO.getLabelsByDocSetIdMappedBySubDocId(docSetId);
  }

  /**
   * An unmatched batch UID gives null, which differs from getStdByBatchUid, which throws.
   */
  @Override
  public StandardSubDocument getSubDocByBatchUid(String subDocBatchUid)
  {
    try
    {
      return _subDocDAO.getByBatchUid(subDocBatchUid);
    }
    catch (KeyNotFoundException e)
    {
      return null;
    }
  }  
  
  /**
   * An unknown id gives null rather than an exception.
   */
  @Override
  public StandardSubDocument getSubDocById(Id subDocId)
  {
    try
    {
      return _subDocDAO.loadById(subDocId);
    }
    catch (KeyNotFoundException e)
    {
      return null;
    }
  }
  
  /**
   * An unknown id gives null rather than an exception.
   */
  @Override
  public StandardDocumentSet getDocSetById(Id docSetId)
  {
    try
    {
      return _docSetDAO.loadById(docSetId);
    }
    catch (KeyNotFoundException e)
    {
      return null;
    }
  }
  
  @Override
  public StandardDiscipline getDisciplineById(Id id) throws KeyNotFoundException
  {
    return _disciplineDAO.loadById(id);
  }

  @Override
  public List<LearningStandardVO> getParentSiblingsAndChildren(Id sogId)
  {
    return _stdDAO.loadParentSiblingsAndChildren(sogId);
  }
  
  @Override
  public Id createDocument(StandardDocument doc, String disciplineName, String docSet) throws Exception
  {      
    // A new discipline row is created on every call, with no reuse by name. The doc set is matched
    // against the default sets or created.
    LearningStandardEntitlement.CREATE.checkEntitlement();
    doc.setDisciplineId(getDisciplineId(disciplineName));
    doc.setDocSetId(getDocSetId(docSet));
    _docDAO.persist(doc);
    Id docId = doc.getId();

    // Each new document immediately gets one visible default sub-document, so standards can be
    // added to it straight away.
    createDefaultCategory(docId);    
    
    return docId;
  }

  @Override
  public void updateDocument(StandardDocument doc, String disciplineName, String docSet)
      throws Exception
  {
    LearningStandardEntitlement.MODIFY.checkEntitlement();
    // changing discipline name is allowed for editable Standard Documents only
    if (doc.isEditable())
    {
      // The discipline row is updated in place. Every document referencing that discipline id
      // therefore sees the new title.
      StandardDiscipline disc = getDisciplineById(doc.getDisciplineId());
      if (!disc.getTitle().equals(disciplineName))
      {
        disc.setTitle(disciplineName);
        _disciplineDAO.persist(disc);  
      }
      // changing the document type is allowed for editable Standard Documents only
      StandardDocumentSet stDocSet = getDocSetByDocId(doc.getId());
      // getDocSetId may create a new set when the name matches no default set. The ids are
      // compared by their external string form.
      Id stDocSetId = getDocSetId(docSet);
      if (!stDocSetId.getExternalString().equals(stDocSet.getId().getExternalString()))
      {
        doc.setDocSetId(stDocSetId);
      }
   }
    // The document is persisted and reindexed whether or not it is editable. For non-editable
    // documents only the discipline and set changes are skipped.
    _docDAO.persist(doc);
    updateIndex(FullTextEventType.Update, getStdIdListByDocId(doc.getId()));
  }

  @Override
  public Id saveCategory(StandardSubDocument subDoc) throws Exception
  {
    LearningStandardEntitlement.MODIFY.checkEntitlement();
    // Validity is read before persist, because persist gives a new sub-document an id, after which
    // the test would always pass. A new sub-document has no standards to reindex.
    boolean isUpdate = Id.isValidPkId(subDoc.getId());
    _subDocDAO.persist(subDoc);
    if (isUpdate)
      updateIndex(FullTextEventType.Update, getStdIdListBySubDocId(subDoc.getId()));
    return subDoc.getId();
  }

  @Override
  public Id saveStandard(LearningStandard std) throws Exception
  {
    // A null or non-editable standard is rejected with RuntimeException before any entitlement
    // check.
    if(std != null && std.isEditable())
    {
       LearningStandardEntitlement.MODIFY.checkEntitlement();

       FullTextEventType eventType;
       if(!Id.isValidPkId(std.getId()))
       {
         // A new standard gets display order 1 when its document is editable. Otherwise it gets
         // the DAO's next order among the siblings under the same parent and sub-document.
         int displayOrder = 1;          
         // An unknown sub-document id throws KeyNotFoundException here, which the method's throws
         // clause passes on.
         if (!getSubDocVOById(std.getSubDocId()).isDocEditable())
           displayOrder = _stdDAO.getNextDisplayOrder(std.getParentId(), std.getSubDocId());
         std.setDisplayOrder(displayOrder);
         eventType = FullTextEventType.Insert;
       }
       else
         eventType = FullTextEventType.Update;
       _stdDAO.persist(std);
       updateIndex(eventType, std.getId());
       // An insert can shift the order of the standards after it, so every standard in the
       // category is reindexed after the new one is indexed.
       if (eventType == FullTextEventType.Insert) // the category's following standards may have moved
         updateIndex(FullTextEventType.Update, getStdIdListBySubDocId(std.getSubDocId()));
       return std.getId();
     }
     else
     {
       throw new RuntimeException("Can't add/edit non custom LearningStandard ");
     }
  }  

  /**
   * Same as saveStandard, except a new standard always takes its display order from
   * getNextDisplayOrder and no id is returned. Callers read it from std after the call.
   */
  @Override
  public void saveCustomStandard(final LearningStandard std)
  {
    if(std != null && std.isEditable())
    {
       LearningStandardEntitlement.MODIFY.checkEntitlement();

       FullTextEventType eventType;
       if(!Id.isValidPkId(std.getId()))
       {
         int displayOrder = _stdDAO.getNextDisplayOrder(std.getParentId(), std.getSubDocId());
         std.setDisplayOrder(displayOrder);
         eventType = FullTextEventType.Insert;
       }
       else
         eventType = FullTextEventType.Update;
       _stdDAO.persist(std);
       updateIndex(eventType, std.getId());
       if (eventType == FullTextEventType.Insert) // the category's following standards may have moved
         updateIndex(FullTextEventType.Update, getStdIdListBySubDocId(std.getSubDocId()));
     }
     else
     {
       throw new RuntimeException("Can't add/edit non custom LearningStandard ");
     }
  }
  
  @Override
  public void deleteStandard(Id stdId) throws KeyNotFoundException
  {
    // The public deletes reindex each removed standard as they go.
    deleteStandard(stdId, false, true);
  }

  @Override
  public void deleteStandard(Id stdId, boolean removeAlignments) throws KeyNotFoundException
  {
    deleteStandard(stdId, removeAlignments, true);
  }
  
  @Override
  public List<String> getLabelsByDocId(Id docId)
  {
    return _stdDAO.getLabelsByDocId(docId);
  }
  
  @Override
  public int getStandardsChildCount(Id stdId)
  {
    // Counts direct children only, by loading them fully and taking the list size.
    List<LearningStandard> stdList = _stdDAO.loadByParentId(stdId);
    return stdList.size();
  }

  @Override
  public Id copyStandard(Id stdId, Id parentId, boolean copyChildren, boolean copySogAlignments,
      boolean copyContentAlignments)
  {
    // The public copy reindexes the new standards itself.
    return copyStandard(stdId, parentId, copyChildren, copySogAlignments, copyContentAlignments, true);
  }
  
  @Override
  public void moveStandard(Id stdId, Id parentId) throws KeyNotFoundException, PersistenceException
  {
    LearningStandardEntitlement.MODIFY.checkEntitlement();
    LearningStandard std = _stdDAO.loadById(stdId);
    // Only editable standards may be moved. The check runs before the target is examined.
    if (!std.isEditable()) 
    {
      throw new IllegalArgumentException("The specified Standard (" + std.getBatchUid() +
                                         ") is not a custom Standard and cannot be moved.");
    }
    // The data type of parentId selects the target: a sub-document makes the standard top-level,
    // and a standard makes it a child.
    if (parentId == null || !parentId.isSet()) 
    {
      throw new IllegalArgumentException("Parameter parentId must be set.");
    }
    if (StandardSubDocument.DATA_TYPE.equals(parentId.getDataType()))
    {
      // The parent is an SubDocument
      StandardSubDocument newParent = _subDocDAO.loadById(parentId);
      // The move is allowed only between sub-documents of the same document, although the
      // sub-document itself may change.
      StandardSubDocument oldParent = _subDocDAO.loadById(std.getSubDocId());
      if (!oldParent.getDocId().equals(newParent.getDocId()))
      {
        throw new IllegalArgumentException("Cannot move Standard to a SubDocument owned by a different Document");
      }
      // A null parent and layer 0 make the standard layer 1 with no parent standard. The null
      // actualParentId skips the self-move check.
      updateStandardLocation(std, parentId, null, 0, null);
    }
    else if (LearningStandard.DATA_TYPE.equals(parentId.getDataType()))
    {
      // The parent is an Standard
      LearningStandard newParent = _stdDAO.loadById(parentId);
      StandardSubDocument newSubDoc = _subDocDAO.loadById(newParent.getSubDocId());
      StandardSubDocument oldSubDoc = _subDocDAO.loadById(std.getSubDocId());
      if (!oldSubDoc.getDocId().equals(newSubDoc.getDocId()))
      {
        throw new IllegalArgumentException("Cannot move Standard to a Standard owned by a different Document");
      }

      // The new layer becomes the parent's layer plus one. parentId is passed as actualParentId so
      // the recursion throws when the target is the standard itself or any of its descendants.
      updateStandardLocation(std, newParent.getSubDocId(), parentId, newParent.getLayer(), parentId);
    }
    else
    {
      throw new IllegalArgumentException("Unknown target location type " + parentId.getDataType().getName());
    }
    // The layer and sub-document of the whole subtree may have changed, so all descendants are
    // reindexed.
    updateIndex(FullTextEventType.Update,getDescendantStdIdListByStdId(stdId));
  }
  
  @Override
  public Id copyDocument(Id docId, String newName, 
                         boolean includeSogAlignments, boolean includeContentAlignments)
  {
    Map<Id, Id> standardMap = null;
    Map<Id, Id> standardDefMap = null;
    try
    {
      LearningStandardEntitlement.CREATE.checkEntitlement();
      StandardDocument standardDocument = _docDAO.loadById(docId);
      // Only editable documents can be copied. The IllegalArgumentException is not wrapped by the
      // catch below.
      if (!standardDocument.isEditable())
      {
        throw new IllegalArgumentException("StandardDocuments that are not editable " +
                                           "cannot be copied (" + docId.getExternalString() + ").");
      }
      StandardDiscipline discipline = _disciplineDAO.loadById(standardDocument.getDisciplineId());
      // The copy gets its own discipline named newName, so renaming either document later does not
      // affect the other.
      StandardDiscipline newDiscipline = _disciplineDAO.copy(discipline, newName);
      StandardDocument newDocument = _docDAO.copyDocument(standardDocument, newDiscipline.getId());

      // Returns a map from old to new sub-document ids in source order, or null when the source
      // has no sub-documents.
      Map<Id, Id> subDocMap = copySubDocument(docId, newDocument.getId());
      if (null != subDocMap && !subDocMap.isEmpty())
      {
        standardMap = new HashMap<Id, Id>();
        standardDefMap = new HashMap<Id, Id>();
        // standardDefMap is filled with pairs from old to new standard external ids, for use when
        // copying maps below.
        copyStandardsAndAlignments(subDocMap,standardMap,standardDefMap, includeSogAlignments, includeContentAlignments);
      }
      // Copies the document maps and returns a map from old to new document-map ids. Standard maps
      // and settings are copied only when it is non-empty.
      Map<Id, Id> documentMap = _docMapDAO.copyDocumentMap(docId, newDocument.getId());
      if (null != documentMap && !documentMap.isEmpty())
      {
        // Standard maps are rewritten to point at the copied standards, then map settings keyed by
        // the same id pairs are copied.
        copyStandardsMap(documentMap,standardDefMap);
        _settingsDAO.copyStandardMapSettings(standardDefMap);
      }
      // The whole new document is indexed as inserts in one run at the end.
      updateIndex(FullTextEventType.Insert, getStdIdListByDocId(newDocument.getId()));
      return newDocument.getId();
    }
    catch (PersistenceException pException)
    {
      throw new PersistenceRuntimeException(pException);
    }
  }

  @Override
  public Id copySubDocument(Id subDocId, String newName,
      boolean copySogAlignments, boolean copyContentAlignments)
  {
    try
    {
      LearningStandardEntitlement.MODIFY.checkEntitlement();
      // Needs MODIFY rather than CREATE. An unknown sub-document throws KeyNotFoundException,
      // which is wrapped below.
      StandardSubDocumentVO subDocVO = getSubDocVOById(subDocId);
      if (!subDocVO.isDocEditable()) 
      {
        throw new IllegalArgumentException("StandardSubDocuments that do not belong " +
                                           "to an editable StandardDocument"
                                           + "cannot be copied (" + subDocId.getExternalString() +").");
      }

      // Passes null as the document id, where the whole-document copy passes the new document's
      // id.
      StandardSubDocument newSubDoc = _subDocDAO.copy(subDocId, newName, null);
      Id newSubDocId = newSubDoc.getId();
      for (Id stdId : _stdDAO.getTopLevelStdsBySubDocId(subDocId))
      {
        // Each top-level standard is copied with its children into the new sub-document. False
        // defers indexing to the single run below.
        copyStandard(stdId, newSubDocId, true, copySogAlignments, copyContentAlignments, false);
      }
      updateIndex(FullTextEventType.Insert, getStdIdListBySubDocId(newSubDocId));
      return newSubDocId;
    }
    catch (PersistenceException e)
    {
      throw new PersistenceRuntimeException(e);
    }
  }
  
  @Override
  public StandardProvider getDefaultProvider()
  {
    try
    {
      return _providerDAO.getDefaultProvider();
    }
    catch (KeyNotFoundException e)
    {
      throw new PersistenceRuntimeException(e);
    }
  }
  
  @Override
  public List<StandardDocumentSet> getDefaultDocumentSets()
  {
    try
    {
      return _docSetDAO.getDefaultDocumentSets();
    }
    catch (KeyNotFoundException e)
    {
      throw new PersistenceRuntimeException(e);
    }
  }

  @Override
  public Index getLuceneIndex()
  {
    return _fullTextSearch.getIndex(LEARNING_STANDARD_LUCENE_INDEX);
  }

  @Override
  public void updateIndex(FullTextEventType eventType, List<Id> stdIdList)
  {
    // A null list is ignored. Otherwise the list is turned into an array for the varargs overload.
    if (stdIdList != null)
    {
      updateIndex(eventType, stdIdList.toArray(new Id[stdIdList.size()]));
    }
  }

  @Override
  public void updateIndex(FullTextEventType eventType, Id... stdIdArray)
  {
    // An empty or null array means no indexer work. Otherwise a TargetedIndexer for the
    // learning_standard index is executed directly.
    if (stdIdArray != null && stdIdArray.length > 0)
    {
      try
      {
        new TargetedIndexer(eventType, LEARNING_STANDARD_LUCENE_INDEX, stdIdArray).execute();
      }
      catch (PersistenceException e)
      {
        throw new PersistenceRuntimeException(e);
      }
    }
  }

  @Override
  public Set<String> getStandardTypes()
  {
    // The set returned by the DAO is extended with the localized default type labels. Being a Set,
    // a label already present is kept only once.
    Set<String> types = _stdDAO.getStandardTypes();
    BbResourceBundle bundle = BundleManagerFactory.getInstance().getBundle("learning_standard");
    for(String type : DEFAULT_STANDARD_TYPES)
    {
      types.add(bundle.getString(type));
    }
    return types;
  }

  @Override
  public List<LearningStandardVO> sortByHierarchy(List<LearningStandardVO> unsortedList)
  {
    List<LearningStandardHierarchyItem> rootItems = new ArrayList<LearningStandardHierarchyItem>();
    Map<Id, LearningStandardHierarchyItem> itemsDictionary = new Hashtable<Id, LearningStandardHierarchyItem>();
    List<LearningStandardVO> sortedList = new ArrayList<LearningStandardVO>();
    LearningStandardHierarchyItem root;
    // Works in a single pass. Layer-1 items become roots, and other items attach only to a parent
    // already seen. For [B (layer 2, parent A), A (layer 1)], B is dropped because A is not yet in
    // the dictionary, so parents must precede children.
    for (LearningStandardVO standard : unsortedList)
    {
      final LearningStandardHierarchyItem hierarchyWrapper = new LearningStandardHierarchyItem(standard);
      itemsDictionary.put(standard.getStdId(), hierarchyWrapper);
      if (standard.getStdLayer() == 1)
      {
        rootItems.add(hierarchyWrapper);
      }
      else
      {
        LearningStandardHierarchyItem parent = itemsDictionary.get(standard.getStdParentId());
        if (parent != null)
        {
          parent.addChild(hierarchyWrapper);
        }
      }
    }
    // Roots are sorted with the item's DescriptionComparator. Each root's getRecursive then adds
    // its subtree to sortedList in turn.
    Collections.sort(rootItems, new LearningStandardHierarchyItem.DescriptionComparator());
    for (Iterator<LearningStandardHierarchyItem> iterator = rootItems.iterator(); iterator.hasNext();)
    {
      root = iterator.next();
      root.getRecursive(sortedList);
    }
    rootItems.clear();
    itemsDictionary.clear();
    return sortedList;
  }

  @Override
  public List<LearningStandardVO> getAlignmentForStandardById(Id stdId) throws Exception
  {
    return _stdDAO.loadStandardAlignments(stdId);
  }

  @Override
  public void deleteStandardAlignmentById(Id sourceId, Id targetId) throws Exception
  {
    LearningStandardEntitlement.DELETE_GOAL_ALIGNMENT.checkEntitlement();
    _stdAlignmentDAO.removeAlignment(sourceId, targetId);
  }

  @Override
  public void addStandardAlignment(Id sourceId, Id targetId) throws Exception
  {
    LearningStandardEntitlement.CREATE_GOAL_ALIGNMENT.checkEntitlement();
    _stdAlignmentDAO.addAlignment(sourceId, targetId);
  }

  @Override
  public List<Id> getStdIdListByDocId(Id docId)
  {
    return _stdDAO.getStdIdListByDocId(docId);
  }
  
  @Override
  public List<Id> getStdIdListBySubDocId(Id subDocId)
  {
    return _stdDAO.getStdIdListBySubDocId(subDocId);
  }

  @Override
  public List<Id> getDescendantStdIdListByStdId(Id stdId)
  {
    return _stdDAO.getDescendantStdIdListByStdId(stdId);
  }

  @Override
  public PluginLocalizationUtil getLocalizationUtil()
  {
    return _localizationUtil;
  }

  private void deleteStandard(Id stdId, boolean removeAlignments, boolean updateIndex)
      throws KeyNotFoundException
  {
    // Entitlement is rechecked at every level of the recursion.
    LearningStandardEntitlement.DELETE.checkEntitlement();
    
    LearningStandardVO std = getStdVOById(stdId);
    // A non-editable standard throws RuntimeException instead of being deleted.
    if (!std.isStdEditable())
    {
      throw new RuntimeException("Can't delete non custom LearningStandard ");    
    }
    
    // Children are deleted first, depth first, so a parent row is removed only after its whole
    // subtree.
    List<LearningStandard> childStds = _stdDAO.loadByParentId(stdId);
    if (childStds != null && childStds.size() > 0)
    {
      for(LearningStandard ls : childStds)
      {
        deleteStandard(ls.getId(), removeAlignments, updateIndex);
      }
    }
    // With removeAlignments, the alignments are removed. Otherwise only the rendering cache for
    // the standard is purged and the alignment rows stay.
    if (removeAlignments)
    {
      AlignmentManagerExFactory.getInstance().removeAlignmentsByLearningStandardId(stdId);
    }
    else
    {
      AlignmentManagerExFactory.getInstance().purgeRenderingCacheByLearningStandardId(stdId);
    }    
    // Map rows and map settings are keyed by the standard's external id, not by its primary key.
    _stdMapDAO.deleteByStdId(std.getStdExtId());
    _settingsDAO.deleteByStdId(std.getStdExtId());
    _stdDAO.deleteById(stdId);
    // False when called from deleteSubDoc, which batches one index delete for the whole
    // sub-document.
    if (updateIndex)
    {
      updateIndex(FullTextEventType.Delete, stdId);
    }
  }

  private Id copyStandard(Id stdId, Id parentId, boolean copyChildren, boolean copySogAlignments,
                          boolean copyContentAlignments, boolean updateIndex)
  {
    LearningStandardEntitlement.MODIFY.checkEntitlement();
    LearningStandard newStd;
    try
    {
      // A missing source throws KeyNotFoundException, which is caught below as a
      // PersistenceException and rethrown unchecked.
      LearningStandard srcStd = _stdDAO.loadById(stdId);
      if (!srcStd.isEditable()) 
      {
        throw new IllegalArgumentException("The specified Standard ("
            + srcStd.getBatchUid() + ") is not a custom Standard and " + "cannot be copied.");
      }

      int displayOrder = 0, displayOrderInterval = 0;

      // With no parentId, the copy goes beside the source: under the source's parent standard, or
      // into its sub-document when the source is top-level.
      if (parentId == null)
      {
        parentId = srcStd.getParentId();
        if (parentId == null || !parentId.isSet())
        {
          parentId = srcStd.getSubDocId();
        }
      }
      if (LearningStandard.DATA_TYPE.equals(parentId.getDataType()))
      {
        // the parent is a Standard.
        LearningStandard parent = _stdDAO.loadById(parentId);
        // Under a standard, the copy takes the next sibling display order, and its copied
        // descendants are numbered on from it in steps of 1.
        displayOrder = _stdDAO.getNextDisplayOrder(parent.getId(), parent.getSubDocId());
        newStd = copyStandard(srcStd, parent, displayOrder);
        displayOrderInterval = 1;
      }
      else if (StandardSubDocument.DATA_TYPE.equals(parentId.getDataType()))
      {
        // The parent is an SubDocument
        StandardSubDocument parent = _subDocDAO.loadById(parentId);
        displayOrder = _subDocDAO.getMaxDisplayOrder(parent.getId()) + LearningStandard.DISPLAY_ORDER_DEFAULT_INTERVAL;
        newStd = copyStandard(srcStd, parent, displayOrder);
        displayOrderInterval = LearningStandard.DISPLAY_ORDER_DEFAULT_INTERVAL;
      }
      else
      {
        throw new IllegalArgumentException("Unknown parent type "
            + parentId.getDataType().getName());
      }

      if (copyChildren)
      {
        // Descendants are numbered depth first, continuing from the copy's own display order.
        copyChildren(stdId, newStd, displayOrder, displayOrderInterval, copySogAlignments,
            copyContentAlignments);
      }

      if (copySogAlignments)
      {
        _stdAlignmentDAO.copyAlignments(stdId, newStd.getId());
      }

      if (copyContentAlignments)
      {
        _alignmentManager.copyStandardAlignment(stdId, newStd.getId());
      }

      if (updateIndex)
      {
        // When children were copied, the new standard's descendant ids are indexed. Otherwise only
        // the new standard is indexed.
        if (copyChildren)
        {
          updateIndex(FullTextEventType.Insert, getDescendantStdIdListByStdId(newStd.getId()));
        }
        else
        {
          updateIndex(FullTextEventType.Insert, newStd.getId());
        }
      }
    }
    catch (PersistenceException e)
    {
      throw new PersistenceRuntimeException(e);
    }
    return newStd.getId();
  }

  private LearningStandard copyStandard(LearningStandard srcStd, LearningStandard parent,
      int displayOrder)
  {
    // The copy sits one layer below the parent standard and in the same sub-document as that
    // parent.
    return _stdDAO.copy(srcStd, parent.getLayer() + 1, displayOrder, parent.getId(), parent
        .getSubDocId());
  }
  
  private LearningStandard copyStandard(LearningStandard srcStd, StandardSubDocument parent,
                                        int displayOrder)
  {
    // A copy placed directly in a sub-document is layer 1 with no parent standard.
    return _stdDAO.copy(srcStd, 1, displayOrder, null, parent.getId());
  }

  private int copyChildren(Id srcStdId, LearningStandard newParent, int displayOrder,
      int displayOrderInterval, boolean copySogAlignments, boolean copyContentAlignments )
  {
    // Walks the tree in pre-order, passing the running display order down and back up, so
    // numbering never restarts per level. With the copy at 10 and interval 1, children A (with
    // child A1) and B become A=11, A1=12, B=13.
    for (LearningStandard child : _stdDAO.loadByParentId(srcStdId))
    {
      displayOrder += displayOrderInterval;
      LearningStandard newChild = copyStandard(child, newParent, displayOrder);
      if (copySogAlignments)
      {
        _stdAlignmentDAO.copyAlignments(child.getId(), newChild.getId());
      }
      if (copyContentAlignments)
      {
        _alignmentManager.copyStandardAlignment(child.getId(), newChild.getId());
      }
      // The returned order is the last number used in the child's subtree, so the next sibling
      // continues after it.
      displayOrder = copyChildren(child.getId(), newChild, displayOrder, displayOrderInterval,
          copySogAlignments, copyContentAlignments);
    }
    return displayOrder;
  }

  private void updateStandardLocation(LearningStandard std, Id subDocId, Id parentStdId, int layer,
      Id actualParentId)
  {
    if (actualParentId != null)
    {
      // Throws when any standard in the moved subtree is the requested parent, which would make
      // the tree loop.
      if (std.getId().equals(actualParentId))
      {
        throw new RuntimeException("Can not move Standards");
      }
    }
    // The layer is incremented here, so callers pass the parent's layer, with 0 for a top-level
    // position.
    layer++;

    std.setSubDocId(subDocId);
    std.setParentId(parentStdId);
    std.setLayer(layer);
    _stdDAO.persist(std);

    // Children are still found by this standard's unchanged id. Each child gets the same
    // sub-document, this standard as parent, and a layer one deeper.
    for (LearningStandard child : _stdDAO.loadByParentId(std.getId()))
    {
      updateStandardLocation(child, subDocId, std.getId(), layer, actualParentId);
    }
  }
  
  private void checkAssociability(Id courseId, Id subDocId, boolean checkVisibility)
  {
    LearningStandardEntitlement.CREATE_ASSOCIATION.checkEntitlement();
    try
    {
      // An existing association throws BundledMessageException naming both ids. The DAO signals
      // "none" with KeyNotFoundException, which is swallowed.
      if (_associationDAO.getAssociation(courseId, subDocId) != null)
      {
        throw new BundledMessageException("learning_standard",
            "association.error.sub_doc.already_associated", //$NON-NLS-1$
            new String[] {subDocId.getExternalString(), courseId.getExternalString()});
      }
    }
    catch (KeyNotFoundException e) // normal case of no associations
    {
    }
    if (checkVisibility)
    {
      // Only when checkVisibility is set does the DAO verify the sub-document's availability.
      _associationDAO.verifyAvailability(subDocId);
    }
  }

  private Map<Id, Id> copySubDocument(Id documentId, Id newDocumentId)
  {
    // Returns null for no sub-documents. The LinkedHashMap keeps source order for the later
    // per-sub-document copy.
    List<StandardSubDocument> subDocuments = _subDocDAO.getSubDocByDocId(documentId);
    Map<Id,Id> subDocs = null;
    StandardSubDocument newStandardSubDocument = null;
    if(CollectionUtils.notEmpty(subDocuments)){
      subDocs = new LinkedHashMap<Id, Id>(subDocuments.size());
      for (StandardSubDocument standardSubDocument : subDocuments) {
        newStandardSubDocument = _subDocDAO.copy(standardSubDocument, null, newDocumentId);
        subDocs.put(standardSubDocument.getId(), newStandardSubDocument.getId());
      }
    }
    return subDocs;
  }

  private void copyStandardsAndAlignments( Map<Id,Id> subDocMap, 
                                           Map<Id,Id> stdMap, 
                                           Map<Id,Id> standardDefMaps,
                                           boolean copySogAlignments,
                                           boolean copyContentAlignments )
  {
    List<LearningStandard> stds = null;
    LearningStandard newLearningStandard = null;
    // Starts at 100 and is never reset between sub-documents, so numbering continues across the
    // whole copied document in steps of the default interval.
    int displayOrder = 100;
    Map<Id, LearningStandard> lsMap = null;
    for (Map.Entry<Id,Id> entry : subDocMap.entrySet())
    {
      // The copies keep their source layer. Only the display order, parent and sub-document are
      // replaced.
      stds = _stdDAO.loadAllBySubDocId(entry.getKey());
      // A fresh map from old to new ids for each sub-document. It drives parent lookups and the
      // alignment copy for that sub-document.
      stdMap = new HashMap<Id, Id>();
      for (LearningStandard learningStandard : stds)
      {
        // Skips standards already copied earlier by saveParent as an ancestor.
        if(stdMap.containsKey(learningStandard.getId()))
        {
          continue;
        }
        else if(learningStandard.getParentId() == null)
        {
          // A top-level standard is copied with no parent into the matching new sub-document.
          newLearningStandard = _stdDAO.copy(learningStandard, learningStandard.getLayer(), displayOrder,
              null, entry.getValue());
          displayOrder += LearningStandard.DISPLAY_ORDER_DEFAULT_INTERVAL;
          stdMap.put(learningStandard.getId(), newLearningStandard.getId());
          standardDefMaps.put(learningStandard.getExtId(), newLearningStandard.getExtId());
        }
        else if(stdMap.containsKey(learningStandard.getParentId()))
        {
        
          // The parent was already copied, so the copy is attached to the parent's new id.
          newLearningStandard = _stdDAO.copy(learningStandard, learningStandard.getLayer(), displayOrder,
                  stdMap.get(learningStandard.getParentId()), entry.getValue());
          displayOrder += LearningStandard.DISPLAY_ORDER_DEFAULT_INTERVAL;
          stdMap.put(learningStandard.getId(), newLearningStandard.getId());
          standardDefMaps.put(learningStandard.getExtId(), newLearningStandard.getExtId());
        }
        else{
          // The parent appears later in the list. An id lookup is built once per sub-document, and
          // saveParent copies the missing ancestors first.
          if (lsMap == null)
          {
            lsMap = populateStandardMap(stds);
          }
          displayOrder = saveParent(learningStandard, stdMap, standardDefMaps, entry.getValue(),lsMap, displayOrder);
        }
      }
      if (copySogAlignments)
      {
        // Goal alignments are copied using the mapping from old to new ids gathered for this
        // sub-document.
        _stdAlignmentDAO.copyAlignments(entry.getKey(), stdMap);
      }
      if (copyContentAlignments)
      {
        _alignmentManager.copyStandardAlignment(entry.getKey(), stdMap);
      }
      // Cleared so the next sub-document builds its own lookup from its own standards.
      lsMap = null;
    }
   
  }

  private int saveParent(LearningStandard learningStandard, Map<Id, Id> stdMaps,
      Map<Id, Id> stdDefMaps,Id newSubDocId, Map<Id, LearningStandard> lsMap, int displayOrder)
  {
    Id parentId = learningStandard.getParentId();
    if(parentId != null  && !stdMaps.containsKey(parentId))
    {
      displayOrder = saveParent(lsMap.get(learningStandard.getParentId()), stdMaps, stdDefMaps, newSubDocId, lsMap,displayOrder);
    }
    // The parent's new id is looked up only after the recursion, so it is present whenever a
    // parent exists.
    LearningStandard newLearningStandard = _stdDAO.copy(learningStandard, learningStandard.getLayer(), displayOrder,
                                                    stdMaps.get(learningStandard.getParentId()), newSubDocId);
    stdMaps.put(learningStandard.getId(), newLearningStandard.getId());
    stdDefMaps.put(learningStandard.getExtId(), newLearningStandard.getExtId());
    // Returns the next free display order for the caller to continue from.
    return displayOrder + LearningStandard.DISPLAY_ORDER_DEFAULT_INTERVAL;
  }

  private Map<Id, LearningStandard> populateStandardMap(List<LearningStandard> learningStandards)
  {
    // Maps each standard's id to the standard, for saveParent's upward lookups.
    Map<Id, LearningStandard> lsMap = new HashMap<Id, LearningStandard>();
    for (LearningStandard learningStandard : learningStandards)
    {
      lsMap.put(learningStandard.getId(), learningStandard);
    }
    return lsMap;
  }

  private void copyStandardsMap(Map<Id, Id> docMapIds, Map<Id, Id> stdDefMaps)
  {
    Set<Id> docMapSet = docMapIds.keySet();
    // Loads the standard maps of every source document map in one call.
    List<StandardMap> standardMaps = _stdMapDAO.getByDocMapId(docMapSet);
    StandardMap newStandardMap = null;
    for (StandardMap standardMap : standardMaps)
    {
      newStandardMap = new StandardMap();
      // The base side is checked first. The side that belongs to the copied document is replaced
      // by the new external id and the other side is kept.
      if(stdDefMaps.containsKey(standardMap.getBaseStandardId()))
      {
      newStandardMap.setBaseStandardId(stdDefMaps.get(standardMap.getBaseStandardId()));
      newStandardMap.setTargetStandardId(standardMap.getTargetStandardId());
      }
      else if(stdDefMaps.containsKey(standardMap.getTargetStandardId()))
      {
      newStandardMap.setTargetStandardId(stdDefMaps.get(standardMap.getTargetStandardId()));
      newStandardMap.setBaseStandardId(standardMap.getBaseStandardId());
      }
      // Each copy is linked to the matching new document map, stamped with the current time and
      // marked imported.
      Id newDocMapId = docMapIds.get(standardMap.getDocMapId());
      newStandardMap.setDocMapId(newDocMapId);
      newStandardMap.setCreatedDate(Calendar.getInstance());
      newStandardMap.setImported(true);

      _stdMapDAO.persist(newStandardMap);
    }
  }

  private Id getDisciplineId(String disciplineName) throws Exception
  {
    // Always creates a new discipline with a random UUID code, then reads it back by that code to
    // get its id.
    StandardDiscipline disc = new StandardDiscipline();
    disc.setTitle(disciplineName);
    String discCode = UuidFactory.createFormattedUuid();
    disc.setCode(discCode);
    _disciplineDAO.persist(disc);

    return _disciplineDAO.getByCode(discCode).getId();
  }

  private Id getDocSetId(String docType) throws Exception
  {
    List<StandardDocumentSet> defaultSets = getDefaultDocumentSets();
    for(StandardDocumentSet defaultSet : defaultSets)
    {
      // Titles are compared case-insensitively against the default sets only. Non-default sets are
      // never looked up, so any other name creates another set on each call.
      if (defaultSet.getTitle().toLowerCase().equals(docType.toLowerCase()))
        return defaultSet.getId();
    }

    StandardDocumentSet docSet = new StandardDocumentSet();
    docSet.setTitle(docType);
    String docSetBatchUid = UuidFactory.createFormattedUuid();
    docSet.setBatchUid(docSetBatchUid);
    // A newly created set is owned by the default provider and gets a random UUID batch UID.
    docSet.setProviderId(getDefaultProvider().getId());
    _docSetDAO.persist(docSet);

    return docSet.getId();
  }

  private void createDefaultCategory(Id docId)
  {
    StandardSubDocument subDoc = new StandardSubDocument();
    subDoc.setDocId(docId);
    subDoc.setBatchUid(UuidFactory.createFormattedUuid());
    // The default category covers the full grade range, is visible, and takes its localized
    // default title from the learning_standard bundle.
    subDoc.setHighGrade(StandardSubDocument.MAX_GRADE_VAL);
    subDoc.setLowGrade(StandardSubDocument.MIN_GRADE_VAL);
    subDoc.setVisible(true);
    subDoc.setTitle(BundleManagerFactory.getInstance().getBundle("learning_standard").getString(
        "admin.subDoc.create.name.default"));

    _subDocDAO.persist(subDoc); 
  }
  
  
  @Override
  public boolean hasAvailableStdDocs()
  {
    return _docDAO.hasAvailableStdDocs();
  }

  // ---------- Constants ---------- //
  private static final String LEARNING_STANDARD_LUCENE_INDEX = "learning_standard";
  /**
   * Bundle keys, resolved to labels through the learning_standard bundle in getStandardTypes.
   */
  private static final String[] DEFAULT_STANDARD_TYPES =
    new String[] {"standard.label.default.academic_standard",
                  "standard.label.default.accreditation_standard",
                  "standard.label.default.administrative_goal",
                  "standard.label.default.student_learning_outcome" };

  // ---------- DAOs ----------- //
  private final LearningStandardDAO _stdDAO = LearningStandardDAO.getInstance();
  private final GoalAlignmentDAO _stdAlignmentDAO = GoalAlignmentDAO.getInstance();
  private final StandardDocumentDAO _docDAO = StandardDocumentDAO.getInstance();
  private final StandardDisciplineDAO _disciplineDAO = StandardDisciplineDAO.getInstance();
  private final StandardDocumentSetDAO _docSetDAO = StandardDocumentSetDAO.getInstance();
  private final StandardSubDocumentDAO _subDocDAO = StandardSubDocumentDAO.getInstance();
  private final StandardProviderDAO _providerDAO = StandardProviderDAO.getInstance();
  private final StandardSubDocumentAssociationDAO _associationDAO = 
    StandardSubDocumentAssociationDAO.getInstance();
  private final StandardDocumentMapDAO _docMapDAO = StandardDocumentMapDAO.getInstance();
  private final StandardMapDAO _stdMapDAO = StandardMapDAO.getInstance();
  private final StandardMapSettingsDAO _settingsDAO = StandardMapSettingsDAO.getInstance();
  /**
   * Built directly with its constructor, unlike the other DAOs, which come from getInstance.
   */
  private final StandardSubDocumentAssociationUIDDAO _associationUIDDAO = 
    new StandardSubDocumentAssociationUIDDAO();
  
  // ---------- Others ----------- //
  private final AlignmentManagerEx _alignmentManager = AlignmentManagerExFactory.getInstance();
  private final FullTextSearchService _fullTextSearch = FullTextSearchServiceFactory.getInstance();
  private final ContentAlignmentDAO _alignmentDAO = ContentAlignmentDAO.getInstance();
  /**
   * An anonymous subclass bound to the bb/goal plug-in, returned as is by getLocalizationUtil.
   */
  private final PluginLocalizationUtil _localizationUtil = new PluginLocalizationUtil(
      "bb", "goal")
  {};
}
