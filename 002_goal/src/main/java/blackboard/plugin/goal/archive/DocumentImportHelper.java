/*
 * Imports one learning-standards document from parsed XML into the database. Each load method
 * turns one element's SAX attributes into an entity and stores it in the shared
 * DocumentImportStatus. It reuses the id of any existing record found by code or batch UID, and
 * otherwise assigns a temporary XmlId. The save methods persist those entities and log what was
 * created or changed, and finishDoc then removes sub-documents and standards picked out by
 * document id and import date. Later calls read ids that earlier ones left in the status, so the
 * provider and document must be loaded before their sub-documents, and sub-documents before their
 * standards. Standards whose parent comes later in the XML carry a placeholder parent id, which is
 * resolved at save time through an id map that persisting fills in.
 */
package blackboard.plugin.goal.archive;

import blackboard.base.BundledMessageException;
import blackboard.data.Identifiable;
import blackboard.persist.Id;
import blackboard.persist.KeyNotFoundException;
import blackboard.persist.PersistenceException;
import blackboard.persist.PersistenceRuntimeException;
import blackboard.persist.PkId;
import blackboard.persist.XmlId;
import blackboard.persist.dao.DAO;
import blackboard.persist.impl.mapping.EnumValueMappingHelper;
import blackboard.platform.fulltextsearch.impl.FullTextSearchServiceImpl.FullTextEventType;
import blackboard.platform.log.LogService.Verbosity;
import blackboard.plugin.goal.LearningStandard;
import blackboard.plugin.goal.LearningStandardManagerExFactory;
import blackboard.plugin.goal.LearningStandardVO;
import blackboard.plugin.goal.StandardDiscipline;
import blackboard.plugin.goal.StandardDocument;
import blackboard.plugin.goal.StandardDocumentSet;
import blackboard.plugin.goal.StandardProvider;
import blackboard.plugin.goal.StandardSubDocument;
import blackboard.plugin.goal.impl.LearningStandardDAO;
import blackboard.plugin.goal.impl.StandardDisciplineDAO;
import blackboard.plugin.goal.impl.StandardDocumentDAO;
import blackboard.plugin.goal.impl.StandardDocumentSetDAO;
import blackboard.plugin.goal.impl.StandardProviderDAO;
import blackboard.plugin.goal.impl.StandardSubDocumentDAO;
import blackboard.util.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;

final class DocumentImportHelper extends XmlImportHelper
{
  /**
   * DAO singletons fetched once per helper; every lookup and persist below goes through these
   * fields.
   */
  private final StandardProviderDAO _providerDAO = StandardProviderDAO
      .getInstance();
  private final StandardDisciplineDAO _disciplineDAO = StandardDisciplineDAO
      .getInstance();
  private final StandardDocumentSetDAO _docSetDAO = StandardDocumentSetDAO
      .getInstance();
  private final StandardDocumentDAO _docDAO = StandardDocumentDAO.getInstance();
  private final StandardSubDocumentDAO _subDocDAO = StandardSubDocumentDAO
      .getInstance();
  private final LearningStandardDAO _stdDAO = LearningStandardDAO.getInstance();

  /**
   * Shared state that carries entities, old versions, counters, caches and the id map from the
   * load calls to the save calls.
   */
  private final DocumentImportStatus _status;

  DocumentImportHelper(DocumentImportStatus status)
  {
    // The base helper logs into the import result's log, so all messages below end up in that one
    // import log.
    super(status.getDocumentImportResult().getImportResult().getLog());
    _status = status;

    Calendar importDate = _status.getImportDate();

    // clear() drops every field, so only the year remains: the default publication date is
    // midnight on January 1 of the import year.
    Calendar defaultPublicationYear = Calendar.getInstance();
    defaultPublicationYear.clear();
    defaultPublicationYear.set(Calendar.YEAR, importDate.get(Calendar.YEAR));
    _status.setDefaultPublicationYear(defaultPublicationYear);

    // Keeps the import day but not its time of day, so the default revision date is midnight at
    // the start of the import date.
    Calendar defaultRevisionDate = Calendar.getInstance();
    defaultRevisionDate.clear();
    defaultRevisionDate.set(Calendar.YEAR, importDate.get(Calendar.YEAR));
    defaultRevisionDate.set(Calendar.MONTH, importDate.get(Calendar.MONTH));
    defaultRevisionDate
        .set(Calendar.DAY_OF_MONTH, importDate.get(Calendar.DAY_OF_MONTH));
    _status.setDefaultRevisionDate(defaultRevisionDate);
  }

// Load

