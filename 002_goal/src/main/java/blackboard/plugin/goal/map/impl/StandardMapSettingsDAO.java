/*
 * Singleton data access object for standard map settings rows, each tied to a document map and a
 * standard id. Selects, deletes and single-column updates are built on the settings object map
 * from getMap and filtered by docMapId, standardId or the row id, then run through the inherited
 * DAO support. Every write stamps a modification date: the persist overloads set it on the object,
 * and each update method sets it beside the changed column. copyStandardMapSettings loads rows for
 * old standard ids and saves copies under new ones, and getByDocMapAndBaseDocId joins settings to
 * standards to select only those belonging to one base document.
 */
package blackboard.plugin.goal.map.impl;

import blackboard.persist.Id;
import blackboard.persist.KeyNotFoundException;
import blackboard.persist.PersistenceRuntimeException;
import blackboard.persist.dao.impl.XssFilteringDAO;
import blackboard.persist.impl.DeleteQuery;
import blackboard.persist.impl.GenericUpdateQuery;
import blackboard.persist.impl.SelectQuery;
import blackboard.persist.impl.SimpleJoinQuery;
import blackboard.persist.impl.SimpleSelectQuery;
import blackboard.persist.impl.external.ExternalModificationQuery;
import blackboard.persist.impl.external.ExternalQueryFactory;
import blackboard.persist.impl.mapping.DbObjectMap;
import blackboard.persist.impl.mapping.query.DbObjectMapSubquery;
import blackboard.platform.query.Criteria;
import blackboard.platform.query.CriterionBuilder;
import blackboard.plugin.goal.impl.LearningStandardDAO;
import blackboard.plugin.goal.impl.StandardDocumentDAO;
import blackboard.plugin.goal.impl.StandardSubDocumentDAO;
import blackboard.plugin.goal.map.StandardMapSettings;
import blackboard.plugin.goal.util.GoalConstants;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class StandardMapSettingsDAO extends XssFilteringDAO<StandardMapSettings>
{
  /**
   * Sole instance; the constructor is private, so getInstance is the only way to obtain the DAO.
   */
  private static final StandardMapSettingsDAO INSTANCE = new StandardMapSettingsDAO();
  
  private StandardMapSettingsDAO()
  {
    super(StandardMapSettings.class);
  }
  
  public static final StandardMapSettingsDAO getInstance()
  {
    return INSTANCE;
  }
  
  /**
   * Every query in this class is built on this map, and StandardMappingManagerImpl reaches the
   * settings table through the same instance.
   */
  public DbObjectMap getMap() {
    return getDAOSupport().getMap();
  }
  
  public void persist(StandardMapSettings mapSettings)
    throws PersistenceRuntimeException
  {
    persist(mapSettings, Calendar.getInstance());
  }
  
  /**
   * Mutates the caller's object by overwriting its modified date before saving; the one-argument
   * overload passes the current time.
   */
  public void persist(StandardMapSettings mapSettings, Calendar date)
    throws PersistenceRuntimeException
  {
    mapSettings.setModifiedDate(date);
    super.persist(mapSettings);
  }
  
  

  /**
   * stdDefIds maps each old standard id to its replacement. Every settings row whose standardId is
   * a key is copied with the same doc map, confirmation, copy type and notes, but with the mapped
   * standard id and both dates set to now. Example: {A→A2} with rows for A in maps M1 and M2
   * yields two new rows for A2, one in M1 and one in M2.
   */
  public void copyStandardMapSettings(Map<Id, Id> stdDefIds)
  {
    List<StandardMapSettings> standardMapSettings = getByStdId(stdDefIds.keySet());
    StandardMapSettings newStandardMapSettings = null;
    for (StandardMapSettings standardMapSetting : standardMapSettings)
    {
      newStandardMapSettings = new StandardMapSettings();
      newStandardMapSettings.setDocMapId(standardMapSetting.getDocMapId());
      newStandardMapSettings.setStandardId(stdDefIds.get(standardMapSetting.getStandardId()));
      newStandardMapSettings.setConfirmed(standardMapSetting.isConfirmed());
      newStandardMapSettings.setCopyType(standardMapSetting.getCopyType());
      newStandardMapSettings.setNotes(standardMapSetting.getNotes());
      newStandardMapSettings.setModifiedDate(Calendar.getInstance());
      newStandardMapSettings.setImportDate(Calendar.getInstance());
      
      // The one-argument persist overwrites the modified date set above with a fresh current time.
      persist(newStandardMapSettings);
    }
  }
  
  

  public void initializeSettings(Id docMapId, Calendar importDate)
  {
    // Runs a named external modification query under the plugin prefix, binding docMapId and
    // importDate by parameter name.
    ExternalModificationQuery query = ExternalQueryFactory.getInstance().loadModify(GoalConstants.EXTERNAL_QUERY_PREFIX + "document_map/initialize_copy_type_after_import");
    query.setValue("docMapId", docMapId);
    query.setValue("importDate", importDate);
    getDAOSupport().execute(query);
  }
  

  public List<StandardMapSettings> getByDocMapId(Id docMapId)
  {
    SelectQuery query = new SimpleSelectQuery(getMap());
    Criteria c = query.getCriteria();
    c.add(c.equal("docMapId", docMapId));
    return getDAOSupport().loadList(query);
  }
  
  

  /**
   * Matches any standardId in the set through an IN criterion built from the set's elements.
   */
  public List<StandardMapSettings> getByStdId(Set<Id> stdId)
  {
    SelectQuery query = new SimpleSelectQuery(getMap());
    Criteria c = query.getCriteria();
    c.add(c.in("standardId", stdId.toArray()));
    return getDAOSupport().loadList(query);
  }
  
  

  /**
   * load throws KeyNotFoundException when no row matches; callers in the manager catch it to
   * create default settings.
   */
  public StandardMapSettings getByDocMapAndStdId(Id docMapId, Id stdExtId)
    throws KeyNotFoundException
  {
    SelectQuery query = new SimpleSelectQuery(getMap());
    Criteria c = query.getCriteria();
    c.add(c.equal("docMapId", docMapId));
    c.add(c.equal("standardId", stdExtId));
    return getDAOSupport().load(query);
  }
  

  /**
   * Removes every settings row of the document map, whatever its standard.
   */
  public void deleteByDocMapId(Id docMapId)
  {
    DeleteQuery query = new DeleteQuery(getMap());
    Criteria c = query.getCriteria();
    c.add(c.equal("docMapId", docMapId));
    getDAOSupport().execute(query);
  }
  

  public void deleteByDocMapAndStdId(Id docMapId, Id stdExtId)
  {
    DeleteQuery query = new DeleteQuery(getMap());
    Criteria c = query.getCriteria();
    c.add(c.equal("docMapId", docMapId));
    c.add(c.equal("standardId", stdExtId));
    getDAOSupport().execute(query);
  }
  

  public void deleteByStdId(Id stdExtId)
  {
    DeleteQuery query = new DeleteQuery(getMap());
    Criteria c = query.getCriteria();
    c.add(c.equal("standardId", stdExtId));
    getDAOSupport().execute(query);
  }
  
  

  /**
   * Updates only the confirmed flag and modified date of the row with this primary id, without
   * loading the object.
   */
  public void updateConfirmed(Id settingsId, boolean confirm, Calendar modifiedDate)
  {
    GenericUpdateQuery query = new GenericUpdateQuery(getMap());
    query.set("confirmed", confirm);
    query.set("modifiedDate", modifiedDate);
    Criteria c = query.getCriteria();
    c.add(c.equal("id", settingsId));
    getDAOSupport().execute(query);
  }
  
  

  public void updateCopyType(Id settingsId, StandardMapSettings.CopyType copyType, Calendar modifiedDate)
  {
    GenericUpdateQuery query = new GenericUpdateQuery(getMap());
    query.set("copyType", copyType);
    query.set("modifiedDate", modifiedDate);
    Criteria c = query.getCriteria();
    c.add(c.equal("id", settingsId));
    getDAOSupport().execute(query);
  }
  
  

  public void updateNotes(Id settingsId, String notes, Calendar modifiedDate)
  {
    GenericUpdateQuery query = new GenericUpdateQuery(getMap());
    query.set("notes", notes);
    query.set("modifiedDate", modifiedDate);
    Criteria c = query.getCriteria();
    c.add(c.equal("id", settingsId));
    getDAOSupport().execute(query);
  }
  
  

  /**
   * Alias a is the settings row, b is LearningStandardDAO's std map joined on b.id = a.standardId,
   * and c is the learning standard joined on c.id = b.standardId. The subquery selects ids of
   * standards whose sub document (b) belongs to document c with c.id = baseDocId. The main query
   * keeps rows of docMapId whose joined standard is among those ids, so settings for standards of
   * the other document are excluded.
   */
  public List<StandardMapSettings> getByDocMapAndBaseDocId(Id docMapId, Id baseDocId)
  {
    SimpleJoinQuery query = new SimpleJoinQuery(getMap(), "a");
    query.addJoin(SimpleJoinQuery.JoinType.Inner, LearningStandardDAO.getInstance().getStdMap(), "b", "id", "standardId", false);
    query.addJoin(SimpleJoinQuery.JoinType.Inner, LearningStandardDAO.getInstance().getMap(), "c", "id", "b", "standardId", false);
    // Asks the join query to build only the settings object from each result row, not the joined
    // standards.
    query.setSingleObject(true);
    
    DbObjectMapSubquery subQuery = new DbObjectMapSubquery(query, LearningStandardDAO.getInstance().getMap(), "a", "id");
    subQuery.addJoin(SimpleJoinQuery.JoinType.Inner, StandardSubDocumentDAO.getInstance().getMap(), "b", "id", "subDocId", false);
    subQuery.addJoin(SimpleJoinQuery.JoinType.Inner, StandardDocumentDAO.getInstance().getMap(), "c", "id", "b", "docId", false);
    Criteria sc = subQuery.getCriteria();
    sc.add(sc.createBuilder(new String[] { "c" }).equal("id", baseDocId));
    
    Criteria c = query.getCriteria();
    CriterionBuilder cb = c.createBuilder(new String[] { "a" });
    c.add(cb.equal("docMapId", docMapId));
    c.add(c.createBuilder(new String[] { "c" }).in("id", new Object[] { subQuery }));
    
    return getDAOSupport().loadList(query);
  }
}
