package blackboard.plugin.goal.align.impl;

import blackboard.data.content.Content;
import blackboard.data.discussionboard.Forum;
import blackboard.data.discussionboard.Message;
import blackboard.persist.DataType;
import blackboard.persist.Id;
import blackboard.persist.metadata.service.Standard;
import blackboard.platform.alignments.ExternalRefId;
import blackboard.platform.blog.Blog;
import blackboard.platform.contentsystem.data.Resource;
import blackboard.platform.goal.GoalAlignmentData;
import blackboard.platform.gradebook2.GradableItem;
import blackboard.plugin.goal.LearningStandardVO;
import blackboard.plugin.goal.align.Alignment;
import blackboard.plugin.goal.align.AlignmentManagerEx;
import blackboard.plugin.goal.align.AlignmentService;
import blackboard.plugin.goal.align.LearningStandardAlignment;

import java.util.List;
import java.util.Map;

/**
 * The alignment manager, registered on the extension point {@link AlignmentManagerEx#EXTENSION_POINT} in the
 * plug-in's bb-manifest.xml. It has the members the standard, category and document jobs call (alignment copies
 * and removals by standard, removal by item); the others are not written yet.
 */
public class AlignmentManagerImpl implements AlignmentManagerEx {

    private final ContentAlignmentDAO _alignmentDAO = ContentAlignmentDAO.getInstance();

    @Override
    public void removeAlignmentByItemId(Id contentId, Id courseId) {
        ContentAlignmentDAO dao = getDAO(contentId);
        if (dao.isOwnedByCourse(contentId, courseId)) {
            dao.deleteByContentId(contentId);
        }
    }

    @Override
    public void copyStandardAlignment(Id sourceStdId, Id targetStdId) {
        for (ContentAlignment alignment : _alignmentDAO.loadBySOGId(sourceStdId)) {
            copy(alignment, targetStdId);
        }
    }

    /** Copies the alignments of the standards of the category (sub document) to the standards they map to. */
    @Override
    public void copyStandardAlignment(Id subDocId, Map<Id, Id> remapStdIds) {
        for (ContentAlignment alignment : _alignmentDAO.getStdAlignmentsBySubDocId(subDocId)) {
            Id stdId = remapStdIds.get(alignment.getSogId());
            if (stdId != null) {
                copy(alignment, stdId);
            }
        }
    }

    @Override
    public void removeAlignmentsByLearningStandardId(Id standardId) {
        for (ContentAlignment alignment : _alignmentDAO.loadBySOGId(standardId)) {
            _alignmentDAO.deleteById(alignment.getId());
        }
    }

    /** Nothing is cached for rendering yet, so there is nothing to purge. */
    @Override
    public void purgeRenderingCacheByLearningStandardId(Id standardId) {
    }

    private void copy(ContentAlignment alignment, Id stdId) {
        ContentAlignment copy = new ContentAlignment();
        copy.setAlignableContentId(alignment.getAlignableContentId());
        copy.setSogId(stdId);
        copy.setStudentVisible(alignment.getStudentVisible());
        _alignmentDAO.persist(copy);
    }

    /** The content alignment DAO of the kind of the item. */
    private static ContentAlignmentDAO getDAO(Id itemId) {
        DataType type = itemId.getDataType();
        if (itemId instanceof ExternalRefId) {
            return ContentAlignmentDAO.getForExtension();
        } else if (Content.DATA_TYPE.equals(type)) {
            return ContentAlignmentDAO.getForCourseContent();
        } else if (GradableItem.DATA_TYPE.equals(type)) {
            return ContentAlignmentDAO.getForGradable();
        } else if (new DataType(Blog.class).equals(type)) {
            return ContentAlignmentDAO.getForBlog();
        } else if (new DataType(Forum.class).equals(type)) {
            return ContentAlignmentDAO.getForDiscussionForum();
        } else if (new DataType(Message.class).equals(type)) {
            return ContentAlignmentDAO.getForDiscussionThread();
        } else if (new DataType("blackboard.data.qti.asi.AsiObject").equals(type)) {
            return ContentAlignmentDAO.getForQtiAsiObject();
        } else if (new DataType(Resource.class).equals(type)) {
            return ContentAlignmentDAO.getForCmsContent();
        }
        throw new IllegalArgumentException("No alignments for items of type " + type);
    }

    // ---------- not written yet ---------- //

    @Override
    public void addAlignment(Id contentId, Id stdId) {
        throw new UnsupportedOperationException("AlignmentManagerImpl.addAlignment");
    }

    @Override
    public void removeAlignmentByAlignmentId(Id alignmentId, Id courseId) {
        throw new UnsupportedOperationException("AlignmentManagerImpl.removeAlignmentByAlignmentId");
    }

    @Override
    public void pushAlignments(Id courseId) {
        throw new UnsupportedOperationException("AlignmentManagerImpl.pushAlignments");
    }

