package blackboard.plugin.goal.map.impl;

import static blackboard.plugin.goal.map.impl.StandardDocumentMapDef.BASE_DOC_ID;
import static blackboard.plugin.goal.map.impl.StandardDocumentMapDef.ID;
import static blackboard.plugin.goal.map.impl.StandardDocumentMapDef.TARGET_DOC_ID;
import static blackboard.plugin.goal.map.impl.StandardDocumentMapLogDef.DOC_MAP_ID;

import blackboard.persist.Id;
import blackboard.persist.KeyNotFoundException;
import blackboard.persist.dao.impl.XssFilteringDAO;
import blackboard.persist.impl.DeleteQuery;
import blackboard.persist.impl.GenericUpdateQuery;
import blackboard.persist.impl.QueryLoader;
import blackboard.persist.impl.SelectQuery;
import blackboard.persist.impl.SimpleJoinQuery;
import blackboard.persist.impl.SimpleSelectQuery;
import blackboard.persist.impl.external.ExternalModificationQuery;
import blackboard.persist.impl.external.ExternalQueryFactory;
import blackboard.persist.impl.mapping.DbObjectMap;
import blackboard.persist.impl.mapping.annotation.AnnotationMappingFactory;
import blackboard.platform.query.Criteria;
import blackboard.platform.query.Criterion;
import blackboard.platform.query.CriterionBuilder;
import blackboard.platform.query.Reference;
import blackboard.plugin.goal.LearningStandardManagerEx;
import blackboard.plugin.goal.LearningStandardManagerExFactory;
import blackboard.plugin.goal.StandardDocumentSearch;
import blackboard.plugin.goal.StandardDocumentVO;
import blackboard.plugin.goal.map.StandardDocumentMap;
import blackboard.plugin.goal.map.StandardDocumentMapLog;
import blackboard.plugin.goal.map.StandardDocumentMapVO;
import blackboard.plugin.goal.util.GoalConstants;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Singleton DAO for StandardDocumentMap records. A map links a base document to a target document,
 * and most lookups here match a document in either column.
 */
public final class StandardDocumentMapDAO extends XssFilteringDAO<StandardDocumentMap> {
	private static final StandardDocumentMapDAO INSTANCE = new StandardDocumentMapDAO();

	private StandardDocumentMapDAO() {
		super(StandardDocumentMap.class);
	}

	/**
	 * Always returns the single instance created at class load; the constructor is private.
	 */
	public static final StandardDocumentMapDAO getInstance() {
		return INSTANCE;
	}

	public DbObjectMap getMap() {
		return getDAOSupport().getMap();
	}

	/**
	 * Returns a list of all StandardDocumentMap records that are associated
	 * with the provided document. If the document is a base document in the
	 * map, then it will appear in the baseDocId property. If the document is a
	 * target document in the map, then it will appear in the targetDocId
	 * property.
	 *
	 * @param docId Id of the document to find all mapped documents for.
	 * @return A list of all StandardDocumentMap records that reference the
	 *         provided document ID in one of the two document references.
	 */
	public List<StandardDocumentMap> getByDocId(Id docId) {
		SelectQuery query = new SimpleSelectQuery(getMap());
		Criteria c = query.getCriteria();
		c.add(c.or(c.equal(BASE_DOC_ID, docId),
				c.equal(TARGET_DOC_ID, docId)));

		return getDAOSupport().loadList(query);
	}
	
