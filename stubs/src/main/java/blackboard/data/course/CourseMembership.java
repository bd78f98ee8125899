package blackboard.data.course;

/** Stand-in for Blackboard Learn's CourseMembership: a user's enrolment in a course, with its role. */
public class CourseMembership {

    /** Course roles. */
    public enum Role {
        STUDENT
    }

    private Role _role;

    public Role getRole() {
        return _role;
    }

    public void setRole(Role role) {
        _role = role;
    }
}
