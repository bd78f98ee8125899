package blackboard.plugin.goal.map.impl;

import blackboard.db.DbUtil;
import blackboard.persist.Id;
import blackboard.persist.PersistenceException;
import blackboard.persist.dao.impl.XssFilteringDAO;
import blackboard.persist.impl.ResultHandler;
import blackboard.persist.impl.SelectQuery;
import blackboard.persist.impl.external.ExternalQueryFactory;
import blackboard.persist.impl.external.ExternalSelectQuery;
import blackboard.persist.impl.mapping.DbObjectMap;
import blackboard.plugin.goal.map.StandardDocumentMapLog;
import blackboard.plugin.goal.util.GoalConstants;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Singleton DAO for StandardDocumentMapLog records.
 */
public final class StandardDocumentMapLogDAO extends XssFilteringDAO<StandardDocumentMapLog> {
	private static final StandardDocumentMapLogDAO INSTANCE = new StandardDocumentMapLogDAO();

	private StandardDocumentMapLogDAO() {
		super(StandardDocumentMapLog.class);
	}

	public static final StandardDocumentMapLogDAO getInstance() {
		return INSTANCE;
	}

	public DbObjectMap getMap() {
		return getDAOSupport().getMap();
	}

	/**
	 * Returns the last alignment run date for the provided document map and
	 * base document, or null if there is none.
	 *
	 * @param docMapId Id of the document map.
	 * @param baseDocId Id of the base document.
	 * @return The last run date, or null.
	 */
	public Calendar getMaxRunDate(Id docMapId, Id baseDocId) {
		// This list is a holder the anonymous handler can fill. It ends with zero or one element.
		final List<Calendar> lastRunDate = new ArrayList<Calendar>(); 
		ExternalSelectQuery query = ExternalQueryFactory.getInstance()
				.loadSelect(GoalConstants.EXTERNAL_QUERY_PREFIX + "document_map/last_apply_alignment_run_date");
		query.setValue("docMapId", docMapId);
		query.setValue("baseDocId", baseDocId);
		query.setResultHandler(new ResultHandler() {
			public List<Object> processResults(SelectQuery sq, ResultSet rst) throws SQLException, PersistenceException {
				// Only the first row is read; any further rows are ignored.
				if (rst.next()) {
					// A null run_date adds a null element, so the method still returns null.
					lastRunDate.add(DbUtil.getCalendar(rst, "run_date", null));
				}

				// The date is passed back through lastRunDate, not through the return value.
				return null;
			}
		});
		
		getDAOSupport().execute(query);

		return (lastRunDate.size() == 1 ? lastRunDate.get(0) : null);
	}
}