	/**
	 * Copies every map that involves documentId, putting newDocumentId in the same role. For
	 * example, map M1 (base A, target B) copied for A to A2 gives a new map with base A2 and
	 * target B. The result maps each old map Id to its copy's Id. It is null, not empty, when no
	 * maps are found.
	 */
	public Map<Id, Id> copyDocumentMap(Id documentId, Id newDocumentId) {
		List<StandardDocumentMap> maps = getByDocId(documentId);
		Map<Id, Id> docMaps = null;
		StandardDocumentMap newStandardDocumentMap = null;
		
		if (null != maps && !maps.isEmpty()) {
			docMaps = new HashMap<Id, Id>(maps.size());
			
			for (StandardDocumentMap standardDocumentMap : maps) {
				newStandardDocumentMap = new StandardDocumentMap();
				
				// Rows come from getByDocId(documentId), so documentId is in one of the two
				// columns. If it is in both, the base branch wins and the target is kept as is.
				if (standardDocumentMap.getBaseDocId().equals(documentId)) {
					newStandardDocumentMap.setBaseDocId(newDocumentId);
					newStandardDocumentMap.setTargetDocId(standardDocumentMap.getTargetDocId());
				} else {
					newStandardDocumentMap.setBaseDocId(standardDocumentMap.getBaseDocId());
					newStandardDocumentMap.setTargetDocId(newDocumentId);
				}
					
				newStandardDocumentMap.setImportDate(Calendar.getInstance());
				newStandardDocumentMap.setLastMapUpdateDate(Calendar.getInstance());
				
				// The new Id is read only after persist, so the result pairs each old map with its
				// saved copy.
				persist(newStandardDocumentMap);
				docMaps.put(standardDocumentMap.getId(), newStandardDocumentMap.getId());
			}
		}
		
		return docMaps;
	}

	/**
	 * Returns a list of all mapped documents to the provided document. The
	 * StandardDocumentMapVO object will contain the StandardDocumentVOs of the
	 * provided document and the associated documents to the provided document.
	 *
	 * @param docId Id of the document to find all mapped documents to.
	 * @return A list of StandardDocumentMapVOs with the other half of the
	 *         mapping documents.
	 * @throws KeyNotFoundException If the provided document can't be loaded.
	 */
	public List<StandardDocumentMapVO> getVOsByDocId(final Id docId) throws KeyNotFoundException {
		// Load the provided document matching the docId.
		final StandardDocumentVO baseDocVO = LearningStandardManagerExFactory.getInstance().getDocVOById(docId);

		// Search for the other part of the mapping document.
		StandardDocumentSearch query = new StandardDocumentSearch() {
			// This set lives as long as the query object, so repeats are filtered across all rows
			// of one execution. A repeated target document yields null instead of a VO.
			private final Set<Id> _mappedDocIdSet = new HashSet<Id>();

			@Override
			protected Object transformRow(List<Object> objects) {
				StandardDocumentVO targetDocVo = (StandardDocumentVO) super.transformRow(objects);

				// The same target document can appear in several rows, so
				// filter out duplicate target documents. Columns 4 and 5 hold
				// the document map and its log.
				if (!_mappedDocIdSet.contains(targetDocVo.getDocId())) {
					_mappedDocIdSet.add(targetDocVo.getDocId());
					return new StandardDocumentMapVO(baseDocVO,
							targetDocVo,
							(StandardDocumentMap) objects.get(4),
                            null,
							(StandardDocumentMapLog) objects.get(5));
				}
				else {
					return null;
				}
			}
		};

		// Associate document mappings to the standard document search.
		Criteria cg = query.addJoin(SimpleJoinQuery.JoinType.Inner, StandardDocumentMapDAO.getInstance().getMap(), "g", true).getCriteria();
		CriterionBuilder cbg = cg.createBuilder("g");

		// Join the document map based on the provided document ID and one of the target document IDs.
		Reference r = new Reference("a", "id");
		Criterion c1 = cg.and(cbg.equal(BASE_DOC_ID, docId),
				cbg.equal(TARGET_DOC_ID, r));
		Criterion c2 = cg.and(cbg.equal(BASE_DOC_ID, r),
				cbg.equal(TARGET_DOC_ID, docId));
		// Maps match in either direction: docId as base with the row's document as target, or the
		// reverse.
		cg.add(cg.or(c1, c2));

		// Associate document map logs to the standard document search.
		query.addJoin(SimpleJoinQuery.JoinType.LeftOuter,
				AnnotationMappingFactory.getMap(StandardDocumentMapLog.class),
				"h",
				DOC_MAP_ID,
				"g",
				ID,
				true);

		Criteria c = query.getCriteria();
		CriterionBuilder cbh = cg.createBuilder("h");

        // This keeps log rows whose base document is docId, or rows with no log at all. A map
        // whose logs all belong to the other base document produces no row.
        c.add(c.or(cbh.equal(StandardDocumentMapDef.BASE_DOC_ID, docId),
                cbh.isNull("id")));
		
		return new QueryLoader().executeListQuery(query);
	}

