/*
 * REST transfer object for one alignment between an item and a learning standard, built from an
 * Alignment<LearningStandardVO> by copying its id and student visibility and nesting a
 * LearningStandardTORest for the standard. The goal id is always taken from that nested goal when
 * the goal is set. Properties left null are omitted from JSON, and unknown JSON properties are
 * ignored on input.
 */
package blackboard.plugin.goal.rest;

import blackboard.persist.Id;
import blackboard.platform.goal.GoalAlignmentData;
import blackboard.platform.rest.content.CoreBaseTORest;
import blackboard.platform.rest.documentation.SelfDocumenting;
import blackboard.platform.rest.util.IdTORest;
import blackboard.plugin.goal.LearningStandard;
import blackboard.plugin.goal.LearningStandardVO;
import blackboard.plugin.goal.align.Alignment;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class LearningStandardAlignmentTORest extends CoreBaseTORest implements GoalAlignmentData {

    private IdTORest _id;
    private Boolean _isVisibleToStudent;
    private IdTORest _goalId;
    private LearningStandardTORest _goal;

    public LearningStandardAlignmentTORest() {
        //default constructor.
    }

    /**
     * The alignment must carry a non-null standard, because the LearningStandardTORest constructor
     * reads its fields directly.
     */
    public LearningStandardAlignmentTORest(Alignment<LearningStandardVO> vo) {
        this();
        setId(new IdTORest(vo.getId()));
        setIsVisibleToStudent(vo.getStudentVisible());
        internalSetGoal(new LearningStandardTORest(vo.getStandard()));
    }

    @JsonIgnore
    public IdTORest getId() {
        return _id;
    }

    @JsonIgnore
    public void setId(IdTORest id) {
        _id = id;
    }

    public Boolean getIsVisibleToStudent() {
        return _isVisibleToStudent;
    }

    public void setIsVisibleToStudent(Boolean isVisibleToStudent) {
        this._isVisibleToStudent = isVisibleToStudent;
    }

    public LearningStandardTORest getGoal() {
        return _goal;
    }

    /**
     * Setting the goal also copies its id into _goalId, so goalId and the nested goal agree right
     * after this call.
     */
    private void internalSetGoal(LearningStandardTORest learningStandardTORest) {
        this._goal = learningStandardTORest;
        setGoalId(_goal.getId());
    }

    public IdTORest getGoalId() {
        return _goalId;
    }

    public void setGoalId(IdTORest standardId) {
        this._goalId = standardId;
    }

    @Override
    public SelfDocumenting getSampleObject(String sampleType, Integer intention) {
        LearningStandardAlignmentTORest sample = new LearningStandardAlignmentTORest();

        //standard we want to use.
        LearningStandardTORest sampleGoal = (LearningStandardTORest) new LearningStandardTORest().getSampleObject(sampleType, intention);

        sample.setId(new IdTORest("_1_1", true));
        sample.setIsVisibleToStudent(false);
        // goalId is set before the INPUT check, so input samples still reference a goal while
        // leaving out the nested goal data, which NON_NULL then drops from the output.
        sample.setGoalId(sampleGoal.getId());

        //for input we don't want the extra data.
        if (!SelfDocumenting.SampleObjectIntention.INPUT.matches(intention)) {
            sample.internalSetGoal(sampleGoal);
        }

        return sample;
    }

    @JsonIgnore
    public boolean isVisibleToStudent() {
        // A null flag counts as not visible; GoalAlignmentTORestHelper relies on this to filter
        // the list it returns to students.
        return (getIsVisibleToStudent() == null) ? false : getIsVisibleToStudent();
    }

    @JsonIgnore
    @Override
    public Id getGoalIdentifier() {
        // Throws if goalId was never set; it converts the REST id into a platform Id of the
        // LearningStandard data type.
        return getGoalId().getId(LearningStandard.DATA_TYPE);
    }
}
