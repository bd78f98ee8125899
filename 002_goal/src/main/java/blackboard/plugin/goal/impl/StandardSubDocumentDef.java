package blackboard.plugin.goal.impl;

/**
 * Holds list of columns that a standard sub document has.
 */
public final class StandardSubDocumentDef
{
  /**
   * These strings are passed to Criteria, OrderBy and update queries, so renaming one changes
   * every query that uses it.
   */
  public static final String ID = "id";
  public static final String BATCH_UID = "batchUid";
  public static final String TITLE = "title";
  public static final String DOC_ID = "docId";
  public static final String LOW_GRADE = "lowGrade";
  public static final String HIGH_GRADE = "highGrade";
  public static final String VISIBLE = "visible";
  public static final String IMPORT_DATE = "importDate";
}