  void loadProvider(Attributes attributes)
  {
    StandardProvider provider = new StandardProvider();
    provider.setCountry(attributes.getValue(XmlConstants.COUNTRY_CODE));
    provider.setCode(attributes.getValue(XmlConstants.ORG_CODE));

    Id id;

    // Reusing the stored provider's id makes the later persist update that row instead of
    // inserting a duplicate; the old object is kept for comparison.
    try
    {
      StandardProvider oldProvider = _providerDAO.getByCode(provider.getCode());
      _status.setOldProvider(oldProvider);
      id = oldProvider.getId();
    }
    catch (KeyNotFoundException ex)
    {
      // The old provider is reset explicitly because the status is shared and could still hold one
      // from an earlier element.
      _status.setOldProvider(null);
      id = XmlId.newId(StandardProvider.DATA_TYPE);
    }

    provider.setId(id);
    _status.setProvider(provider);
  }

  void loadDiscipline(Attributes attributes)
  {
    StandardDiscipline discipline = new StandardDiscipline();
    discipline.setCode(attributes.getValue(XmlConstants.CODE));

    Id id;

    // Same reuse-or-new-XmlId scheme as loadProvider, keyed on the discipline code.
    try
    {
      StandardDiscipline oldDiscipline = _disciplineDAO.getByCode(discipline
          .getCode());
      _status.setOldDiscipline(oldDiscipline);
      id = oldDiscipline.getId();
    }
    catch (KeyNotFoundException ex)
    {
      _status.setOldDiscipline(null);
      id = XmlId.newId(StandardDiscipline.DATA_TYPE);
    }

    discipline.setId(id);
    _status.setDiscipline(discipline);
  }

  void loadDocSet(Attributes attributes)
  {
    StandardDocumentSet docSet = new StandardDocumentSet();
    docSet.setBatchUid(attributes.getValue(XmlConstants.UID));
    // Needs loadProvider to have run first, or getProvider() returns nothing to read an id from.
    docSet.setProviderId(_status.getProvider().getId());
    // Takes whatever vendor is in the status at this point; loadDoc is the only method here that
    // sets it.
    docSet.setVendor(_status.getVendor());

    Id id;

    try
    {
      StandardDocumentSet oldDocSet = _docSetDAO.getByBatchUid(docSet
          .getBatchUid());
      _status.setOldDocSet(oldDocSet);
      id = oldDocSet.getId();
    }
    catch (KeyNotFoundException ex)
    {
      _status.setOldDocSet(null);
      id = XmlId.newId(StandardDocumentSet.DATA_TYPE);
    }

    docSet.setId(id);
    _status.setDocSet(docSet);
  }

  void loadDoc(Attributes attributes)
  {
    StandardDocument doc = new StandardDocument();
    doc.setBatchUid(attributes.getValue(XmlConstants.UID));

    // Year and revision date are parsed with the base class parsers, and the defaults built in the
    // constructor are passed along as fallbacks.
    doc.setPublicationDate(getCalendar(_yearParser,
        attributes.getValue(XmlConstants.YEAR), _status.getDefaultPublicationYear()));
    doc.setLastUpdateDate(getCalendar(_dateParser,
        attributes.getValue(XmlConstants.REVISION_DATE), _status.getDefaultRevisionDate()));
    // Status precedence: a status forced on the import result wins, then the XML STATUS attribute
    // mapped to the enum, then INACTIVE when neither yields a value.
    StandardDocument.Status status = _status.getDocumentImportResult().getStatus();
    if (status == null)
    {
      status = EnumValueMappingHelper.getEnum(StandardDocument.Status.class,
          attributes.getValue(XmlConstants.STATUS));
      if (status == null)
      {
        status = StandardDocument.Status.INACTIVE;
      }
    }
    doc.setStatus(status);
    doc.setImportDate(_status.getImportDate());
    doc.setEditable(getBoolean(attributes.getValue(XmlConstants.EDITABLE), false));

    Id id;
    // Finding an existing document marks the whole import as an update; loadSubDoc, loadStd, the
    // save methods and finishDoc all branch on that flag.
    try
    {
      StandardDocument oldDoc = _docDAO.getByBatchUid(doc.getBatchUid());
      _status.setOldDoc(oldDoc);
      id = oldDoc.getId();
      _status.getDocumentImportResult().setUpdate(true);
    }
    catch (KeyNotFoundException ex)
    {
      _status.setOldDoc(null);
      id = XmlId.newId(StandardDocument.DATA_TYPE);
    }
    doc.setId(id);
    _status.setDoc(doc);

    // The document's provider UID becomes the vendor that a later loadDocSet copies onto the
    // document set.
    _status.setVendor(attributes.getValue(XmlConstants.UID_PROVIDER));

    _status.getDocumentImportResult().setBatchUid(doc.getBatchUid());

    _logger.log(Verbosity.INFORMATION, _standardBundle,
        _status.getOldDoc() == null ? "import_log.created_doc"
            : "import_log.updated_doc", doc.getBatchUid());
  }

