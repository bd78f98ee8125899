package blackboard.platform.context;

import blackboard.data.course.CourseMembership;
import blackboard.persist.Id;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Blackboard Learn's Context: the current request's user, course and content, and attributes kept for
 * the request.
 */
public class Context {

    private Id _courseId;
    private Id _contentId;
    private CourseMembership _courseMembership;
    private final Map<String, Object> _attributes = new HashMap<>();

    public Id getCourseId() {
        return _courseId;
    }

    public void setCourseId(Id courseId) {
        _courseId = courseId;
    }

    public Id getContentId() {
        return _contentId;
    }

    public void setContentId(Id contentId) {
        _contentId = contentId;
    }

    public CourseMembership getCourseMembership() {
        return _courseMembership;
    }

    public boolean hasCourseContext() {
        return _courseId != null;
    }

    public Object getAttribute(String name) {
        return _attributes.get(name);
    }

    public void setAttribute(String name, Object value) {
        _attributes.put(name, value);
    }
}
