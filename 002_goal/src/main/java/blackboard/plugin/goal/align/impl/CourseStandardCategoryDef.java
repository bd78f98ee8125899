/*
 * Property names for course standard-category criteria.
 */
package blackboard.plugin.goal.align.impl;

final class CourseStandardCategoryDef
{
  public static final String COURSE_ID = "courseId";
  public static final String STD_CATEGORY_ID = "stdCategoryId";
}
