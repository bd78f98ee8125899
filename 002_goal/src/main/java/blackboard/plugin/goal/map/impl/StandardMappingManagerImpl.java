/*
 * Builds views of the alignment between two standard documents and applies mapping edits. The read
 * paths load the document map, the base standards (from a search), the target standards, the
 * stored maps and the settings rows, then pair each base standard with its mapped targets and its
 * settings in a StandardMapVO. A settings row missing at read time is created with defaults and
 * persisted on the spot. Most public methods first check an entitlement, and edits to maps refresh
 * the document map's update date. Checked exceptions are rethrown wrapped in RuntimeException.
 */
package blackboard.plugin.goal.map.impl;

import blackboard.persist.Id;
import blackboard.persist.KeyNotFoundException;
import blackboard.plugin.goal.LearningStandard;
import blackboard.plugin.goal.LearningStandardEntitlement;
import blackboard.plugin.goal.LearningStandardManagerEx;
import blackboard.plugin.goal.LearningStandardManagerExFactory;
import blackboard.plugin.goal.LearningStandardVO;
import blackboard.plugin.goal.impl.LearningStandardDAO;
import blackboard.plugin.goal.map.AlignmentCopier;
import blackboard.plugin.goal.map.AlignmentCopierResult;
import blackboard.plugin.goal.map.StandardDocumentMap;
import blackboard.plugin.goal.map.StandardDocumentMapVO;
import blackboard.plugin.goal.map.StandardMap;
import blackboard.plugin.goal.map.StandardMapSettings;
import blackboard.plugin.goal.map.StandardMapType;
import blackboard.plugin.goal.map.StandardMapVO;
import blackboard.plugin.goal.map.StandardMapVOQueryCriteria;
import blackboard.plugin.goal.map.StandardMappingManagerEx;
import blackboard.plugin.goal.search.LearningStandardSearchQuery;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.lucene.queryParser.ParseException;

public class StandardMappingManagerImpl implements StandardMappingManagerEx
{
  /**
   * References to the DAO singletons; the manager keeps no other state.
   */
  private final LearningStandardDAO _stdDAO = LearningStandardDAO.getInstance();
  private final StandardMapDAO _stdMapDAO = StandardMapDAO.getInstance();
  private final StandardMapSettingsDAO _settingsDAO = StandardMapSettingsDAO.getInstance();
  private final StandardDocumentMapDAO _docMapDAO = StandardDocumentMapDAO.getInstance();
  private final StandardDocumentMapLogDAO _docMapLogDAO = StandardDocumentMapLogDAO.getInstance();
  
