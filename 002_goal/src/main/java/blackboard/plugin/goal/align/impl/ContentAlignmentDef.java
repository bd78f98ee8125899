/*
 * Property names of ContentAlignment that can be used in query criteria.
 */
package blackboard.plugin.goal.align.impl;

public final class ContentAlignmentDef
{
  public static final String ALIGNABLE_CONTENT_ID = "alignableContentId";
  public static final String SOG_ID = "sogId";
  public static final String IS_STUDENT_VISIBLE = "isStudentVisible";
}
