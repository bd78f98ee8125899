/*
 * Shared, mutable state for one document import, created by DocumentImportHandler and passed to
 * DocumentImportHelper. It holds the entity currently being built at each level (provider,
 * discipline, set, document, sub-document, standard), a matching old slot for each, lookup maps,
 * counters, default dates and the import timestamp. Nothing here checks values or the order of
 * calls; the handler's element sequence decides what is set and when.
 */
package blackboard.plugin.goal.archive;

import blackboard.persist.Id;
import blackboard.plugin.goal.LearningStandard;
import blackboard.plugin.goal.StandardDiscipline;
import blackboard.plugin.goal.StandardDocument;
import blackboard.plugin.goal.StandardDocumentSet;
import blackboard.plugin.goal.StandardProvider;
import blackboard.plugin.goal.StandardSubDocument;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

final class DocumentImportStatus
{
  private final DocumentImportResult _documentImportResult;
  /**
   * The map getters below return these live maps, not copies, so any entry added through them
   * stays visible to every later call in the same import.
   */
  private final Map<String, GradeRange> _gradeRangesByCode = new HashMap();
  private final Map<Id, Integer> _stdHierarchy = new HashMap();
  private final Calendar _importDate;
  private final Map<Id, Id> _idMap = new HashMap();
  private final Map<Id, StandardSubDocument> _subDocCache = new HashMap();
  private String _vendor;
  /**
   * Starts at 0 and changes only through its setter, so any stepping from one standard to the next
   * is done by the caller.
   */
  private int _stdDisplayOrder = 0;
  private StandardProvider _provider;
  private StandardProvider _oldProvider;
  private StandardDiscipline _discipline;
  private StandardDiscipline _oldDiscipline;
  private StandardDocumentSet _docSet;
  private StandardDocumentSet _oldDocSet;
  private StandardDocument _doc;
  private StandardDocument _oldDoc;
  private StandardSubDocument _subDoc;
  private StandardSubDocument _oldSubDoc;
  private LearningStandard _std;
  private LearningStandard _oldStd;
  /**
   * Both default dates stay null until a caller sets them.
   */
  private Calendar _defaultPublicationYear;
  private Calendar _defaultRevisionDate;
  /**
   * Both counters start at 0 and change only by replacement through their setters, so counting is
   * the caller's job, e.g. setNewStdCount(getNewStdCount() + 1).
   */
  private int _newStdCount = 0;
  private int _updatedStdCount = 0;
  
  DocumentImportStatus(DocumentImportResult documentImportResult)
  {
    this._documentImportResult = documentImportResult;
    this._importDate = Calendar.getInstance();
    // Milliseconds are zeroed so the import date has whole-second precision: a clock reading of
    // 10:15:30.742 is kept as 10:15:30.000, and this one value serves the whole import.
    this._importDate.set(Calendar.MILLISECOND, 0);
  }
  
  String getVendor()
  {
    return this._vendor;
  }
  
  void setVendor(String vendor)
  {
    this._vendor = vendor;
  }
  
  StandardProvider getProvider()
  {
    return this._provider;
  }
  
  void setProvider(StandardProvider provider)
  {
    this._provider = provider;
  }
  
  StandardDiscipline getDiscipline()
  {
    return this._discipline;
  }
  
  void setDiscipline(StandardDiscipline discipline)
  {
    this._discipline = discipline;
  }
  
  StandardDocumentSet getDocSet()
  {
    return this._docSet;
  }
  
  void setDocSet(StandardDocumentSet docSet)
  {
    this._docSet = docSet;
  }
  
  StandardDocument getDoc()
  {
    return this._doc;
  }
  
  void setDoc(StandardDocument doc)
  {
    this._doc = doc;
  }
  
  StandardSubDocument getSubDoc()
  {
    return this._subDoc;
  }
  
  void setSubDoc(StandardSubDocument subDoc)
  {
    this._subDoc = subDoc;
  }
  
  LearningStandard getStd()
  {
    return this._std;
  }
  
  void setStd(LearningStandard std)
  {
    this._std = std;
  }
  
  /**
   * The old-entity accessors are public while the current-entity ones are package-private; each
   * old slot is separate from its current counterpart and starts null.
   */
  public StandardProvider getOldProvider()
  {
    return this._oldProvider;
  }
  
  public void setOldProvider(StandardProvider oldProvider)
  {
    this._oldProvider = oldProvider;
  }
  
  public StandardDiscipline getOldDiscipline()
  {
    return this._oldDiscipline;
  }
  
  public void setOldDiscipline(StandardDiscipline oldDiscipline)
  {
    this._oldDiscipline = oldDiscipline;
  }
  
  public StandardDocumentSet getOldDocSet()
  {
    return this._oldDocSet;
  }
  
  public void setOldDocSet(StandardDocumentSet oldDocSet)
  {
    this._oldDocSet = oldDocSet;
  }
  
  public StandardDocument getOldDoc()
  {
    return this._oldDoc;
  }
  
  public void setOldDoc(StandardDocument oldDoc)
  {
    this._oldDoc = oldDoc;
  }
  
  public StandardSubDocument getOldSubDoc()
  {
    return this._oldSubDoc;
  }
  
  public void setOldSubDoc(StandardSubDocument oldSubDoc)
  {
    this._oldSubDoc = oldSubDoc;
  }
  
  public LearningStandard getOldStd()
  {
    return this._oldStd;
  }
  
  public void setOldStd(LearningStandard oldStd)
  {
    this._oldStd = oldStd;
  }
  
  Calendar getDefaultPublicationYear()
  {
    return this._defaultPublicationYear;
  }
  
  void setDefaultPublicationYear(Calendar defaultPublicationYear)
  {
    this._defaultPublicationYear = defaultPublicationYear;
  }
  
  Calendar getDefaultRevisionDate()
  {
    return this._defaultRevisionDate;
  }
  
  void setDefaultRevisionDate(Calendar defaultRevisionDate)
  {
    this._defaultRevisionDate = defaultRevisionDate;
  }
  
  int getStdDisplayOrder()
  {
    return this._stdDisplayOrder;
  }
  
  void setStdDisplayOrder(int stdDisplayOrder)
  {
    this._stdDisplayOrder = stdDisplayOrder;
  }
  
  public int getNewStdCount()
  {
    return this._newStdCount;
  }
  
  public void setNewStdCount(int newStdCount)
  {
    this._newStdCount = newStdCount;
  }
  
  public int getUpdatedStdCount()
  {
    return this._updatedStdCount;
  }
  
  public void setUpdatedStdCount(int updatedStdCount)
  {
    this._updatedStdCount = updatedStdCount;
  }
  
  DocumentImportResult getDocumentImportResult()
  {
    return this._documentImportResult;
  }
  
  /**
   * Returns the live map, so callers add to and read from the same instance this status holds.
   */
  Map<String, GradeRange> getGradeRangesByCode()
  {
    return this._gradeRangesByCode;
  }
  
  Map<Id, Id> getIdMap()
  {
    return this._idMap;
  }
  
  Map<Id, Integer> getStdHierarchy()
  {
    return this._stdHierarchy;
  }
  
  Map<Id, StandardSubDocument> getSubDocCache()
  {
    return this._subDocCache;
  }
  
  /**
   * Every call returns the same Calendar, so a caller that changes it changes the import date for
   * the rest of the import.
   */
  Calendar getImportDate()
  {
    return this._importDate;
  }
}
