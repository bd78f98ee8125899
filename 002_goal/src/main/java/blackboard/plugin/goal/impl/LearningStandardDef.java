/*
 * Holds String property names for learning standard objects; GoalAlignmentDAO passes SUB_DOC_ID to
 * a criteria builder, so a value here must match the mapped property name.
 */
package blackboard.plugin.goal.impl;

public final class LearningStandardDef
{

  public static final String ID = "id";
  public static final String BATCH_UID = "batchUid";
  public static final String TITLE = "title";
  public static final String TYPE = "type";
  public static final String DESCRIPTION = "description";
  public static final String PUBLIC = "public";
  /**
   * Used as the goal-side filter in GoalAlignmentDAO's sub document joins.
   */
  public static final String SUB_DOC_ID = "subDocId";
  public static final String PARENT_ID = "parentId";
  public static final String LAYER = "layer";
  public static final String DISPLAY_ORDER = "displayOrder";
  public static final String STANDARD_ID = "standardId";
  public static final String DOC_NUM = "docNum";
  public static final String LABEL = "label";
  public static final String STEM = "stem";
  public static final String STATUS = "status";
  public static final String EDITABLE = "editable";
  public static final String IMPORT_DATE = "importDate";

}
