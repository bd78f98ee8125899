package blackboard.plugin.goal.impl;

/**
 * Property names of StandardDocumentSet used in criteria. PROVIDER_ID matches the literal
 * "providerId" used in the join queries.
 */
public final class StandardDocumentSetDef {
    /**
     * The unique ID field name constant.
     */
    public static final String ID = "id";

    /**
     * The unique BATCH UID field name constant.
     */
    public static final String BATCH_UID = "batchUid";

    public static final String TITLE = "title";

    public static final String VENDOR = "vendor";

    public static final String PROVIDER_ID = "providerId";
}
