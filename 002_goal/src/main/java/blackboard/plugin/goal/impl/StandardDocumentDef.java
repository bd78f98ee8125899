package blackboard.plugin.goal.impl;

/**
 * Property names of StandardDocument used in query criteria and joins.
 */
public final class StandardDocumentDef {
    /**
     * The unique ID field name constant.
     */
    public static final String ID = "id";

    /**
     * The unique BATCH UID field name constant.
     */
    public static final String BATCH_UID = "batchUid";
    
    /**
     * The previous version identifier field name constant.
     */
    public static final String PREVIOUS_VERSION_ID = "previousVersionId";


    public static final String DISCIPLINE_ID = "disciplineId";

    public static final String DOC_SET_ID = "docSetId";

    public static final String STATUS = "status";

    public static final String PUBLICATION_DATE = "publicationDate";

    public static final String LAST_UPDATE_DATE = "lastUpdateDate";
}