  void loadSubDoc(Attributes attributes)
  {
    StandardSubDocument subDoc = new StandardSubDocument();
    subDoc.setBatchUid(attributes.getValue(XmlConstants.UID));
    subDoc.setImportDate(_status.getImportDate());
    // The sub-document is tied to the document that loadDoc stored, so loadDoc must precede this
    // call.
    subDoc.setDocId(_status.getDoc().getId());

    // Sub-documents are visible unless the attribute says otherwise.
    subDoc.setVisible(getBoolean(attributes.getValue(XmlConstants.VISIBLE), true));

    StandardSubDocument oldSubDoc;

    try
    {
      oldSubDoc = _subDocDAO.getByBatchUid(subDoc.getBatchUid());
      _status.setOldSubDoc(oldSubDoc);
    }
    catch (KeyNotFoundException ex)
    {
      oldSubDoc = null;
    }
    // Stores null on a miss as well, so no stale old sub-document survives from an earlier
    // element.
    _status.setOldSubDoc(oldSubDoc);

    Id id;

    if (oldSubDoc == null)
    {
      id = XmlId.newId(StandardSubDocument.DATA_TYPE);
    }
    else
    {
      id = oldSubDoc.getId();

      // An existing sub-document is only accepted when its document is being updated; in a fresh
      // import a matching UID is an error.
      if (!_status.getDocumentImportResult().isUpdate())
      {
        throw new BundledMessageException("learning_standard",
            "import_log.sub_doc_error.not_update", new String[] {
            oldSubDoc.getBatchUid(), oldSubDoc.getTitle() });
      }

      // A sub-document may not move from another document into this one.
      if (!oldSubDoc.getDocId().equals(subDoc.getDocId()))
      {
        throw new BundledMessageException("learning_standard",
            "import_log.sub_doc_error.cross_doc_update", new String[] {
            oldSubDoc.getBatchUid(), oldSubDoc.getTitle() });
      }
    }

    subDoc.setId(id);

    _status.setSubDoc(subDoc);
  }

