/*
 * Mapped property names of the association, used by criteria queries.
 */
package blackboard.plugin.goal.impl;

final class StandardSubDocumentAssociationDef
{
  static final String ID = "id";
  static final String SUB_DOC_ID = "subDocId";
  static final String COURSE_ID = "courseId";
}
