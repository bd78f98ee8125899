package blackboard.plugin.goal.search;

/**
 * Field names in the learning standard Lucene index. They must match the names used when documents
 * are indexed, or filters and sorts silently match nothing.
 */
public class LearningStandardDocTypeHandlerConstants {

    // The name for the learning standards lucene index
    public static final String LEARNING_STANDARD_LUCENE_INDEX = "learning_standard";

    // The name for the learning standards display_order field
    public static final String FIELD_DISPLAY_ORDER = "display_order";

    // The name for the learning standards doc_pk1 field
    public static final String FIELD_DOC_PK1 = "doc_pk1";

    // The name for the learning standards doc_set_pk1 field
    public static final String FIELD_DOC_SET_PK1 = "doc_set_pk1";

    // The name for the learning standards provider_code field
    public static final String FIELD_PROVIDER_CODE = "provider_code";

    // The name for the learning standards sog_pk1 field
    public static final String FIELD_SOG_PK1 = "sog_pk1";

    // The name for the learning standards std_label field
    public static final String FIELD_STD_LABEL = "std_label";

    // The name for the learning standards sub_doc_title field
    public static final String FIELD_SUB_DOC_TITLE = "sub_doc_title";

    // The name for the learning standards text field
    public static final String FIELD_TEXT = "text";

    /**
     * The constant's name differs from the field it names: the index field is work_ctx_pk1.
     */
    public static final String FIELD_CONTEXT_PK1 = "work_ctx_pk1";

    public static final String FIELD_DOC_STATUS = "doc_status";

    public static final String FIELD_STD_STATUS = "std_status";
}
