package blackboard.plugin.goal.align;

import blackboard.persist.DataType;
import blackboard.persist.Id;
import blackboard.persist.PersistenceException;
import blackboard.persist.metadata.service.Standard;
import blackboard.platform.gradebook2.GradableItem;
import blackboard.platform.plugin.ContentHandler;
import blackboard.platform.security.authentication.BbSecurityException;
import blackboard.plugin.goal.LearningStandardVO;
import blackboard.plugin.goal.align.impl.AlignableContent;

import java.util.List;

/**
 * Provides the API for objects that can align blackboard learning standards.
 *
 */
public interface AlignmentService {
    /**
     * checks the specified gradable item id supported by this service.
     *
     * @param itemId a {@link Id}
     * @param loader loads the content handler and gradable item
     * @return <tt>true</tt> if supported, otherwise <tt>false</tt>
     */
    boolean canSupportType(Id itemId, Loader loader);
    
    /**
     * Initialization, Used for making the instance non-polymorphic 
     * @param containerId a {@link Id} the container
     * @param loader loads the content handler and gradable item
     */
    void init(Id containerId, Loader loader);

    /**
     * Adds an alignment to the specified learning standard
     *
     * @param stdId a {@link Id} The ID of the specified learning standard
     */
    void addAlignment(Id stdId);

    /**
     * Removes the alignment by alignment id - even if the id corresponds to a Goal,
     * rather than a Standard, as that is a transient reference within the page view
     * when the alignment panel is loaded.
     *
     * @param alignmentId a {@link Id}
     */
    void removeAlignment(Id alignmentId);

    /**
     * Loads the alignments of a gradable item id.
     *
     * @return a {@link List<Standard>} contains the learning standard alignment(s)
     */
    List<Standard> loadAlignments();
    
    /**
     * <p>Helper method to makes easier to load the alignments as learning standard value objects.</p>
     */
    List<Alignment<LearningStandardVO>> loadLearningStandardsAlignments();

    /**
     * Gets the number of alignments assigned to the gradable item.
     *
     * @param studentVisible a <tt>boolean</tt> flag if counts only student visible
     * associations otherwise count all student visible and hidden associations
     *
     * @return the associated alignment(s) count
     */
    int getAlignmentCount(boolean studentVisible);

    /**
     * Synchronizes a specific alignable object to/from the cloud.
     */
    void synchronize();

    /**
     * @return the alignable content handler if applicable
     */
    AlignableContent getAlignableContent();

    /**
     * Data Type of the object to be aligned
     */
    List<DataType> getSupportedDataTypes();
    
    /**
     * checks the specified gradable item id supported by this service.
     *
     * @param itemId a {@link Id}
     * @return <tt>true</tt> if supported, otherwise <tt>false</tt>
     */
    boolean isSupported(Id itemId);    

    /**
     * Return the field computed during initialization, since it is lazily loaded, it might be empty but
     * still supported - meaning that it is something that can be used as the target of an asset alignment
     * before we know that there are any actual alignments to assets.
     * @return boolean indicating if this item supports alignment. This means that it is something that
     * can be used as the target of an asset alignment. <em>It does not guarantee that this item is
     * the target of an alignment with a cloud asset.</em>
     */
    boolean isSupportedType();
    
    /**
     * 
     * @return alignableContent found on init - lazy loaded, likely won't find anything
     */
    AlignableContent getByContentId();
    
    /**
     * Despite the setter name, this takes an AlignableContent the caller already holds, not an id.
     */
    void setContentId(AlignableContent cachedAlignableContent);

    /**
     * Checks whether the content belongs to the given course. This keeps an alignment from
     * crossing course boundaries, as getAlignmentService(courseId) requires.
     */
    boolean isContentOwnedByCourse(Id courseId);
    
    //
    // declarations to support alignment services for standards or goals
    Id getCourseId();

    /**
     * Loads the content handler and gradable item for an id.
     */
    interface Loader {
        /**
         * Supplied by the caller to canSupportType and init, so the service receives the handler
         * and gradable item for an id through this interface.
         */
        ContentHandler getContentHandler(Id id);

        GradableItem getGradableItem(Id id);
    }
    
    /**
     * The aligned types use these permissions to synchronize cloud to transient copy in the backing DB.
     */
    public enum AlignmentEntitlement {
        /**
         * The three actions isCurrentUserEntitled can check.
         */
        VIEW,
        CREATE,
        DELETE
    }
    
    /**
     * Checks if a user has permission to perform an action on this alignment
     * @param alignmentEntitlement  CREATE, DELETE, VIEW
     * @return boolean
     * 
     * @throws BbSecurityException - difficult to obtain user from session when inside a DBTX
     * 
     */
    boolean isCurrentUserEntitled(AlignmentService.AlignmentEntitlement alignmentEntitlement) throws BbSecurityException;
    
    
    /**
     * if supported, push the new align (as the transient copy) to the cloud.
     * <em>only valid if the alignment exists in a persistent store - only
     * valid during posts. moot during get...</em>
     * @throws PersistenceException if query fails
     */
    void pushAlignments() throws PersistenceException;
    
    /**
     * If a push is supported, this should indicate that a class has either implemented <code>pushAlignments()</code> indicating
     * the operation is supported, but no operation is performed, or that 
     * the <code>pushAlignments()</code> operation will perform as expected.
     */
    public boolean supportsPushAlignments();
}
