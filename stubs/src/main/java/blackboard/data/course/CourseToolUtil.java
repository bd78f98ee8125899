package blackboard.data.course;

import blackboard.persist.KeyNotFoundException;
import blackboard.persist.PersistenceException;
import blackboard.persist.navigation.NavigationApplicationDbLoader;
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
        if (ContextManagerFactory.getInstance().getContext().getCourseId() == null) {
            return false;
        }
        try {
            return NavigationApplicationDbLoader.Default.getInstance().loadByApplication(toolHandle).getIsEnabled();
        } catch (KeyNotFoundException e) {
            return false;
        }
    }
}
