package blackboard.data.course;

import blackboard.persist.PersistenceException;

/** Stand-in for Blackboard Learn's CourseToolUtil. */
public final class CourseToolUtil {

    private CourseToolUtil() {
    }

    /** Whether the tool (by handle) is available to the current user in the current course. */
    public static boolean isToolAvailableForCurrentCourseUser(String toolHandle) throws PersistenceException {
        throw new UnsupportedOperationException("CourseToolUtil.isToolAvailableForCurrentCourseUser");
    }
}
