/*
 * Persists one directed link between two learning standards as a row of clp_sog_alignment. The
 * source and target columns each refer to a LearningStandard row.
 */
package blackboard.plugin.goal;

import blackboard.data.AbstractIdentifiable;
import blackboard.persist.DataType;
import blackboard.persist.Id;
import blackboard.persist.impl.mapping.annotation.Column;
import blackboard.persist.impl.mapping.annotation.RefersTo;
import blackboard.persist.impl.mapping.annotation.Table;
import blackboard.platform.validation.constraints.IsSet;

@Table("clp_sog_alignment")
public class GoalAlignment extends AbstractIdentifiable {

  public static final DataType DATA_TYPE = new DataType(GoalAlignment.class);

  /**
   * The def value ties this column to the sourceGoalId property name defined in GoalAlignmentDef.
   */
  @Column(value = "clp_sog_source_pk1", def = GoalAlignmentDef.SOURCE_GOAL_ID)
  @RefersTo(LearningStandard.class)
  private Id _sourceGoalId;

  @Column(value = "clp_sog_target_pk1", def = GoalAlignmentDef.TARGET_GOAL_ID)
  @RefersTo(LearningStandard.class)
  private Id _targetGoalId;

  /**
   * Validation rejects an alignment whose source is unset, using the required message from the
   * data_validation bundle. The target getter carries the same rule.
   */
  @IsSet(bundle="data_validation", message="required")
  public Id getSourceGoalId() {
    return _sourceGoalId;
  }

  public void setSourceGoalId(Id sourceGoalId) {
    this._sourceGoalId = sourceGoalId;
  }
  
  @IsSet(bundle="data_validation", message="required")
  public Id getTargetGoalId() {
    return _targetGoalId;
  }

  public void setTargetGoalId(Id targetGoalId) {
    this._targetGoalId = targetGoalId;
  }

}
