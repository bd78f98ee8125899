package blackboard.platform.log;

/** Stand-in for Blackboard Learn's LogServiceFactory: gives the one LogService. */
public final class LogServiceFactory {

    private static final LogService INSTANCE = new LogService();

    private LogServiceFactory() {
    }

    public static LogService getInstance() {
        return INSTANCE;
    }
}
