/*
 * Inserts a Content as a new course_contents row in its own transaction, then sets the content's
 * id from the key the database generated. The course id, and the parent id when present, must be
 * PkIds. A null parent, body or date is stored as SQL NULL, and availability is stored as Y or N.
 */
package blackboard.persist.content;

import blackboard.data.ValidationException;
import blackboard.data.content.Content;
import blackboard.db.ConnectionManager;
import blackboard.db.DatabaseTransaction;
import blackboard.persist.Id;
import blackboard.persist.PersistenceException;
import blackboard.persist.PkId;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Calendar;

/** Stand-in for Blackboard Learn's ContentDbPersister: saves a new course content item (course_contents). */
public interface ContentDbPersister {

    void persist(Content content) throws PersistenceException;

    /** Gives the persister. */
    final class Default {
        private Default() {
        }

        public static ContentDbPersister getInstance() {
            return Default::insert;
        }

        private static void insert(Content content) throws PersistenceException {
            try {
                ConnectionManager.getDefaultInstance().performTransaction(new DatabaseTransaction("content.persist") {
                    @Override
                    public void run(Connection con) throws PersistenceException {
                        try (PreparedStatement ps = con.prepareStatement("INSERT INTO course_contents (crsmain_pk1,"
                                + " parent_pk1, title, cnthndlr_handle, main_data, web_url, available_ind,"
                                + " start_date, end_date) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
                                Statement.RETURN_GENERATED_KEYS)) {
                            ps.setLong(1, ((PkId) content.getCourseId()).getPk1());
                            ps.setObject(2, content.getParentId() == null ? null
                                    : ((PkId) content.getParentId()).getPk1());
                            ps.setString(3, content.getTitle());
                            ps.setString(4, content.getContentHandler());
                            ps.setString(5, content.getBody() == null ? null : content.getBody().getText());
                            ps.setString(6, content.getUrl());
                            ps.setString(7, content.getIsAvailable() ? "Y" : "N");
                            ps.setTimestamp(8, timestamp(content.getStartDate()));
                            ps.setTimestamp(9, timestamp(content.getEndDate()));
                            ps.executeUpdate();
                            try (ResultSet keys = ps.getGeneratedKeys()) {
                                keys.next();
                                content.setId(Id.generateId(Content.DATA_TYPE, keys.getLong(1)));
                            }
                        } catch (SQLException e) {
                            throw new PersistenceException(e);
                        }
                    }
                });
            } catch (ValidationException e) {
                throw new PersistenceException(e);
            }
        }

        private static Timestamp timestamp(Calendar cal) {
            return cal == null ? null : new Timestamp(cal.getTimeInMillis());
        }
    }
}
