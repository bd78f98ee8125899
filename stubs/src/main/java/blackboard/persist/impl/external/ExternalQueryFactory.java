package blackboard.persist.impl.external;

/**
 * Stand-in for Blackboard Learn's ExternalQueryFactory: loads external queries by name. A plug-in's query names
 * start with {@link #formatPlugInQueryPrefix(String, String)}.
 */
public class ExternalQueryFactory {

    private static final ExternalQueryFactory INSTANCE = new ExternalQueryFactory();

    public static ExternalQueryFactory getInstance() {
        return INSTANCE;
    }

    /** The prefix of the query names of the plug-in, e.g. "plugin:bb-goal/". */
    public static String formatPlugInQueryPrefix(String vendorId, String handle) {
        return "plugin:" + vendorId + "-" + handle + "/";
    }

    public ExternalSelectQuery loadSelect(String name) {
        throw new UnsupportedOperationException("ExternalQueryFactory.loadSelect");
    }

    public ExternalModificationQuery loadModify(String name) {
        throw new UnsupportedOperationException("ExternalQueryFactory.loadModify");
    }
}
