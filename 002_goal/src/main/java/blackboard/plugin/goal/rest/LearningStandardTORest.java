/*
 * REST view of a single learning standard: its id, title, text, unique id, type and status, plus
 * the id and title of its goal set and its category. The value-object constructor wraps each
 * string in RawText and each key in IdTORest. The set title and category title have only private
 * setters, so they can be filled only by that constructor or by getSampleObject. Unset properties
 * are left out of the JSON because of NON_NULL.
 */
package blackboard.plugin.goal.rest;

import blackboard.platform.rest.content.CoreBaseTORest;
import blackboard.platform.rest.documentation.SelfDocumenting;
import blackboard.platform.rest.util.IdTORest;
import blackboard.platform.rest.util.RawText;
import blackboard.plugin.goal.LearningStandard;
import blackboard.plugin.goal.LearningStandardVO;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class LearningStandardTORest extends CoreBaseTORest {
    /**
     * Filled from getStdId in the value-object constructor; LearningStandardAlignmentTORest copies
     * this into its own goalId.
     */
    private IdTORest _id;
    private RawText _goalTitle;
    private RawText _goalText;
    private RawText _goalUnqiueId;
    private RawText _goalType;
    /**
     * Kept as the LearningStandard.Status enum rather than wrapped in RawText like the other text
     * fields.
     */
    private LearningStandard.Status _goalStatus;
    private IdTORest _goalSetId;
    private RawText _goalSetTitle;
    private IdTORest _goalCategoryId;
    private RawText _goalCategoryTitle;

    public LearningStandardTORest() {
        //default constructor.
    }

    /**
     * The title comes from the standard's document number and the text from its description; the
     * set id comes from getDocSetId and the category id from getSubDocId. vo must be non-null.
     */
    public LearningStandardTORest(LearningStandardVO vo) {
        this();
        setId(new IdTORest(vo.getStdId()));
        setGoalTitle(new RawText(vo.getStdDocNum()));
        setGoalText(new RawText(vo.getStdDescription()));
        setGoalUnqiueId(new RawText(vo.getStdBatchUid()));
        setGoalType(new RawText(vo.getStdType()));
        setGoalStatus(vo.getStdStatus());
        setGoalSetId(new IdTORest(vo.getDocSetId()));
        internalSetSetTitle(new RawText(vo.getDocShortTitle()));
        setGoalCategoryId(new IdTORest(vo.getSubDocId()));
        internalSetCategoryTitle(new RawText(vo.getSubDocDisplayTitle()));

    }

    public IdTORest getId() {
        return _id;
    }

    public void setId(IdTORest id) {
        _id = id;
    }

    public RawText getGoalTitle() {
        return _goalTitle;
    }

    public void setGoalTitle(RawText goalTitle) {
        _goalTitle = goalTitle;
    }

    public RawText getGoalText() {
        return _goalText;
    }

    public void setGoalText(RawText goalText) {
        _goalText = goalText;
    }

    public RawText getGoalUnqiueId() {
        return _goalUnqiueId;
    }

    public void setGoalUnqiueId(RawText goalUnqiueId) {
        _goalUnqiueId = goalUnqiueId;
    }

    public RawText getGoalType() {
        return _goalType;
    }

    public void setGoalType(RawText goalType) {
        _goalType = goalType;
    }

    public LearningStandard.Status getGoalStatus() {
        return _goalStatus;
    }

    public void setGoalStatus(LearningStandard.Status goalStatus) {
        _goalStatus = goalStatus;
    }

    public IdTORest getGoalSetId() {
        return _goalSetId;
    }

    public void setGoalSetId(IdTORest setId) {
        _goalSetId = setId;
    }

    public RawText getGoalSetTitle() {
        return _goalSetTitle;
    }

    /**
     * Private, so callers outside this class cannot change the set title.
     */
    private void internalSetSetTitle(RawText rawText) {
        this._goalSetTitle = rawText;
    }

    public IdTORest getGoalCategoryId() {
        return _goalCategoryId;
    }

    public void setGoalCategoryId(IdTORest categoryId) {
        _goalCategoryId = categoryId;
    }

    public RawText getGoalCategoryTitle() {
        return _goalCategoryTitle;
    }

    /**
     * Private for the same reason as internalSetSetTitle.
     */
    private void internalSetCategoryTitle(RawText rawText) {
        this._goalCategoryTitle = rawText;
    }

    /**
     * Both parameters are ignored, so every sample type and intention gets the same fixed object.
     * The id, set id and category id are all different, which keeps them apart in generated
     * documentation.
     */
    public SelfDocumenting getSampleObject(String sampleType, Integer intention) {
        LearningStandardTORest sample = new LearningStandardTORest();
        sample.setId(new IdTORest("_1_1", true));
        sample.setGoalTitle(new RawText("Sample Goal"));
        sample.setGoalText(new RawText("Sample Goal Text"));
        sample.setGoalUnqiueId(new RawText("be734ef1-4430-4a12-8edc-fb4d5e5c7e76"));
        sample.setGoalType(new RawText("Sample Goal Type"));
        sample.setGoalStatus(LearningStandard.Status.Restricted);
        sample.setGoalSetId(new IdTORest("_10_1", true));
        sample.internalSetSetTitle(new RawText("Sample Goal Set"));
        sample.setGoalCategoryId(new IdTORest("_20_1", true));
        sample.internalSetCategoryTitle(new RawText("Sample Goal Category"));

        return sample;
    }
}