  void loadStd(Attributes attributes)
  {
    LearningStandard std = new LearningStandard();
    std.setBatchUid(attributes.getValue(XmlConstants.UID));
    std.setStandardType(attributes.getValue(XmlConstants.LABEL));

    LearningStandard.Status status;
    // LINKABLE is first matched as an enum name; if that fails it is read as a boolean, so an
    // absent or false value gives Restricted and true gives Active.
    String statusString = attributes.getValue(XmlConstants.LINKABLE);
    status = EnumValueMappingHelper.getEnum(LearningStandard.Status.class,
        statusString);
    if (status == null)
    {
      status = getBoolean(statusString, false) ? LearningStandard.Status.Active
          : LearningStandard.Status.Restricted;
    }
    std.setStatus(status);

    // Editable defaults to the owning document's editable flag.
    std.setEditable(getBoolean(attributes.getValue(XmlConstants.EDITABLE), _status.getDoc().isEditable()));
    std.setStem(attributes.getValue(XmlConstants.STEM));

    std.setDocNum(attributes.getValue(XmlConstants.DOC_NUM));
    std.setImportDate(_status.getImportDate());
    std.setSubDocId(_status.getSubDoc().getId());

    // The counter runs across the whole import, so with an interval of N the standards get orders
    // N, 2N, 3N and so on, in XML order.
    int displayOrder = _status.getStdDisplayOrder() + LearningStandard.DISPLAY_ORDER_DEFAULT_INTERVAL;
    _status.setStdDisplayOrder(displayOrder);
    std.setDisplayOrder(displayOrder);

    // Parent now
    String parentUid = attributes.getValue(XmlConstants.PARENT_UID);
    // A parent found in the database gives this standard a real parent id and a layer one deeper
    // than the parent's.
    if (StringUtil.notEmpty(parentUid))
    {

      LearningStandard parentStd;
      try
      {
        parentStd = _stdDAO.getByBatchUid(parentUid);
      }
      catch (KeyNotFoundException e)
      {
        parentStd = null;
      }

      if (parentStd != null)
      {
        // Parent has already been loaded and saved
        Id parentId = parentStd.getId();
        std.setParentId(parentId);
        std.setLayer(parentStd.getLayer() + 1);
      }
      else
      {
        // Parent has not been loaded yet. Leave the parent id as an XmlId for
        // now
        try
        {
          // Placeholder parent built from the parent's UID; saveStd swaps it for the persisted id
          // once the parent has been saved, and the layer stays unset here.
          std.setParentId(XmlId.generateId(LearningStandard.DATA_TYPE, parentUid));
        }
        catch (PersistenceException e)
        {
          throw new PersistenceRuntimeException(e);
        }
        // We won't be able to set layer until the parent is loaded
      }
    }
    else
    {
      // Top-level standards carry UNSET_ID, which saveStd treats as having no parent.
      std.setParentId(Id.UNSET_ID);
    }

    LearningStandard oldStd;
    try
    {
      oldStd = _stdDAO.getByBatchUid(std.getBatchUid());
    }
    catch (KeyNotFoundException ex)
    {
      oldStd = null;
    }
    _status.setOldStd(oldStd);
    if (oldStd == null)
    {
      try
      {
        // New standards get an XmlId from the same generateId call used for parent placeholders,
        // so the id map key stored when this standard is persisted matches the placeholder held by
        // its children.
        std.setId(XmlId.generateId(LearningStandard.DATA_TYPE, std.getBatchUid()));
      }
      catch (PersistenceException e)
      {
        throw new PersistenceRuntimeException(e);
      }
    }
    else
    {
      // As with sub-documents, an existing standard UID is only allowed when the document is being
      // updated.
      if (!_status.getDocumentImportResult().isUpdate())
      {
        throw new BundledMessageException("learning_standard",
            "import_log.std_error.not_update", new String[] {
            oldStd.getBatchUid(), oldStd.getTitle(), oldStd.getDescription() });
      }

      // Moving a standard between sub-documents is allowed only when the old sub-document belongs
      // to this same document.
      if (!oldStd.getSubDocId().equals(std.getSubDocId()))
      {
        StandardSubDocument oldSubDoc = getSubDoc(oldStd.getSubDocId());
        if (!oldSubDoc.getDocId().equals(_status.getDoc().getId()))
        {
          throw new BundledMessageException("learning_standard",
              "import_log.std_error.cross_doc_update", new String[] {
              oldStd.getBatchUid(), oldStd.getTitle(), oldStd.getDescription() });
        }
      }
      std.setId(oldStd.getId());
      // Preserve extended fields
      std.setExtId(oldStd.getExtId());
      std.setStatus(oldStd.getStatus());

    }

    _status.setStd(std);
  }

  void loadGradeRange(Attributes attributes)
  {
    GradeRange gradeRange = new GradeRange();
    gradeRange.setLowGrade(getInteger(attributes.getValue(XmlConstants.LOW)));
    gradeRange.setHighGrade(getInteger(attributes.getValue(XmlConstants.HIGH)));
    gradeRange.setCode(attributes.getValue(XmlConstants.CODE));

    // Ranges are keyed by code, so a repeated code replaces the earlier range.
    _status.getGradeRangesByCode().put(gradeRange.getCode(), gradeRange);
  }

// Save

  void saveGradeRange(String code)
  {
    // Looks up a range that an earlier loadGradeRange stored under this code; an unknown code is
    // an error.
    GradeRange gradeRange = _status.getGradeRangesByCode().get(code);
    if (gradeRange == null)
    {
      throw new BundledMessageException("learning_standard",
          "import_log.missing_grade_range",
          new String[] { getDisplayString(code) });
    }

    StandardSubDocument subDoc = _status.getSubDoc();

    // Only changes the in-memory sub-document, so this must run before saveSubDoc to be persisted.
    subDoc.setHighGrade(gradeRange.getHighGrade());
    subDoc.setLowGrade(gradeRange.getLowGrade());
  }