  public StandardDocumentMapVO getDocumentMapVO(Id baseDocId, Id targetDocId, StandardMapVOQueryCriteria searchCriteria)
  {
    try {
      StandardDocumentMapVO docMapVO = _docMapDAO.getVOByDocId(baseDocId, targetDocId, true);
      // The entitlement is checked after the document map lookup, so a lookup failure is raised
      // before any entitlement failure.
      LearningStandardEntitlement.CREATE_MAP.checkEntitlement();
      
      Id docMapId = docMapVO.getDocMapId();

      // Base standards come from the search index, so keyword, standard types and learning levels
      // narrow the rows returned; no hits means an empty result.
      List<LearningStandardVO> baseStds = getStdVOsByDocId(baseDocId, searchCriteria);
      

      List<LearningStandardVO> targetStds = _stdDAO.getVOsByDocId(targetDocId);
      Map<Id,LearningStandardVO> targetStdsMap = createTargetStdsMap(targetStds);
      
      List<StandardMap> stdMaps = _stdMapDAO.getByDocMapId(docMapId);
      Map<Id,List<LearningStandardVO>> baseToTargetMap =
          createBaseToTargetStdMap(stdMaps,
              targetStdsMap, docMapVO.isReversed());
      
      // Fetches all settings of the base document in one query; passing the resulting map to
      // createStdMapVO avoids a lookup per standard.
      List<StandardMapSettings> settings = _settingsDAO.getByDocMapAndBaseDocId(docMapId, baseDocId);
      Map<Id, StandardMapSettings> settingsMap =  createSettingsMap(settings);
      
      Set<StandardMapType> mapTypesFilter = searchCriteria.getMapTypes();
      StandardMapSettings.CopyType copyTypeFilter = searchCriteria.getCopyType();
      Boolean confirmedFilter = searchCriteria.getConfirmed();
      List<StandardMapVO> stdMapVOs = new ArrayList<StandardMapVO>(baseStds.size());

      for (LearningStandardVO baseStd : baseStds)
      {
        StandardMapVO stdMapVO = createStdMapVO(baseToTargetMap, settingsMap, baseStd, docMapId);
        // An empty map type set means any type, and a null copy type or confirmed filter means no
        // filtering on it. Example: copy type AUTOMATIC with confirmed null keeps every automatic
        // row of an allowed type. Settings created inside createStdMapVO stay persisted even when
        // the row is filtered out.
        if ((mapTypesFilter.isEmpty()) || (mapTypesFilter.contains(stdMapVO.getType())))
        {

          if (((copyTypeFilter == null) || (stdMapVO.getSettingsCopyType() == copyTypeFilter)) && (
                      (confirmedFilter == null) || (stdMapVO.isSettingsConfirmed() == confirmedFilter.booleanValue())))
          {

            stdMapVOs.add(stdMapVO);
          }
        }
      }
      docMapVO.setStdMaps(stdMapVOs);
      
      return docMapVO;
    }
    catch (RuntimeException re) {
      throw re;
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }
  
  public StandardMapVO getStandardMapVO(Id baseDocId, Id targetDocId, Id stdId)
  {
    try {
      StandardDocumentMapVO docMapVO = _docMapDAO.getVOByDocId(baseDocId, targetDocId, false);
      
      LearningStandardEntitlement.CREATE_MAP.checkEntitlement();
      
      Id docMapId = docMapVO.getDocMapId();
      
      // stdId is an external id; the standard must belong to baseDocId or an
      // IllegalArgumentException naming its external string is thrown.
      LearningStandardVO baseStd = _stdDAO.getVOByExtId(stdId);
      
      if (!baseStd.getDocId().equals(baseDocId)) {
        throw new IllegalArgumentException("Invalid Learning Standard key = " + stdId.getExternalString());
      }
      
      List<StandardMap> stdMaps = _stdMapDAO.getByStdIdAndDocMapId(docMapId, stdId);
      
      List<Id> stdIdList = new ArrayList();
      // Each map adds whichever endpoint differs from stdId, whatever its direction, so maps
      // stored either way around are covered.
      for (StandardMap stdMap : stdMaps)
      {
        Id mapBaseStdId;
        
        if (!stdId.equals(mapBaseStdId = stdMap.getBaseStandardId())) {
          stdIdList.add(mapBaseStdId);
        }
        
        Id mapTargetStdId;
        
        if (!stdId.equals(mapTargetStdId = stdMap.getTargetStandardId())) {
          stdIdList.add(mapTargetStdId);
        }
      }
      
      // Only standards of the target document are loaded, so endpoints in other documents are not
      // found in targetStdsMap.
      List<LearningStandardVO> targetStds = _stdDAO.getVOsByDocAndStdId(targetDocId, stdIdList);
      Map<Id, LearningStandardVO> targetStdsMap = createTargetStdsMap(targetStds);
      
      Map<Id, List<LearningStandardVO>> baseToTargetMap = 
              createBaseToTargetStdMap(stdMaps,
              targetStdsMap, docMapVO.isReversed());


      // A null settings map makes createStdMapVO look up, or create, this one standard's settings
      // row.
      return createStdMapVO(baseToTargetMap, null, baseStd, docMapId);
    }
    catch (RuntimeException re) {
      throw re;
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }
  
  public List<StandardDocumentMapVO> getDocMapVOsByDocId(Id docId) throws KeyNotFoundException
  {
    LearningStandardEntitlement.CREATE_MAP.checkEntitlement();
    
    return _docMapDAO.getVOsByDocId(docId);
  }
  
  public void addMap(StandardMap map, Calendar now)
  {
    LearningStandardEntitlement.CREATE_MAP.checkEntitlement();
    
    // Persists the mapping first, then stamps the document map with the caller's time.
    _stdMapDAO.persist(map);
    
    _docMapDAO.setMapUpdateDateForDocMapId(map.getDocMapId(), now);
  }
  
  public void removeAllMaps(Id docMapId, Id baseDocId, Id stdId)
  {
    LearningStandardEntitlement.CREATE_MAP.checkEntitlement();
    
    // Deletes the standard's maps, stamps the document map with the current time, then removes the
    // standard's settings row for this document map.
    _stdMapDAO.deleteByStdId(docMapId, baseDocId, stdId);
    
    _docMapDAO.setMapUpdateDateForDocMapId(docMapId, Calendar.getInstance());
    
    _settingsDAO.deleteByDocMapAndStdId(docMapId, stdId);
  }
  
  public void setMapConfirmation(Id settingsId, boolean confirm, Calendar now)
  {
    LearningStandardEntitlement.CREATE_MAP.checkEntitlement();
    
    _settingsDAO.updateConfirmed(settingsId, confirm, now);
  }
  
  public void removeMap(Id mappingId)
  {
    LearningStandardEntitlement.CREATE_MAP.checkEntitlement();
    
    // Runs before the delete because the document map is located through mappingId, which the next
    // call removes.
    _docMapDAO.setMapUpdateDateForMappingId(mappingId, Calendar.getInstance());
    

    _stdMapDAO.deleteById(mappingId);
  }
  
  public void removeMap(Id baseStdId, Id targetStdId, Id docMapId, Calendar now)
  {
    LearningStandardEntitlement.CREATE_MAP.checkEntitlement();
    
    _stdMapDAO.deleteMap(baseStdId, targetStdId, docMapId);
    
    _docMapDAO.setMapUpdateDateForDocMapId(docMapId, now);
  }
  
  public void saveMapSettings(StandardMapSettings settings)
  {
    LearningStandardEntitlement.CREATE_MAP.checkEntitlement();
    
    // The settings are stamped with the current time by persist, and the document map gets its own
    // current time.
    _settingsDAO.persist(settings);
    
    _docMapDAO.setMapUpdateDateForDocMapId(settings.getDocMapId(), Calendar.getInstance());
  }
  
  public void setMapCopyType(Id settingsId, StandardMapSettings.CopyType copyType, Calendar now)
  {
    LearningStandardEntitlement.CREATE_MAP.checkEntitlement();
    
    // Like setMapConfirmation and setNotes, this updates one settings column and the settings'
    // modified date but leaves the document map's update date alone.
    _settingsDAO.updateCopyType(settingsId, copyType, now);
  }
  
  public StandardMapSettings getMapSettingsByDocMapAndStdId(Id docMapId, Id stdExtId)
  {
    try {
      LearningStandardEntitlement.CREATE_MAP.checkEntitlement();
      

      // Unlike the internal lookups, a missing row here is not defaulted; KeyNotFoundException is
      // wrapped and thrown.
      return _settingsDAO.getByDocMapAndStdId(docMapId, stdExtId);
    }
    catch (KeyNotFoundException e) {
      throw new RuntimeException(e);
    }
  }
  
  public void setNotes(Id settingsId, String notes, Calendar now)
  {
    LearningStandardEntitlement.CREATE_MAP.checkEntitlement();
    
    _settingsDAO.updateNotes(settingsId, notes, now);
  }
  
  public void copyAlignments(AlignmentCopierResult result, List<Id> stdExtIdList)
  {
    // A null or empty list does nothing, skipping even the entitlement check.
    if ((stdExtIdList != null) && (stdExtIdList.size() > 0)) {
      LearningStandardEntitlement.EXECUTE_MAP.checkEntitlement();
      AlignmentCopier alignmentCopier = new AlignmentCopier(result, stdExtIdList);
      alignmentCopier.execute();
    }
  }
  
  /**
   * Copies a custom standard as a new child of the target standard, ensures the original has
   * automatic, unconfirmed settings where needed, and links original and copy with a new mapping.
   */
  public LearningStandardVO copyCustomStd(Id baseCustomStdId, Id targetStdId, Id docMapId, Calendar now)
  {
    LearningStandardVO newCustomStdVo = null;
    try {
      LearningStandardEntitlement.MODIFY.checkEntitlement();
      LearningStandardManagerEx manager = LearningStandardManagerExFactory.getInstance();
      LearningStandardVO customStd = manager.getStdVOById(baseCustomStdId);
      LearningStandardVO targetStd = manager.getStdVOById(targetStdId);
      LearningStandard newCustomStd = new LearningStandard();
      newCustomStd.setEditable(customStd.isStdEditable());
      newCustomStd.setImportDate(Calendar.getInstance());
      newCustomStd.setStem(customStd.getStdStem());
      newCustomStd.setStatus(customStd.getStdStatus());
      newCustomStd.setDocNum(customStd.getStdDocNum());
      newCustomStd.setLabel(customStd.getStdLabel());
      newCustomStd.setDescription(customStd.getStdDescription());
      newCustomStd.setTitle(customStd.getStdTitle());
      // The copy sits one layer below its new parent and in the parent's sub document; a target at
      // layer 2 gives layer 3.
      newCustomStd.setLayer(targetStd.getStdLayer() + 1);
      // UNSET_ID makes the save insert a new standard; its id is read back from newCustomStd after
      // saving.
      newCustomStd.setId(Id.UNSET_ID);
      newCustomStd.setParentId(targetStd.getStdId());
      newCustomStd.setSubDocId(targetStd.getStdSubDocId());
      
      manager.saveCustomStandard(newCustomStd);
      
      newCustomStdVo = manager.getStdVOById(newCustomStd.getId());
      

      StandardMapSettings settings;

      try
      {
        settings = _settingsDAO.getByDocMapAndStdId(docMapId, customStd.getStdExtId());
      }
      catch (KeyNotFoundException e) {
        settings = null;
      }
      if (settings == null) {
        settings = new StandardMapSettings();
        settings.setDocMapId(docMapId);
        settings.setStandardId(customStd.getStdExtId());
        settings.setConfirmed(false);
        settings.setCopyType(StandardMapSettings.CopyType.AUTOMATIC);
        _settingsDAO.persist(settings);
      }
      else {
        // Existing settings are reset to automatic and unconfirmed only when the original is the
        // base of no maps in this document map.
        int size = _stdMapDAO.getMapsByBaseStdId(docMapId, customStd.getStdExtId()).size();
        if (size == 0) {
          settings.setConfirmed(false);
          settings.setCopyType(StandardMapSettings.CopyType.AUTOMATIC);
          _settingsDAO.persist(settings);
        }
      }
      StandardDocumentMap docMap = _docMapDAO.loadById(docMapId);
      StandardMap map = new StandardMap();
      map.setDocMapId(docMapId);
      
      // If the original lives in the document map's target document, the copy becomes the base
      // end; otherwise the copy is the target end.
      if (docMap.getTargetDocId().equals(customStd.getDocId())) {
        map.setBaseStandardId(newCustomStd.getExtId());
        map.setTargetStandardId(customStd.getStdExtId());
      }
      else {
        map.setBaseStandardId(customStd.getStdExtId());
        map.setTargetStandardId(newCustomStd.getExtId());
      }
      
      map.setCreatedDate(now);
      map.setImported(false);
      // addMap checks CREATE_MAP as well and already stamps the update date, which the next line
      // sets again with the same time.
      addMap(map, now);
      _docMapDAO.setMapUpdateDateForDocMapId(docMapId, now);
    } catch (Exception e) {
      // Every exception, runtime ones and entitlement failures included, is wrapped here, unlike
      // the other read methods that rethrow runtime exceptions unchanged.
      throw new RuntimeException(e);
    }
    
    return newCustomStdVo;
  }
  
  /**
   * No entitlement check; a missing document map surfaces as a wrapped KeyNotFoundException.
   */
  public Calendar getDateOfLastAlignmentCopy(Id baseDocId, Id targetDocId) {
    try {
      StandardDocumentMap map = _docMapDAO.getByDocId(baseDocId, targetDocId);
      return _docMapLogDAO.getMaxRunDate(map.getId(), baseDocId);
    } catch (KeyNotFoundException e) {
      throw new RuntimeException(e);
    } }
  
  /**
   * Keyed by standard id; if two rows share a standard id the later one in the list wins.
   */
  private Map<Id, StandardMapSettings> createSettingsMap(List<StandardMapSettings> settings) {
    Map<Id, StandardMapSettings> settingsMap = new HashMap(settings.size());
    for (StandardMapSettings setting : settings) {
      settingsMap.put(setting.getStandardId(), setting);
    }
    return settingsMap;
  }
  
  /**
   * Keyed by external id, the same form the StandardMap endpoints use.
   */
  private Map<Id, LearningStandardVO> createTargetStdsMap(List<LearningStandardVO> targetStds) {
    Map<Id, LearningStandardVO> targetStdsMap = new HashMap(targetStds.size());
    for (LearningStandardVO targetStd : targetStds) {
      targetStdsMap.put(targetStd.getStdExtId(), targetStd);
    }
    return targetStdsMap;
  }
  
  /**
   * When reversed, the document map is stored in the opposite direction, so each map's target end
   * is the base key and its base end is looked up as the target. Example: map A→X with reversed
   * true gives key X with A's target VO. An end missing from targetStdsMap is added to the list as
   * null.
   */
  private Map<Id, List<LearningStandardVO>> createBaseToTargetStdMap(List<StandardMap> stdMaps, Map<Id, LearningStandardVO> targetStdsMap, boolean reversed)
  {
    Map<Id, List<LearningStandardVO>> baseToTargetMap = new HashMap();
    for (StandardMap stdMap : stdMaps)
    {
      Id baseStdId;
      LearningStandardVO targetStd;
      if (reversed) {
        baseStdId = stdMap.getTargetStandardId();
        targetStd = targetStdsMap.get(stdMap.getBaseStandardId());
      } else {
        baseStdId = stdMap.getBaseStandardId();
        targetStd = targetStdsMap.get(stdMap.getTargetStandardId());
      }
      
      List<LearningStandardVO> targetStdList = baseToTargetMap.get(baseStdId);
      if (targetStdList == null) {
        baseToTargetMap.put(baseStdId, targetStdList = new ArrayList());
      }
      targetStdList.add(targetStd);
    }
    
    return baseToTargetMap;
  }
  
  /**
   * Missing targets yield an empty list. With a null settingsMap the row is loaded individually; a
   * missing row is created with only doc map and standard id set and persisted at once, so this
   * read path writes.
   */
  private StandardMapVO createStdMapVO(Map<Id, List<LearningStandardVO>> baseToTargetMap, Map<Id, StandardMapSettings> settingsMap, LearningStandardVO baseStd, Id docMapId)
  {
    Id baseStdId = baseStd.getStdExtId();
    List<LearningStandardVO> targetStdVOs = baseToTargetMap.get(baseStdId);
    if (targetStdVOs == null) {
      targetStdVOs = Collections.emptyList();
    }
    
    StandardMapSettings settings;
    
    if (settingsMap == null) {
      try {
        settings = _settingsDAO.getByDocMapAndStdId(docMapId, baseStdId);
      } catch (KeyNotFoundException e) {
        settings = null;
      }
    } else {
      settings = settingsMap.get(baseStdId);
    }
    if (settings == null) {
      settings = new StandardMapSettings();
      settings.setDocMapId(docMapId);
      settings.setStandardId(baseStdId);
      _settingsDAO.persist(settings);
    }
    return new StandardMapVO(baseStd, targetStdVOs, settings);
  }
  
  /**
   * Searches within docId by its external string, matching standard types against labels and
   * learning levels against sub document titles. A null or empty hit list returns an immutable
   * empty list without a database call, and a query parse error is wrapped in RuntimeException.
   */
  private List<LearningStandardVO> getStdVOsByDocId(Id docId, StandardMapVOQueryCriteria searchCriteria) {
    try {
      LearningStandardSearchQuery query = new LearningStandardSearchQuery(searchCriteria.getKeyword());
      query.setDocPk1s(docId.getExternalString());
      query.setStdLabels(searchCriteria.getStandardTypes());
      query.setSubDocTitles(searchCriteria.getLearningLevels());
      List<Id> stdIdList = query.run();
      if ((stdIdList == null) || (stdIdList.isEmpty())) {
        return Collections.emptyList();
      }
      
      return _stdDAO.getVOsByIds(stdIdList);
    } catch (ParseException e) {
      throw new RuntimeException(e);
    }
  }
}
