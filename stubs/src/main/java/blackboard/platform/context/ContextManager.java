package blackboard.platform.context;

/** Stand-in for Blackboard Learn's ContextManager (what ContextManagerFactory gives): holds the current Context. */
public class ContextManager {

    ContextManager() {
    }

    public Context getContext() {
        throw new UnsupportedOperationException("ContextManager.getContext");
    }
}
