package blackboard.platform.context;

import blackboard.data.course.CourseMembership;
import blackboard.persist.Id;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Blackboard Learn's Context: the current request's user, course and content, and attributes kept for
 * the request. The user holds every entitlement (a system administrator) unless the host or a test gives it a set
 * of entitlement uids.
 */
public class Context {

    private Id _courseId;
    private Id _contentId;
    private CourseMembership _courseMembership;
    private final Map<String, Object> _attributes = new HashMap<>();
    private Set<String> _entitlements;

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

    /** The current user's membership in the current course; null when the user is not enrolled. */
    public void setCourseMembership(CourseMembership courseMembership) {
        _courseMembership = courseMembership;
    }

    /** Whether the current user holds the entitlement of the uid. */
    public boolean hasEntitlement(String uid) {
        return _entitlements == null || _entitlements.contains(uid);
    }

    /** Gives the current user only the entitlements of these uids; null gives it all of them. */
    public void setEntitlements(Set<String> uids) {
        _entitlements = uids;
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
