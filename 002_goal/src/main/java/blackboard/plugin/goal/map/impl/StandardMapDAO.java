package blackboard.plugin.goal.map.impl;

import static blackboard.plugin.goal.map.impl.StandardMapDef.BASE_STANDARD_ID;
import static blackboard.plugin.goal.map.impl.StandardMapDef.DOC_MAP_ID;
import static blackboard.plugin.goal.map.impl.StandardMapDef.TARGET_STANDARD_ID;

import blackboard.persist.Id;
import blackboard.persist.KeyNotFoundException;
import blackboard.persist.dao.impl.XssFilteringDAO;
import blackboard.persist.impl.DeleteQuery;
import blackboard.persist.impl.SelectQuery;
import blackboard.persist.impl.SimpleSelectQuery;
import blackboard.persist.impl.mapping.DbObjectMap;
import blackboard.platform.log.LogServiceFactory;
import blackboard.platform.query.Criteria;
import blackboard.platform.query.Criterion;
import blackboard.plugin.goal.map.StandardDocumentMap;
import blackboard.plugin.goal.map.StandardMap;

import java.util.List;
import java.util.Set;

/**
 * Singleton DAO for StandardMap records. Each record links two standards within one document map.
 */
public final class StandardMapDAO extends XssFilteringDAO<StandardMap> {
	private static final StandardMapDAO INSTANCE = new StandardMapDAO();

	private StandardMapDAO() {
		super(StandardMap.class);
	}

	public static final StandardMapDAO getInstance() {
		return INSTANCE;
	}

	public DbObjectMap getMap() {
		return getDAOSupport().getMap();
	}

	/**
	 * Returns all standard maps related to a standard document map.
	 *
	 * @param docMapId Id of the StandardDocumentMap object that standard maps
	 *        are associated to.
	 * @return List of all StandardMap objects for the provided StandardDocumentMap.
	 */
	public List<StandardMap> getByDocMapId(Id docMapId) {
		SelectQuery query = new SimpleSelectQuery(getMap());
		Criteria c = query.getCriteria();
		c.add(c.equal(DOC_MAP_ID, docMapId));

		return getDAOSupport().loadList(query);
	}
	
	/**
	 * Matches maps whose document map Id is any element of the set.
	 */
	public List<StandardMap> getByDocMapId(Set<Id> docMapId) {
		SelectQuery query = new SimpleSelectQuery(getMap());
		Criteria c = query.getCriteria();
		c.add(c.in(DOC_MAP_ID, docMapId.toArray()));

		return getDAOSupport().loadList(query);
	}

	/**
	 * Retrieves a standard map whose base standard ID and target standard ID
	 * exist for a specified document map. It doesn't matter what the order is
	 * for each standard ID.
	 *
	 * @param docMapId Document mapping Id of the standard document mapping.
	 * @param baseStdId Id of one standard.
	 * @param targetStdId Id of the other standard.
	 * @return Corresponding standard mapping object between the two standard
	 *         Ids if one exists.
	 * @throws KeyNotFoundException If a standard mapping doesn't exist in the
	 *         database for the two standard IDs.
	 */
	public StandardMap getByStdIdAndDocMapId(Id docMapId, Id baseStdId, Id targetStdId) throws KeyNotFoundException {
		// Lookup within one document map ignores direction: (base, target) and (target, base) both
		// match.
		SelectQuery query = new SimpleSelectQuery(getMap());
		Criteria c = query.getCriteria();
		c.add(c.equal(DOC_MAP_ID, docMapId));
		
		Criterion c1 = c.and(c.equal(BASE_STANDARD_ID, baseStdId),
				c.equal(TARGET_STANDARD_ID, targetStdId));
		Criterion c2 = c.and(c.equal(BASE_STANDARD_ID, targetStdId),
				c.equal(TARGET_STANDARD_ID, baseStdId));
		c.add(c.or(c1, c2));

		return getDAOSupport().load(query);
	}

