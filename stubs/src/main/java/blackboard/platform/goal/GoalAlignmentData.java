package blackboard.platform.goal;

import blackboard.persist.Id;

/** Stand-in for Blackboard Learn's GoalAlignmentData: an alignment to a goal, as given to the REST API. */
public interface GoalAlignmentData {

    Id getGoalIdentifier();
}