  void saveProvider()
  {
    StandardProvider provider = _status.getProvider();
    // Checked before persisting, because persisting a new record replaces its XmlId
    // (persistStandard relies on the same thing).
    boolean existing = isPersistedId(provider.getId());
    _providerDAO.persist(provider);

    _logger.log(Verbosity.INFORMATION, _standardBundle,
        existing ? "import_log.updated_provider" : "import_log.created_provider",
        provider.getCode(), provider.getCountry(), provider.getTitle());
  }

  void saveDiscipline()
  {
    StandardDiscipline discipline = _status.getDiscipline();

    boolean existing = isPersistedId(discipline.getId());
    _disciplineDAO.persist(discipline);

    _logger.log(Verbosity.INFORMATION, _standardBundle,
        existing ? "import_log.updated_discipline"
            : "import_log.created_discipline", discipline.getCode(),
        discipline.getTitle());
  }

  void saveDocSet()
  {
    StandardDocumentSet docSet = _status.getDocSet();

    boolean existing = isPersistedId(docSet.getId());
    _docSetDAO.persist(docSet);

    _logger.log(Verbosity.INFORMATION, _standardBundle,
        existing ? "import_log.updated_doc_set" : "import_log.created_doc_set",
        docSet.getBatchUid(), docSet.getTitle());
  }

  void saveDoc()
  {
    StandardDocument doc = _status.getDoc();
    // Links the document to the set and discipline ids now in the status, so saveDocSet and
    // saveDiscipline must run first or the document gets their temporary XmlIds.
    doc.setDocSetId(_status.getDocSet().getId());
    doc.setDisciplineId(_status.getDiscipline().getId());

    _docDAO.persist(doc);

    // Records the document's id after persist, which is the persisted id for a new document.
    _status.getDocumentImportResult().setId(doc.getId());
  }

  void saveSubDoc()
  {
    StandardSubDocument subDoc = _status.getSubDoc();

    boolean existing = isPersistedId(subDoc.getId());

    try
    {
      _subDocDAO.persist(subDoc);

      // Change logging happens only on updates; a fresh import gets no per-sub-document messages.
      if (_status.getDocumentImportResult().isUpdate())
      {
        if (existing)
        {
          logUpdatedSubDoc(_status.getOldSubDoc(), subDoc);
        }
        else
        {
          logNewSubDoc(subDoc);
        }
      }
    }
    catch (RuntimeException ex)
    {
      _logger.log(Verbosity.ERROR, ex, _standardBundle,
          "import_log.unknown_sub_doc_error", subDoc.getBatchUid(),
          subDoc.getTitle());
      throw ex;
    }
    catch (Exception ex)
    {
      _logger.log(Verbosity.ERROR, ex, _standardBundle,
          "import_log.unknown_sub_doc_error", subDoc.getBatchUid(),
          subDoc.getTitle());
      throw new RuntimeException(ex);
    }
  }

  void saveStd()
  {
    LearningStandard std = _status.getStd();
    boolean existing = isPersistedId(std.getId());

    StandardProvider provider = _status.getProvider();
    // Title is "provider pair : description", built from the common bundle's pair patterns; a null
    // description becomes empty and one longer than 100 characters is cut to 100 by
    // StringUtil.truncate.
    String providerId = _commonSystemBundle.getString("common.pair.paren",
        new String[] { provider.getCode(), provider.getCountry() });

    String description = std.getDescription();
    if (description == null)
    {
      description = "";
    }
    else if (description.length() > 100)
    {
      description = StringUtil.truncate(description, 100);
    }

    std.setTitle(_commonSystemBundle.getString("common.pair.colon",
        new String[] { providerId, description }));

    try
    {
      Id parentId = std.getParentId();
      // Only standards with a set parent id are checked; top-level ones skip straight to persist.
      if (parentId != null && parentId.isSet())
      {

        // A placeholder parent resolves only if the parent was persisted earlier in this import
        // and so left an entry in the id map; otherwise the parent is reported missing.
        if (parentId instanceof XmlId)
        {
          // Parent was an XmlId when the object was first loaded. This means it
          // was not loaded yet.
          Id newId = getMappedId(parentId);
          if (!isPersistedId(newId))
          {
            throw new BundledMessageException("learning_standard",
                "import_log.missing_std_parent", new String[] {
                std.getBatchUid(), std.getTitle() });
          }
          parentId = newId;
          std.setParentId(newId);
        }

        // The parent must be on the current ancestor path kept by addToStdHierarchy, which
        // enforces that each child follows its parent and that parent's earlier descendants in
        // document order.
        if (!_status.getStdHierarchy().containsKey(parentId))
        {
          throw new BundledMessageException("learning_standard",
              "import_log.order_hierarchy_mismatch", new String[] {
              std.getBatchUid(), std.getTitle() });
        }
      }

      // Persisting a new standard records its XmlId-to-persisted-id mapping so later children can
      // resolve their placeholders.
      persistStandard(_stdDAO, std);

      if (_status.getDocumentImportResult().isUpdate())
      {
        if (existing)
        {
          if (logUpdatedStd(_status.getOldStd(), std))
          {
            // Only updates that logUpdatedStd reports as real changes are counted.
            _status.setUpdatedStdCount(_status.getUpdatedStdCount() + 1);
          }
        }
        else
        {
          logNewStd(std);
          _status.setNewStdCount(_status.getNewStdCount() + 1);
        }
      }

      // Runs only after a successful persist, so a standard that failed never joins the path and
      // its children then fail the checks above.
      addToStdHierarchy(std.getId(), std.getLayer());
    }
    catch (BundledMessageException ex)
    {
      _logger.log(Verbosity.ERROR, ex);
    }
    catch (Exception ex)
    {
      _logger.log(Verbosity.ERROR, ex, _standardBundle,
          "import_log.unknown_std_error", std.getBatchUid(), std.getTitle());
      throw ex instanceof RuntimeException ? ((RuntimeException)ex)
          : new RuntimeException(ex);
    }
  }

