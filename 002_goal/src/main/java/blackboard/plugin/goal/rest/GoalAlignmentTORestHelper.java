package blackboard.plugin.goal.rest;

import blackboard.data.course.CourseMembership;
import blackboard.persist.Id;
import blackboard.platform.context.ContextManagerFactory;
import blackboard.platform.coursecontent.CourseContentManagerFactory;
import blackboard.plugin.goal.LearningStandardVO;
import blackboard.plugin.goal.align.Alignment;
import blackboard.plugin.goal.align.AlignmentManagerFactory;
import blackboard.plugin.rest.api.util.RestUtil;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds the aligned goals of one item and decides, from the caller's course role, which of them a
 * REST response may show.
 */
public class GoalAlignmentTORestHelper {

    private List<LearningStandardAlignmentTORest> _alignedGoals;

    /**
     * Load the list of aligned goals for the given item.
     *
     * @param itemId The item which is used for looking up the list of learning standards.
     */
    public void loadGoalAlignments(Id itemId) {

        //load alignments
        List<Alignment<LearningStandardVO>> alignments = AlignmentManagerFactory.getInstance().loadLearningStandardsAlignments(itemId);

        //Lists.transform is a lazy view, so copy it to convert all alignments right away.
        _alignedGoals = new ArrayList<LearningStandardAlignmentTORest>(Lists.transform(alignments, new Function<Alignment<LearningStandardVO>, LearningStandardAlignmentTORest>() {
            @Override
            public LearningStandardAlignmentTORest apply(Alignment<LearningStandardVO> input) {
                return new LearningStandardAlignmentTORest(input);
            }
        }));
    }

    /**
     * Rest documentation need access to sample data.
     *
     * @param sampleType The type of this given object
     * @param intention  Which sample is needed
     */
    public void generateSampleObjects(String sampleType, Integer intention) {
        // Arrays.asList gives a fixed-size list holding one sample, so adding to or removing from
        // it throws UnsupportedOperationException.
        _alignedGoals = Arrays.asList((LearningStandardAlignmentTORest) new LearningStandardAlignmentTORest().getSampleObject(sampleType, intention));
    }

    /**
     * Filter the list of goals to return, if the user can edit content all goals are returned, if the
     * user is a student only the visible goals are returned.
     *
     * @return The list of goals to return, based on settings and user role.
     */
    public List<LearningStandardAlignmentTORest> getAlignedGoals() {
        // Null means nothing was loaded or set, and callers get null rather than an empty list.
        if (_alignedGoals == null) {
            return null;
        }

        // While documentation is being generated, the whole list is returned without reading the
        // course context or role.
        if (RestUtil.isGeneratingJavadoc()) {
            return _alignedGoals;
        }

        Id courseId = ContextManagerFactory.getInstance().getContext().getCourseId();
        CourseMembership cm = ContextManagerFactory.getInstance().getContext().getCourseMembership();

        // The student check runs before the edit check, so a student sees only visible goals
        // whatever the edit check would say. A null membership skips this branch and goes to the
        // edit check.
        if (cm != null && CourseMembership.Role.STUDENT.equals(cm.getRole())) {
            //this is a student, filter out the goals not visible to them
            return Lists.newLinkedList(Iterables.filter(_alignedGoals, new Predicate<LearningStandardAlignmentTORest>() {
                @Override
                public boolean apply(LearningStandardAlignmentTORest input) {
                    return input.isVisibleToStudent();
                }
            }));
        } else if (CourseContentManagerFactory.getInstance().isAllowedToEditContentOrCourseAreas(courseId)) {
            return _alignedGoals;
        } else {
            // A caller who is neither a student nor allowed to edit gets null, the same as when
            // nothing was loaded.
            return null;
        }
    }

    public void setAlignedGoals(List<LearningStandardAlignmentTORest> input) {
        this._alignedGoals = input;
    }
}
