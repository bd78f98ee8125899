package blackboard.data.course;

import blackboard.data.navigation.NavigationApplicationUtil;
import blackboard.persist.PersistenceException;
import blackboard.platform.context.ContextManagerFactory;

/** Stand-in for Blackboard Learn's CourseToolUtil. */
public final class CourseToolUtil {

    private CourseToolUtil() {
    }

    /**
     * Whether the tool (by handle) is available to the current user in the current course: there is a current
     * course, and the host holds the tool's application, enabled.
     */
    public static boolean isToolAvailableForCurrentCourseUser(String toolHandle) throws PersistenceException {
        return ContextManagerFactory.getInstance().getContext().getCourseId() != null
                && NavigationApplicationUtil.isSysAppEnabled(toolHandle);
    }
}
