/*
 * Property names of AlignableContent, as used in this package's query criteria.
 */
package blackboard.plugin.goal.align.impl;

final class AlignableContentDef
{
  static final String ID = "id";
  static final String BLOG_ID = "blogId";
  static final String FORUM_ID = "forumId";
  static final String MESSAGE_ID = "messageId";
  static final String ASI_OBJECT_ID = "asiObjectId";
  static final String GRADABLE_ITEM_ID = "gradableItemId";
  static final String COURSE_CONTENT_ID = "courseContentId";
  static final String RUBRIC_ROW_ID = "rubricRowId";
  static final String RUBRIC_ID = "rubricId";
  static final String TYPE = "type";
  static final String LINK_ID = "linkId";
  static final String COURSE_ID = "courseId";
  static final String CREATED = "creationDate";
  static final String CMS_ID = "cmsId";
}
