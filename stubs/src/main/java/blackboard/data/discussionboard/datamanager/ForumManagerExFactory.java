package blackboard.data.discussionboard.datamanager;

/** Stand-in for Blackboard Learn's ForumManagerExFactory. */
public final class ForumManagerExFactory {

    /**
     * Throws on every call, unlike Learn's lookup.
     */
    private static final ForumManagerEx INSTANCE = forumId -> {
        throw new UnsupportedOperationException("ForumManagerEx.getCourseId");
    };

    private ForumManagerExFactory() {
    }

    public static ForumManagerEx getInstance() {
        return INSTANCE;
    }
}