	/**
	 * Returns a single StandardDocumentMapVO based on the provided
	 * baseDocId/targetDocId pair. If a document mapping exists, then it will
	 * be loaded and populated into the VO object. If none exists, it is
	 * created when create is true.
	 *
	 * @param baseDocId Id of the base document.
	 * @param targetDocId Id of the target document.
	 * @param create true to create the StandardDocumentMap association if one
	 *        doesn't exist.
	 * @return StandardDocumentMapVO object with an existing or newly created
	 *         StandardDocumentMap object.
	 * @throws KeyNotFoundException If create is specified as false and no map
	 *         exists, then this exception will be thrown.
	 */
	public StandardDocumentMapVO getVOByDocId(
		Id baseDocId,
		Id targetDocId,
		boolean create
		) throws KeyNotFoundException {
		LearningStandardManagerEx learningStdManager = LearningStandardManagerExFactory.getInstance();

		// Load the two documents involved in the map.
		StandardDocumentVO baseDocVO = learningStdManager.getDocVOById(baseDocId);
		StandardDocumentVO targetDocVO = learningStdManager.getDocVOById(targetDocId);
		StandardDocumentMap map;

		// Attempt to load a map between the two standard documents. If no map
		// exists and the create flag is true, then create a new document map
		// object for the two document IDs.
		try {
			// The lookup ignores direction, so an existing map stored as target to base is
			// returned as stored.
			map = StandardDocumentMapDAO.getInstance().getByDocId(baseDocId, targetDocId);
		}
		catch (KeyNotFoundException e) {
			if (create) {
				// A created map gets only a last map update date; no import date is set here.
				map = new StandardDocumentMap();
				map.setBaseDocId(baseDocId);
				map.setTargetDocId(targetDocId);
				map.setLastMapUpdateDate(Calendar.getInstance());
				StandardDocumentMapDAO.getInstance().persist(map);
			}
			else {
				throw e;
			}
		}

		return new StandardDocumentMapVO(baseDocVO, targetDocVO, map);
	}

	/**
	 * Retrieves a map available between two documents if one exists. If a
	 * mapping between the two document Ids doesn't exist in the database, then
	 * a KeyNotFoundException exception will be thrown.
	 *
	 * @param docId1 First document to search for a corresponding document
	 *        mapping.
	 * @param docId2 Second document to search for a corresponding document
	 *        mapping.
	 * @return Corresponding document mapping between the two document Ids if
	 *         one exists.
	 * @throws KeyNotFoundException If a document mapping doesn't exist in the
	 *         database for the two document IDs.
	 */
	public StandardDocumentMap getByDocId(Id docId1, Id docId2) throws KeyNotFoundException {
		// Direction does not matter: (docId1, docId2) and (docId2, docId1) find the same map.
		// KeyNotFoundException comes from load when no row matches.
		SelectQuery query = new SimpleSelectQuery(getMap());
		Criteria c = query.getCriteria();
		Criterion c1 = c.and(c.equal(BASE_DOC_ID, docId1),
				c.equal(TARGET_DOC_ID, docId2));
		Criterion c2 = c.and(c.equal(BASE_DOC_ID, docId2),
				c.equal(TARGET_DOC_ID, docId1));
		c.add(c.or(c1, c2));

		return getDAOSupport().load(query);
	}

	/**
	 * Returns the number of mapped documents associated to this document.
	 *
	 * @param docId Id of the document to find all mapped documents for.
	 * @return The number of mapped documents associated to the provided
	 *         document.
	 */
	public int getAssociatedMapCountByDocId(Id docId) {
		// Always equals getByDocId(docId).size(), since the same criteria are used and the full
		// list is loaded.
		SelectQuery query = new SimpleSelectQuery(getMap());
		Criteria c = query.getCriteria();
		c.add(c.or(c.equal(BASE_DOC_ID, docId),
				c.equal(TARGET_DOC_ID, docId)));

		return getDAOSupport().loadList(query).size();
	}