    @Override
    public void copyAlignments(Id sourceCourseId, Id targetCourseId) {
        throw new UnsupportedOperationException("AlignmentManagerImpl.copyAlignments");
    }

    @Override
    public List<Alignment<Standard>> loadAlignments(Id itemId) {
        throw new UnsupportedOperationException("AlignmentManagerImpl.loadAlignments");
    }

    @Override
    public List<Alignment<LearningStandardVO>> loadLearningStandardsAlignments(Id itemId) {
        throw new UnsupportedOperationException("AlignmentManagerImpl.loadLearningStandardsAlignments");
    }

    @Override
    public int getAlignmentCount(Id itemId, boolean studentVisible) {
        throw new UnsupportedOperationException("AlignmentManagerImpl.getAlignmentCount");
    }

    @Override
    public List<Id> getCourseIdsWithAlignedAssessmentQuestions() {
        throw new UnsupportedOperationException("AlignmentManagerImpl.getCourseIdsWithAlignedAssessmentQuestions");
    }

    @Override
    public void synchronize(Id contentId) {
        throw new UnsupportedOperationException("AlignmentManagerImpl.synchronize");
    }

    @Override
    public void toggleAlignmentStudentVisibility(Id alignmentId) {
        throw new UnsupportedOperationException("AlignmentManagerImpl.toggleAlignmentStudentVisibility");
    }

    @Override
    public void clearTemporaryContentCache() {
        throw new UnsupportedOperationException("AlignmentManagerImpl.clearTemporaryContentCache");
    }

    @Override
    public String createTemporaryContent(String externalRef, Id contextId) {
        throw new UnsupportedOperationException("AlignmentManagerImpl.createTemporaryContent");
    }

    @Override
    public void makeTemporaryContentPermanent(String externalRef, Id contextId) {
        throw new UnsupportedOperationException("AlignmentManagerImpl.makeTemporaryContentPermanent");
    }

    @Override
    public AlignmentService getAlignmentService(Id courseId) {
        throw new UnsupportedOperationException("AlignmentManagerImpl.getAlignmentService");
    }

    @Override
    public AlignmentService getAlignmentService(Id courseId, GradableItem item) {
        throw new UnsupportedOperationException("AlignmentManagerImpl.getAlignmentService");
    }

    @Override
    public void copyAllAlignments(Id fromCourseId, Id toCourseId) {
        throw new UnsupportedOperationException("AlignmentManagerImpl.copyAllAlignments");
    }

    @Override
    public boolean canTypeSupportAlignment(Id courseId, GradableItem item) {
        throw new UnsupportedOperationException("AlignmentManagerImpl.canTypeSupportAlignment");
    }

    @Override
    public boolean isGradableItemAlignable(GradableItem item) {
        throw new UnsupportedOperationException("AlignmentManagerImpl.isGradableItemAlignable");
    }

    @Override
    public boolean hasAlignment(GradableItem item) {
        throw new UnsupportedOperationException("AlignmentManagerImpl.hasAlignment");
    }

    @Override
    public List<AlignableContent> getAllAlignableContentInCourse(Id courseId) {
        throw new UnsupportedOperationException("AlignmentManagerImpl.getAllAlignableContentInCourse");
    }

    @Override
    public List<AlignableContent> getAllAlignableCSContentInCourse(Id courseId) {
        throw new UnsupportedOperationException("AlignmentManagerImpl.getAllAlignableCSContentInCourse");
    }

    @Override
    public void clearOrphanedAlignableContent() {
        throw new UnsupportedOperationException("AlignmentManagerImpl.clearOrphanedAlignableContent");
    }

    @Override
    public void cleanAlignmentsToExtRef(Id cloudContentId) {
        throw new UnsupportedOperationException("AlignmentManagerImpl.cleanAlignmentsToExtRef");
    }

    @Override
    public List<LearningStandardAlignment> getLearningStandardAlignments(Id contentId) {
        throw new UnsupportedOperationException("AlignmentManagerImpl.getLearningStandardAlignments");
    }

    @Override
    public boolean createAlignment(Id courseId, Id standardId, boolean temporaryContent) {
        throw new UnsupportedOperationException("AlignmentManagerImpl.createAlignment");
    }

    @Override
    public Id createTemporaryContent(Id contextId) {
        throw new UnsupportedOperationException("AlignmentManagerImpl.createTemporaryContent");
    }

    @Override
    public boolean isGoalAvailable(Id courseId) {
        throw new UnsupportedOperationException("AlignmentManagerImpl.isGoalAvailable");
    }

    @Override
    public void saveGoalAlignments(Id courseId, List<? extends GoalAlignmentData> alignments) {
        throw new UnsupportedOperationException("AlignmentManagerImpl.saveGoalAlignments");
    }
}
