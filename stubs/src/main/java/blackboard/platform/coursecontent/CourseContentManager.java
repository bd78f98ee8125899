package blackboard.platform.coursecontent;

import blackboard.persist.Id;
import blackboard.platform.context.Context;
import blackboard.platform.context.ContextManagerFactory;

/** Stand-in for Blackboard Learn's CourseContentManager (what CourseContentManagerFactory gives). */
public class CourseContentManager {

    private static final String MODIFY = "course.content.MODIFY";

    CourseContentManager() {
    }

    /**
     * Whether the current user may edit the content or the course areas of the course: the course is the current
     * one and the user holds the entitlement course.content.MODIFY there.
     */
    public boolean isAllowedToEditContentOrCourseAreas(Id courseId) {
        Context context = ContextManagerFactory.getInstance().getContext();
        return courseId != null && courseId.equals(context.getCourseId()) && context.hasEntitlement(MODIFY);
    }
}
