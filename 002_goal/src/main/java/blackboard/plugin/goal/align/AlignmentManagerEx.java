package blackboard.plugin.goal.align;

import blackboard.base.IFactory;
import blackboard.db.Transaction;
import blackboard.persist.Id;
import blackboard.persist.KeyNotFoundException;
import blackboard.persist.PersistenceException;
import blackboard.persist.PersistenceRuntimeException;
import blackboard.platform.extension.util.ExtensionIFactory;
import blackboard.platform.goal.GoalAlignmentData;
import blackboard.platform.gradebook2.GradableItem;
import blackboard.plugin.goal.align.impl.AlignableContent;

import java.util.List;

/**
 * Provides the service to manage the standard learning(s) alignment(s). The methods include adding,
 * removing and getting and in addition to copying the associations of standards to a gradable item
 * when a course is copied.
 */
public interface AlignmentManagerEx extends AlignmentManager
{
    /**
     * Extension point id under which the implementation is registered. Factory looks it up by this
     * exact string, so changing it detaches the registered implementation.
     */
    public static final String EXTENSION_POINT = "blackboard.plugin.goal.alignmentManagerEx";
    /**
     * AlignmentManagerFactory and AlignmentManagerExFactory both delegate to this factory, so
     * every lookup reaches the same registered implementation.
     */
    public static final IFactory<AlignmentManagerEx> Factory = 
        ExtensionIFactory.getFactory(AlignmentManagerEx.class, AlignmentManagerEx.EXTENSION_POINT,true);
    
	/**
	 * Get an Alignment Service Extension for the specified id.
	 * 
	 * @param courseId - Protect against crossing course boundaries.
	 * @return a {@link AlignmentService}
	 */
	@Transaction
	AlignmentService getAlignmentService(Id courseId);
	
    /**
     * Gets the Alignment Service Extension which knows how to post align to a specific content handler
     * @param courseId a {@link Id} used as the parent container
     * @param item a {@link GradableItem} used as the storage for aligned objects
     * 
     * @return a {@link AlignmentService} associated with a collaborate content handler if any
     */
    @Transaction
    AlignmentService getAlignmentService(Id courseId, GradableItem item);
    
    /**
     * Copies all alignments (for both gradable items and apipe objects) from one course to another
     * @param fromCourseId course ID you want to copy alignments from
     * @param toCourseId course ID you want to copy alignments to
     */
	@Transaction
	void copyAllAlignments(Id fromCourseId, Id toCourseId);

    /**
     * Determine if the course configuration settings and the gradable item type supports alignment.
     * 
     * @param courseId the parent
     * @param item a supposed generic type to determine if it is potentially alignable
     *             however it is still required to find the collaborate content to be
     *             entirely alignable based on the provider type
     *             
     * @return <tt>true</tt> if the course setting and gradable item is supported, 
     * irrespective of whether it actually is aligned otherwise <tt>false</tt>
     */
    boolean canTypeSupportAlignment(Id courseId, GradableItem item);
    
    /**
     * Use the content handler registered with the content type for this gradable item to determine if the item has been aligned to (in general).
     * To determine if the item has been aligned with at least one student visible association use the hasAlignment method.
     * @param item base type
     * @return true if the item is alignable and has at least one alignment
     */
    boolean isGradableItemAlignable(GradableItem item);
    
    /**
     * find out if we have an alignment associated to this item.
     * @param item
     */
    boolean hasAlignment(GradableItem item);
    
    /**
     * Gets all the content alignments for all Assessments in a course
     * @param courseId
     * @return    Alignable contents, or empty list in none found.
     * 
     */
    List<AlignableContent> getAllAlignableContentInCourse (Id courseId);
    
    /**
     * Gets the list of the Alignable Content for all the CSContent
     *  items based Gradable items for the given course
     * 
     * @param courseId : Course ID
     * @return List of the alignable contents else empty if none found
     * @throws PersistenceException en exception occurred trying to query the persistence
     *           layer - notably in trying to retrieve Gradable items information
     */
    List<AlignableContent> getAllAlignableCSContentInCourse (Id courseId) throws PersistenceException;
    
@Transaction
void clearOrphanedAlignableContent();

    void cleanAlignmentsToExtRef(Id cloudContentId);
    
    List<LearningStandardAlignment> getLearningStandardAlignments(Id standardId);

    /**
     * Student visibility is fixed at creation. toggleAlignmentStudentVisibility flips it
     * afterwards.
     */
    @Transaction
    boolean createAlignment(Id alignableContentId,  Id standardId, boolean visibleToStudents);
    
    /**
     * Removes all alignments which reference a standard.
     */
    @Transaction
    void removeAlignmentsByLearningStandardId(Id standardId);

    /**
     * Removes all cached contents with an external ref matching the aligned learning standard.
     */
    void purgeRenderingCacheByLearningStandardId(Id standardId);

    /**
     * This overload takes no external reference and returns an Id. The inherited version takes a
     * reference and returns a String.
     */
    Id createTemporaryContent(Id contextId);
    /**
     * Determine if Goals is available on this server
     *
     * @return true if goals is available, otherwise false
     */
    boolean isGoalAvailable(Id courseId);

    /**
     * Save the given goals alignments into Learning Standards.
     * @param courseId The ID of the course
     * @param alignments a {@link List<GoalAlignmentData>} to be saved under Learning Standard alignment tables
     */
    @Transaction
    void saveGoalAlignments(Id courseId, List<? extends GoalAlignmentData> alignments)
            throws KeyNotFoundException, PersistenceRuntimeException;
}
