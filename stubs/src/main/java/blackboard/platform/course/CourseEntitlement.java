package blackboard.platform.course;

/** Stand-in for Blackboard Learn's CourseEntitlement: entitlements of the course tools. */
public enum CourseEntitlement {
    MODIFY_COURSE("course.MODIFY");

    private final String _uid;

    CourseEntitlement(String uid) {
        _uid = uid;
    }

    public String getEntitlementUid() {
        return _uid;
    }
}