  void finishDoc()
  {
    Id docId = _status.getDoc().getId();
    // Cleanup runs only for documents that are not editable and are being re-imported.
    if (!_status.getDoc().isEditable())
    {
        if ( _status.getDocumentImportResult().isUpdate())
        {
            int deletedStdsCount = 0;
            List<Id> deletedStdIds = new ArrayList<Id>();
            Calendar importDate = _status.getImportDate();

            // Sub-documents of this document are selected by the import date; each one is logged
            // before any deletion.
            List<StandardSubDocument> subDocs = _subDocDAO.getByImportDateForDoc(docId,
                    importDate);
            if (!subDocs.isEmpty())
            {
                for(StandardSubDocument subDoc : subDocs)
                {
                    logDeletedSubDoc(subDoc);
                }
                
                // Their standards are listed before the sub-documents are deleted, so they can
                // still be found, logged and counted.
                List<LearningStandardVO> stdVOs = _stdDAO.getVOsBySubDocImportDateForDoc(docId,
                        importDate);

                deletedStdsCount += stdVOs.size();
                for(LearningStandardVO stdVO : stdVOs)
                {
                    logDeletedStd(stdVO);
                    deletedStdIds.add(stdVO.getStdId());
                }
                
                _subDocDAO.deleteByImportDateForDoc(docId, importDate);
            }

            // A second pass selects standards of this document by the import date in the same way
            // and deletes them too.
            List<LearningStandard> stds = _stdDAO.getByImportDateForDoc(docId,
                    importDate);
            if (!stds.isEmpty())
            {
                deletedStdsCount += stds.size();
                for(LearningStandard std : stds)
                {
                    logDeletedStd(std);
                    deletedStdIds.add(std.getId());
                }

                _stdDAO.deleteByImportDateForDoc(docId, importDate);
            }
            // Every deleted standard id from both passes goes to the full-text index, and the call
            // is made even when the list is empty.
            LearningStandardManagerExFactory.getInstance().updateIndex(FullTextEventType.Delete, deletedStdIds);
            
            // Summary counts: new and updated come from saveStd, deleted from the two passes
            // above.
            _logger.log(Verbosity.INFORMATION, _standardBundle,
                    "import_log.std.new_count", Integer.toString(_status.getNewStdCount()));
            _logger.log(Verbosity.INFORMATION, _standardBundle,
                    "import_log.std.update_count", Integer
                            .toString(_status.getUpdatedStdCount()));
            _logger.log(Verbosity.INFORMATION, _standardBundle,
                    "import_log.std.delete_count", Integer
                               .toString(deletedStdsCount));
        }
    }    
  }

// Logging

  private void logNewStd(LearningStandard std)
  {
    _logger.log(Verbosity.INFORMATION, _standardBundle, "import_log.std.new",
        std.getBatchUid(), std.getTitle(), std.getDescription());
  }

