package blackboard.platform.coursecontent;

import blackboard.persist.Id;

/** Stand-in for Blackboard Learn's CourseContentManager (what CourseContentManagerFactory gives). */
public class CourseContentManager {

    CourseContentManager() {
    }

    /** Whether the current user may edit the content or the course areas of the course. */
    public boolean isAllowedToEditContentOrCourseAreas(Id courseId) {
        throw new UnsupportedOperationException("CourseContentManager.isAllowedToEditContentOrCourseAreas");
    }
}