	/**
	 * Deletes all individual standard mappings associated to a document mapping
	 * ID. The standard document map remains intact.
	 *
	 * @param docMapId Document map ID to delete all associated standard
	 *        mappings for.
	 */
	public void deleteByDocMapId(Id docMapId) {
		DeleteQuery query = new DeleteQuery(getMap());
		Criteria c = query.getCriteria();
		c.add(c.equal(DOC_MAP_ID, docMapId));
		getDAOSupport().execute(query);
	}

	/**
	 * Which column stdId is matched against depends on the document map. If baseDocId is the map's
	 * base document, the base standard column is used; otherwise the target column is. For
	 * example, map M (base D1, target D2) with baseDocId D2 deletes rows where targetStandardId =
	 * stdId. If the map is missing, an error is logged and nothing is deleted.
	 */
	public void deleteByStdId(Id docMapId, Id baseDocId, Id stdId) {
		StandardDocumentMap docMap;

		try {
			docMap = StandardDocumentMapDAO.getInstance().loadById(docMapId);
		}
		catch (KeyNotFoundException e) {
			docMap = null;
			LogServiceFactory.getInstance().logError("Missing document map", e);
		}

		if (docMap != null) {
			DeleteQuery query = new DeleteQuery(getMap());
			Criteria c = query.getCriteria();
			c.add(c.equal(DOC_MAP_ID, docMapId));
			c.add(c.equal(docMap.getBaseDocId().equals(baseDocId) ? BASE_STANDARD_ID : TARGET_STANDARD_ID, stdId));
			getDAOSupport().execute(query);
		}
	}

	/**
	 * Deletes all individual standard mappings associated to a standard ID. The
	 * standard document map remains intact.
	 *
	 * @param stdExtId External ID of the standard to delete all associated
	 *        mappings for.
	 */
	public void deleteByStdId(Id stdExtId) {
		// Deletes across all document maps, in either column.
		DeleteQuery query = new DeleteQuery(getMap());
		Criteria c = query.getCriteria();
		c.add(c.or(c.equal(BASE_STANDARD_ID, stdExtId),
				c.equal(TARGET_STANDARD_ID, stdExtId)));
		getDAOSupport().execute(query);
	}

	/**
	 * Deletes all individual standard mappings between two standards in a
	 * document map. The standard document map remains intact.
	 */
	public void deleteMap(Id baseStdId, Id targetStdId, Id docMapId) {
		// Unlike the lookups, this delete is direction-sensitive: a row stored as (targetStdId,
		// baseStdId) is kept.
		DeleteQuery query = new DeleteQuery(getMap());
		Criteria c = query.getCriteria();
		c.add(c.equal(BASE_STANDARD_ID, baseStdId));
		c.add(c.equal(TARGET_STANDARD_ID, targetStdId));
		c.add(c.equal(DOC_MAP_ID, docMapId));
		getDAOSupport().execute(query);
	}

	/**
	 * Retrieves a list of StandardMap objects that have a matching docMapId,
	 * as well as a matching standard ID in baseStandardId or
	 * targetStandardId.
	 */
	public List<StandardMap> getByStdIdAndDocMapId(Id docMapId, Id stdId) {
		// Matches stdId in either standard column, limited to one document map.
		SelectQuery query = new SimpleSelectQuery(getMap());
		Criteria c = query.getCriteria();
		c.add(c.equal(DOC_MAP_ID, docMapId));
		c.add(c.or(c.equal(BASE_STANDARD_ID, stdId),
				c.equal(TARGET_STANDARD_ID, stdId)));

		return getDAOSupport().loadList(query);
	}
	
	/**
	 * Retrieves the mappings of the base standard in a document mapping.
	 */
	public List<StandardMap> getMapsByBaseStdId(Id docMapId, Id baseStdId) {
		// Only the base column is matched; rows where baseStdId is the target standard are not
		// returned.
		SelectQuery query = new SimpleSelectQuery(getMap());
		Criteria c = query.getCriteria();
		c.add(c.equal(DOC_MAP_ID, docMapId));
		c.add(c.equal(BASE_STANDARD_ID, baseStdId));

		return getDAOSupport().loadList(query);
	}
}