  @edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "NP_LOAD_OF_KNOWN_NULL_VALUE", justification = "The method appendMessage handles NULL correctly")
  private boolean logUpdatedStd(LearningStandard oldStd, LearningStandard newStd)
  {
    // buf stays null until the first difference, so a null result means nothing changed and the
    // method returns false.
    String buf = null;

    // Text fields are compared ignoring case, so a change only in letter case is not reported.
    if (!isEqualIgnoreCase(oldStd.getDescription(), newStd.getDescription()))
    {
      buf = appendMessage(buf, _standardBundle
          .getString("import_log.std_update.description",
          new String[] { oldStd.getDescription(), newStd.getDescription() }));
    }
    if (!isEqualIgnoreCase(oldStd.getDocNum(), newStd.getDocNum()))
    {
      buf = appendMessage(buf, _standardBundle.getString(
          "import_log.std_update.doc_num", new String[] {
          getDisplayString(oldStd.getDocNum()),
          getDisplayString(newStd.getDocNum()) }));
    }
    if (!isEqualIgnoreCase(oldStd.getLabel(), newStd.getLabel()))
    {
      buf = appendMessage(buf, _standardBundle.getString(
          "import_log.std_update.label", new String[] {
          getDisplayString(oldStd.getLabel()),
          getDisplayString(newStd.getLabel()) }));
    }
    if (!isEqualIgnoreCase(oldStd.getStem(), newStd.getStem()))
    {
      buf = appendMessage(buf, _standardBundle.getString(
          "import_log.std_update.stem", new String[] {
          getDisplayString(oldStd.getStem()),
          getDisplayString(newStd.getStem()) }));
    }
    // isEqualOrUnset is used for ids, so any pair it treats as equal or unset is not reported as a
    // move.
    if (!isEqualOrUnset(oldStd.getSubDocId(), newStd.getSubDocId()))
    {
      StandardSubDocument oldSubDoc = getSubDoc(oldStd.getSubDocId());
      StandardSubDocument newSubDoc = getSubDoc(newStd.getSubDocId());

      buf = appendMessage(buf, _standardBundle.getString(
          "import_log.std_update.sub_doc", new String[] {
          oldSubDoc.getBatchUid(), oldSubDoc.getTitle(),
          newSubDoc.getBatchUid(), newSubDoc.getTitle() }));
    }
    if (!isEqualOrUnset(oldStd.getParentId(), newStd.getParentId()))
    {
      LearningStandard oldParent, newParent;
      try
      {
        // Only persisted parent ids are loaded; unset or unresolved ids count as top level (null).
        oldParent = isPersistedId(oldStd.getParentId()) ? _stdDAO
            .loadById(oldStd.getParentId()) : null;
        newParent = isPersistedId(newStd.getParentId()) ? _stdDAO
            .loadById(newStd.getParentId()) : null;
      }
      catch (KeyNotFoundException ex)
      {
        // These are loaded items, so they should be found
        throw new RuntimeException(ex);
      }

      // A null old parent means the standard moved from top level under the new parent, and a null
      // new parent means it moved to top level.
      if (oldParent == null)
      {
        buf = appendMessage(buf, _standardBundle.getString(
            "import_log.std_update.moved_from_top_level", new String[] {
            newParent.getBatchUid(), newParent.getTitle() }));
      }
      else if (newParent == null)
      {
        buf = appendMessage(buf, _standardBundle.getString(
            "import_log.std_update.moved_to_top_level", new String[] {
            oldParent.getBatchUid(), oldParent.getTitle() }));
      }
      else
      {
        buf = appendMessage(buf, _standardBundle.getString(
            "import_log.std_update.different_parent", new String[] {
            oldParent.getBatchUid(), oldParent.getTitle(),
            newParent.getBatchUid(), newParent.getTitle() }));
      }
    }

    if (buf != null)
    {
      _logger.log(Verbosity.INFORMATION, _standardBundle,
          "import_log.std.update", oldStd.getBatchUid(), buf);
      return true;
    }
    return false;
  }

  private void logDeletedStd(LearningStandard std)
  {
    _logger.log(Verbosity.INFORMATION, _standardBundle, "import_log.std.delete",
        std.getBatchUid(), std.getTitle());
  }
  
  /**
   * Variant for standards removed along with their sub-document, naming that sub-document in the
   * message.
   */
  private void logDeletedStd(LearningStandardVO stdVO)
  {
    _logger.log(Verbosity.INFORMATION, _standardBundle, "import_log.std.deleted_sub_doc",
                stdVO.getStdBatchUid(), stdVO.getStdTitle(),
                stdVO.getSubDocBatchUid(), stdVO.getSubDocTitle());
  }

  private void logNewSubDoc(StandardSubDocument subDoc)
  {
    _logger.log(Verbosity.INFORMATION, _standardBundle, "import_log.sub_doc.new",
        subDoc.getBatchUid(), subDoc.getTitle());
  }

  @edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "NP_LOAD_OF_KNOWN_NULL_VALUE", justification = "The method appendMessage handles NULL correctly")
  private boolean logUpdatedSubDoc(StandardSubDocument oldSubDoc,
      StandardSubDocument newSubDoc)
  {
    String buf = null;

    if (!isEqualIgnoreCase(oldSubDoc.getTitle(), newSubDoc.getTitle()))
    {
      buf = appendMessage(buf, _standardBundle.getString(
          "import_log.sub_doc_update.title", new String[] {
          oldSubDoc.getTitle(), newSubDoc.getTitle() }));
    }

    // Any change to either grade bound logs both old and new ranges.
    if (oldSubDoc.getLowGrade() != newSubDoc.getLowGrade()
        || oldSubDoc.getHighGrade() != newSubDoc.getHighGrade())
    {
      buf = appendMessage(buf, _standardBundle.getString(
          "import_log.sub_doc_update.grade_range", new String[] {
          Integer.toString(oldSubDoc.getLowGrade()),
          Integer.toString(oldSubDoc.getHighGrade()),
          Integer.toString(newSubDoc.getLowGrade()),
          Integer.toString(newSubDoc.getHighGrade()) }));
    }

    if (buf != null)
    {
      _logger.log(Verbosity.INFORMATION, _standardBundle,
          "import_log.sub_doc.update", oldSubDoc.getBatchUid(), buf);
      return true;
    }
    return false;
  }

  private void logDeletedSubDoc(StandardSubDocument subDoc)
  {
    _logger.log(Verbosity.INFORMATION, _standardBundle,
        "import_log.sub_doc.delete",
        subDoc.getBatchUid(), subDoc.getTitle());    
  }
  
