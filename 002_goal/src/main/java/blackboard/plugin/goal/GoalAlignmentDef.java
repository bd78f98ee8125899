/*
 * Property names for GoalAlignment's two standard ids, used as column defs in its mapping.
 */
package blackboard.plugin.goal;

import blackboard.data.BbObjectDef;

public interface GoalAlignmentDef extends BbObjectDef {
  public static final String SOURCE_GOAL_ID = "sourceGoalId";
  public static final String TARGET_GOAL_ID = "targetGoalId";
}