	/**
	 * Deletes all document maps for a specified standard document.
	 *
	 * @param docId ID value of the standard document used in document mapping.
	 */
	public void deleteByDocId(Id docId) {
		// Removes maps where docId is either the base or the target. Only document map rows are
		// deleted here.
		DeleteQuery query = new DeleteQuery(getMap());
		Criteria c = query.getCriteria();
		c.add(c.or(c.equal(BASE_DOC_ID, docId),
				c.equal(TARGET_DOC_ID, docId)));
		getDAOSupport().execute(query);
	}


	/**
	 * Sets the map update date for the provided document map Id.
	 *
	 * @param docMapId Id of the document map to update the map update date for.
	 * @param cal Calendar object to set as the new map update date.
	 */
	public void setMapUpdateDateForDocMapId(Id docMapId, Calendar cal) {
		// Touches at most the row with this Id. If no such row exists, nothing changes.
		GenericUpdateQuery query = new GenericUpdateQuery(getMap());
		query.set(StandardDocumentMapDef.LAST_MAP_UPDATE_DATE, cal);
		Criteria c = query.getCriteria();
		c.add(c.equal(StandardDocumentMapDef.ID, docMapId));
		getDAOSupport().execute(query);
	}

	/**
	 * Sets the map update date for the document Ids. This works on unspecified
	 * order for each document.
	 * 
	 * @param baseDocId Id of the document that was setup as the base document
	 *            in a document map.
	 * @param targetDocId Id of the document that was setup as the target
	 *            document in a document map.
	 * @param cal Calendar object to set as the new map update date.
	 */
	public void setMapUpdateDateForDocId(Id baseDocId, Id targetDocId, Calendar cal) {
		// Both directions are updated, so a map stored either way gets the new date.
		GenericUpdateQuery query = new GenericUpdateQuery(getMap());
		query.set(StandardDocumentMapDef.LAST_MAP_UPDATE_DATE, cal);
		Criteria c = query.getCriteria();
		Criterion c1 = c.and(c.equal(StandardDocumentMapDef.BASE_DOC_ID, baseDocId),
				c.equal(StandardDocumentMapDef.TARGET_DOC_ID, targetDocId));
		Criterion c2 = c.and(c.equal(StandardDocumentMapDef.BASE_DOC_ID, targetDocId),
				c.equal(StandardDocumentMapDef.TARGET_DOC_ID, baseDocId));
		c.add(c.or(c1, c2));
		getDAOSupport().execute(query);
	}
	
	/**
	 * Sets the map update date for the appropriate settings id.
	 */
	public void setMapUpdateDateForSettingsId(Id settingsId, Calendar cal) {
		// The parameter names settingsId and docMapUpdateDate must match the names used in the
		// external query definition.
		ExternalModificationQuery query = ExternalQueryFactory.getInstance()
				.loadModify(GoalConstants.EXTERNAL_QUERY_PREFIX + "document_map/update_map_update_date_by_settings_id");
		query.setValue("settingsId", settingsId);
		query.setValue("docMapUpdateDate", cal);
		
		getDAOSupport().execute(query);
	}

	/**
	 * Sets the map update date for the appropriate mapping Id.
	 */
	public void setMapUpdateDateForMappingId(Id mappingId, Calendar cal) {
		// The parameter names docMappingId and docMapUpdateDate must match the external query
		// definition.
		ExternalModificationQuery query = ExternalQueryFactory.getInstance()
				.loadModify(GoalConstants.EXTERNAL_QUERY_PREFIX + "document_map/update_map_update_date_by_mapping_id");
		query.setValue("docMappingId", mappingId);
		query.setValue("docMapUpdateDate", cal);
		
		getDAOSupport().execute(query);
	}
}
