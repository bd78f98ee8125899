package blackboard.data.navigation;

/** Stand-in for Blackboard Learn's CourseNavigationApplicationType: course tool applications. */
public enum CourseNavigationApplicationType {
    GOALS("learning_standards");

    private final String _applicationString;

    CourseNavigationApplicationType(String applicationString) {
        _applicationString = applicationString;
    }

    /** The application's handle (navigation_application.application). */
    public String getApplicationString() {
        return _applicationString;
    }
}