// Helpers

  private <T extends Identifiable> void persistStandard(DAO<T> dao, T t)
  {
    // Id captured before persist so a temporary XmlId can be paired with the persisted PkId that
    // replaces it; ids that were already persisted add no map entry.
    Id before = t.getId();

    dao.persist(t);

    if (before != null && before.isSet())
    {
      if (before instanceof XmlId)
      {
        Id after = t.getId();
        if (after != null && after.isSet())
        {
          if (after instanceof PkId)
          {
            _status.getIdMap().put(before, after);
          }
        }
      }
    }
  }

  private void addToStdHierarchy(Id id, int layer)
  {
    Map<Id, Integer> stdHierarchy = _status.getStdHierarchy();
    // Removes every entry at or below the new layer, so the map always holds the path from a root
    // to the latest standard; for example {A:1, B:2, C:3} plus D at layer 2 leaves {A:1, D:2}.
    Iterator<Map.Entry<Id, Integer>> entry = stdHierarchy.entrySet().iterator();
    // Remove any entry that is not above the layer being added
    while (entry.hasNext())
    {
      if (entry.next().getValue() >= layer)
      {
        entry.remove();
      }
    }
    stdHierarchy.put(id, layer);
  }

  private Id getMappedId(Id oldId)
  {
    // Returns the persisted id mapped to an XmlId when one exists; any other id, null, or an
    // unmapped XmlId comes back unchanged.
    if (oldId != null)
    {
      if (oldId instanceof XmlId)
      {
        Id newId = _status.getIdMap().get(oldId);
        if (newId != null)
        {
          return newId;
        }
      }
    }

    return oldId;
  }

  private StandardSubDocument getSubDoc(Id subDocId)
  {
    // The cache lives in the shared status, so each sub-document is loaded from the database at
    // most once per import; an unknown id is rethrown as a RuntimeException.
    Map<Id, StandardSubDocument> subDocCache = _status.getSubDocCache();

    StandardSubDocument subDoc = subDocCache.get(subDocId);
    if (subDoc == null)
    {
      try
      {
        subDoc = _subDocDAO.loadById(subDocId);
      }
      catch (KeyNotFoundException ex)
      {
        throw new RuntimeException(ex);
      }
      
      subDocCache.put(subDocId, subDoc);
    }
    return subDoc;
  }
}
