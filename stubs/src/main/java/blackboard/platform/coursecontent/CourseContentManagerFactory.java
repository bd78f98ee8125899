package blackboard.platform.coursecontent;

/** Stand-in for Blackboard Learn's CourseContentManagerFactory: gives the one CourseContentManager. */
public final class CourseContentManagerFactory {

    private static final CourseContentManager INSTANCE = new CourseContentManager();

    private CourseContentManagerFactory() {
    }

    public static CourseContentManager getInstance() {
        return INSTANCE;
    }
}
