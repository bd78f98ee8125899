package blackboard.data.discussionboard.datamanager;

/** Stand-in for Blackboard Learn's MessageManagerExFactory. */
public final class MessageManagerExFactory {

    /**
     * Throws on every call, unlike Learn's lookup.
     */
    private static final MessageManagerEx INSTANCE = messageId -> {
        throw new UnsupportedOperationException("MessageManagerEx.getCourseId");
    };

    private MessageManagerExFactory() {
    }

    public static MessageManagerEx getInstance() {
        return INSTANCE;
    }
}
