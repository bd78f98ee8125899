package blackboard.plugin.goal.align;

import blackboard.db.Transaction;
import blackboard.persist.Id;
import blackboard.persist.KeyNotFoundException;
import blackboard.persist.PersistenceException;
import blackboard.persist.PersistenceRuntimeException;
import blackboard.persist.metadata.service.Standard;
import blackboard.plugin.goal.LearningStandardVO;

import java.util.List;
import java.util.Map;

public interface AlignmentManager {

    /**
     * <p>
     * Add standard alignment for learning content (course item).
     * </p>
     * 
     * @param contentId The ID of the specified content
     * @param stdId The ID of the specified learning standard
     */
    @Transaction
    void addAlignment(Id contentId, Id stdId);

    /**
     * Removes the alignment(s) of a specific alignable content id.
     *
     * @param contentId a {@link Id} to remove from the alignment(s)
     * @param courseId a {@link Id} as the parent to verify for entitlements
     */
    @Transaction
    void removeAlignmentByItemId(Id contentId, Id courseId);

    /**
     * Removes the alignment by alignment id.
     *
     * @param alignmentId a {@link Id} of the existing alignment
     * @param courseId a {@link Id} as the parent to verify for entitlements
     */
    @Transaction
    void removeAlignmentByAlignmentId(Id alignmentId, Id courseId);

    /**
     * Pushes the alignment assigned to the gradable item into the cache table.
     *
     * @param courseId a {@link Id} used to find the new cloud content
     */
    @Transaction
    void pushAlignments(final Id courseId);

    /**
     * Copies the alignments from a source to a target course.
     *
     * @param sourceCourseId a {@link Id} to retrieve the alignment(s)
     * @param targetCourseId a {@link Id} to map the copied alignment(s)
     */
    @Transaction
    void copyAlignments(Id sourceCourseId, Id targetCourseId);
    
    /**
     * Copy alignment for Updated Standard.
     * 
     * @param sourceStdId - Id of source standard
     * @param targetStdId - Id of target standard
     */
@Transaction
void copyStandardAlignment(Id sourceStdId, Id targetStdId);    

    /**
     * Copy alignment for Updated Standard.
     * 
     * @param sourceStdId - Id of source standard
     * @param remapStdIds - mapping of standard ids
     */
    @Transaction
    void copyStandardAlignment(Id sourceStdId, Map<Id,Id> remapStdIds);
    
    /**
     * Loads the alignments of a gradable item id.
     *
     * @param itemId a {@link Id} to find the learning standard alignment(s)
     *
     * @return a {@link List} contains the learning standard alignment(s)
     */
    List<Alignment<Standard>> loadAlignments(Id itemId);
    
    /**
     * <p>Helper method to makes easier to load the alignments as learning standard value objects.</p>
     *
     * @param itemId a {@link Id} to find the learning standard alignment(s)
     */
    List<Alignment<LearningStandardVO>> loadLearningStandardsAlignments(Id itemId);

    /**
     * Gets the number of alignments assigned to the gradable item.
     *
     * @param itemId a {@link Id} to find the number of associations
     * @param studentVisible a <tt>boolean</tt> flag if counts only student visible
     * associations otherwise count all student visible and hidden associations
     *
     * @return the associated alignment(s) count
     */
    int getAlignmentCount(Id itemId, boolean studentVisible);

    /**
     * Gets the Course Ids that have content alignments
     *
     * @return a {@link List< Id >} to which alignment(s) exists
     */
    List<Id> getCourseIdsWithAlignedAssessmentQuestions ();

    
    /**
     * Synchronizes a specific alignable object to/from the cloud.
     */
    @Transaction
    void synchronize(Id contentId);

    /**
     * toggles the student visibility of alignment
     * @param alignmentId
     * @throws KeyNotFoundException
     * @throws PersistenceRuntimeException
     */
    void toggleAlignmentStudentVisibility(Id alignmentId)
            throws KeyNotFoundException, PersistenceRuntimeException;

    /**
     * Works with createTemporaryContent and makeTemporaryContentPermanent. Those identify
     * temporary content by its external reference together with the course id.
     */
    void clearTemporaryContentCache();
    /**
     * Create a temporary content with the specified external reference for the specified course.
     *
     * @param externalRef The provided external reference
     * @param contextId The course ID
     * @return The ID of new content
     */
    String createTemporaryContent(String externalRef, Id contextId);

    /**
     * Make the specified temporary content permanent by removing its temporary flag.
     *
     * @param externalRef The provided external reference
     * @param contextId The course ID
     * @throws PersistenceException 
     */
    void makeTemporaryContentPermanent(String externalRef, Id contextId) throws PersistenceException;
}
