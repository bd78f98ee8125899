package blackboard.platform.context;

/**
 * Stand-in for Blackboard Learn's ContextManager (what ContextManagerFactory gives): holds the current Context of
 * the request's thread, which the host sets for each request (or a test sets).
 */
public class ContextManager {

    private final ThreadLocal<Context> _context = ThreadLocal.withInitial(Context::new);

    ContextManager() {
    }

    public Context getContext() {
        return _context.get();
    }

    public void setContext(Context context) {
        _context.set(context);
    }

    public void releaseContext() {
        _context.remove();
    }
}
