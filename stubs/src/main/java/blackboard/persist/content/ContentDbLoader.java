/*
 * Loads one course_contents row by its pk1 in its own transaction of the default ConnectionManager
 * and copies its columns into a new Content. Each call of the returned loader runs a fresh query.
 * A missing row gives KeyNotFoundException, an SQLException is wrapped in PersistenceException,
 * and a NULL parent_pk1 gives a null parent id.
 */
package blackboard.persist.content;

import blackboard.base.FormattedText;
import blackboard.data.ValidationException;
import blackboard.data.content.Content;
import blackboard.data.course.Course;
import blackboard.db.ConnectionManager;
import blackboard.db.DatabaseTransaction;
import blackboard.persist.Id;
import blackboard.persist.KeyNotFoundException;
import blackboard.persist.PersistenceException;
import blackboard.persist.PkId;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;

/** Stand-in for Blackboard Learn's ContentDbLoader: loads course content items (course_contents). */
public interface ContentDbLoader {

    /** The item; KeyNotFoundException when there is none. */
    Content loadById(Id id) throws PersistenceException;

    /** Gives the loader. */
    final class Default {
        private Default() {
        }

        public static ContentDbLoader getInstance() {
            return Default::load;
        }

        private static Content load(Id id) throws PersistenceException {
            Content content = new Content();
            try {
                ConnectionManager.getDefaultInstance().performTransaction(new DatabaseTransaction("content.load") {
                    @Override
                    public void run(Connection con) throws PersistenceException {
                        try (PreparedStatement ps = con.prepareStatement("SELECT * FROM course_contents WHERE pk1 = ?")) {
                            ps.setLong(1, ((PkId) id).getPk1());
                            try (ResultSet rs = ps.executeQuery()) {
                                if (!rs.next()) {
                                    throw new KeyNotFoundException("No content item " + id.getExternalString());
                                }
                                content.setId(Id.generateId(Content.DATA_TYPE, rs.getLong("pk1")));
                                content.setCourseId(Id.generateId(Course.DATA_TYPE, rs.getLong("crsmain_pk1")));
                                long parent = rs.getLong("parent_pk1");
                                content.setParentId(rs.wasNull() ? null : Id.generateId(Content.DATA_TYPE, parent));
                                content.setTitle(rs.getString("title"));
                                content.setContentHandler(rs.getString("cnthndlr_handle"));
                                String body = rs.getString("main_data");
                                content.setBody(body == null ? null : new FormattedText(body, FormattedText.Type.HTML));
                                content.setUrl(rs.getString("web_url"));
                                content.setIsAvailable("Y".equals(rs.getString("available_ind")));
                                content.setStartDate(calendar(rs.getTimestamp("start_date")));
                                content.setEndDate(calendar(rs.getTimestamp("end_date")));
                            }
                        } catch (SQLException e) {
                            throw new PersistenceException(e);
                        }
                    }
                });
            } catch (ValidationException e) {
                throw new PersistenceException(e);
            }
            return content;
        }

        private static Calendar calendar(Timestamp time) {
            if (time == null) {
                return null;
            }
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(time.getTime());
            return cal;
        }
    }
}
