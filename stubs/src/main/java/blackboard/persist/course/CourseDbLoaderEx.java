/*
 * Reads one course_main row by pk1 in its own transaction into a new Course, with no filter on row
 * status. A service_level of C gives COMMUNITY, and any other value gives FULL.
 */
package blackboard.persist.course;

import blackboard.data.ValidationException;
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

/** Stand-in for Blackboard Learn's CourseDbLoaderEx: loads courses (course_main). */
public class CourseDbLoaderEx {

    /** Gives the loader. */
    public static final class Default {

        private static final CourseDbLoaderEx INSTANCE = new CourseDbLoaderEx();

        public static CourseDbLoaderEx getInstance() {
            return INSTANCE;
        }
    }

    /** Loads the course whatever its row status (enabled or not); KeyNotFoundException when there is none. */
    public Course loadByIdIgnoreRowStatus(Id id) throws PersistenceException {
        Course course = new Course();
        try {
            ConnectionManager.getDefaultInstance().performTransaction(new DatabaseTransaction("course.load") {
                @Override
                public void run(Connection con) throws PersistenceException {
                    try (PreparedStatement ps = con.prepareStatement("SELECT * FROM course_main WHERE pk1 = ?")) {
                        ps.setLong(1, ((PkId) id).getPk1());
                        try (ResultSet rs = ps.executeQuery()) {
                            if (!rs.next()) {
                                throw new KeyNotFoundException("No course " + id.getExternalString());
                            }
                            course.setId(Id.generateId(Course.DATA_TYPE, rs.getLong("pk1")));
                            course.setCourseId(rs.getString("course_id"));
                            course.setTitle(rs.getString("course_name"));
                            course.setBatchUid(rs.getString("batch_uid"));
                            course.setServiceLevelType("C".equals(rs.getString("service_level"))
                                    ? Course.ServiceLevel.COMMUNITY : Course.ServiceLevel.FULL);
                        }
                    } catch (SQLException e) {
                        throw new PersistenceException(e);
                    }
                }
            });
        } catch (ValidationException e) {
            throw new PersistenceException(e);
        }
        return course;
    }
}
