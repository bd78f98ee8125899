/*
 * Names the permissions for learning standards, document maps, course associations, content
 * alignment and goal alignment, each as an enum constant bound to an entitlement uid. Every check
 * is passed to an EntitlementDelegate built from that uid. Callers test or demand a permission by
 * constant, e.g. LearningStandardEntitlement.DELETE.checkEntitlement().
 */
package blackboard.plugin.goal;

import blackboard.platform.security.AccessException;
import blackboard.platform.security.Entitlement;
import blackboard.platform.security.IEntitlement;
import blackboard.platform.security.impl.EntitlementDelegate;

public enum LearningStandardEntitlement implements IEntitlement {

  VIEW("system.learningstandards.VIEW"),

  CREATE("system.learningstandards.CREATE"),

  MODIFY("system.learningstandards.MODIFY"),

  DELETE("system.learningstandards.DELETE"),

  IMPORT("system.learningstandards.import.EXECUTE"),

  /**
   * REPORT's uid lies outside the system.learningstandards namespace used by the document-level
   * constants above it.
   */
  REPORT("learning.standards.report.EXECUTE"),

  CREATE_MAP("system.documentmaps.CREATE"),

  EXECUTE_MAP("system.documentmaps.applyalignments.EXECUTE"),

  VIEW_ASSOCIATION("course.learningstandards_association.VIEW"),

  CREATE_ASSOCIATION("course.learningstandards_association.CREATE"),

  DELETE_ASSOCIATION("course.learningstandards_association.DELETE"),

  VIEW_CONTENT_ALIGNMENT("course.learningstandards.alignment.VIEW"),

  CREATE_CONTENT_ALIGNMENT("course.learningstandards.alignment.CREATE"),

  DELETE_CONTENT_ALIGNMENT("course.learningstandards.alignment.DELETE"),

  VIEW_STUDENT_VISIBLE_CONTENT_ALIGNMENT("course.learningstandards.alignment.student.VIEW"),

  VIEW_GOAL_ALIGNMENT("system.goal.align.VIEW"),

  CREATE_GOAL_ALIGNMENT("system.goal.align.CREATE"),

  DELETE_GOAL_ALIGNMENT("system.goal.align.DELETE"),

  BATCH_CREATE_GOAL_ALIGNMENT("system.goal.align.batch.CREATE"),

  BATCH_DELETE_GOAL_ALIGNMENT("system.goal.align.batch.DELETE");

  /**
   * One delegate per constant, created once when the enum class loads and reused for every check.
   */
  private final EntitlementDelegate _entitlement;

  private LearningStandardEntitlement(String uid) {
    _entitlement = new EntitlementDelegate(uid);
  }

  @Override
  public boolean isEntitled() {
    return _entitlement.isEntitled();
  }

  /**
   * Throws AccessException when the current context lacks the entitlement. The String overload
   * passes the caller's message instead.
   */
  @Override
  public void checkEntitlement() throws AccessException {
    _entitlement.checkEntitlement();
  }

  @Override
  public void checkEntitlement(String errorMsg) throws AccessException {
    _entitlement.checkEntitlement(errorMsg);
  }

  @Override
  public Entitlement getEntitlement() {
    return _entitlement.getEntitlement();
  }

  @Override
  public String getEntitlementUid() {
    return _entitlement.getEntitlementUid();
  }

}
