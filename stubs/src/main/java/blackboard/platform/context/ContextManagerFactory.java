package blackboard.platform.context;

/** Stand-in for Blackboard Learn's ContextManagerFactory: gives the one ContextManager. */
public final class ContextManagerFactory {

    private static final ContextManager INSTANCE = new ContextManager();

    private ContextManagerFactory() {
    }

    public static ContextManager getInstance() {
        return INSTANCE;
    }
}
