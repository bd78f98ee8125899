package blackboard.persist.course;

import blackboard.data.course.Course;
import blackboard.persist.Id;
import blackboard.persist.PersistenceException;

/** Stand-in for Blackboard Learn's CourseDbLoaderEx: loads courses. */
public class CourseDbLoaderEx {

    /** Gives the loader. */
    public static final class Default {

        private static final CourseDbLoaderEx INSTANCE = new CourseDbLoaderEx();

        public static CourseDbLoaderEx getInstance() {
            return INSTANCE;
        }
    }

    /** Loads the course whatever its row status (enabled or not). */
    public Course loadByIdIgnoreRowStatus(Id id) throws PersistenceException {
        throw new UnsupportedOperationException("CourseDbLoaderEx.loadByIdIgnoreRowStatus");
    }
}
