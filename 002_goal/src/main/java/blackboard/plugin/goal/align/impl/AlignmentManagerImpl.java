package blackboard.plugin.goal.align.impl;

import blackboard.data.content.Content;
import blackboard.data.discussionboard.Forum;
import blackboard.data.discussionboard.Message;
import blackboard.persist.DataType;
import blackboard.persist.Id;
import blackboard.persist.KeyNotFoundException;
import blackboard.persist.PersistenceException;
import blackboard.persist.PersistenceRuntimeException;
import blackboard.persist.content.ContentDbLoader;
import blackboard.persist.metadata.service.Standard;
import blackboard.platform.alignments.AlignmentServiceExtension;
import blackboard.platform.alignments.ExternalRefId;
import blackboard.platform.blog.Blog;
import blackboard.platform.contentsystem.data.Resource;
import blackboard.platform.goal.GoalAlignmentData;
import blackboard.platform.extension.util.ExtensionIFactory;
import blackboard.platform.gradebook2.GradableItem;
import blackboard.platform.plugin.ContentHandler;
import blackboard.platform.security.AccessException;
import blackboard.plugin.goal.LearningStandardEntitlement;
import blackboard.plugin.goal.LearningStandardVO;
import blackboard.plugin.goal.align.Alignment;
import blackboard.plugin.goal.align.AlignmentManagerEx;
import blackboard.plugin.goal.align.AlignmentService;
import blackboard.plugin.goal.align.AlignmentUtil;
import blackboard.plugin.goal.align.LearningStandardAlignment;
import blackboard.plugin.goal.impl.LearningStandardDAO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The alignment manager, registered on the extension point {@link AlignmentManagerEx#EXTENSION_POINT} in the
 * plug-in's bb-manifest.xml. It has the members the standard, category, document, map and content alignment jobs
 * call; the others are not written yet. Items are course content items, or the objects of the plug-ins that
 * register an {@link AlignmentServiceExtension} (ExternalRefIds).
 */
public class AlignmentManagerImpl implements AlignmentManagerEx {

    /**
     * Every registered alignment service extension; getAlignmentService asks them, in this order,
     * before course content.
     */
    private static final ExtensionIFactory<AlignmentServiceExtension> EXTENSIONS = ExtensionIFactory.getFactory(
            AlignmentServiceExtension.class, AlignmentServiceExtension.EXTENSION_POINT, false);

    private final ContentAlignmentDAO _alignmentDAO = ContentAlignmentDAO.getInstance();

    @Override
    public void removeAlignmentByItemId(Id contentId, Id courseId) {
        // getDAO throws IllegalArgumentException for an item type it does not know, before the
        // course is checked.
        ContentAlignmentDAO dao = getDAO(contentId);
        // Nothing is deleted unless the item belongs to the given course.
        if (dao.isOwnedByCourse(contentId, courseId)) {
            dao.deleteByContentId(contentId);
        }
    }

    @Override
    public void copyStandardAlignment(Id sourceStdId, Id targetStdId) {
        // Each alignment of the source standard gets a copy on the target with the same item and
        // student visibility; the source's alignments stay.
        for (ContentAlignment alignment : _alignmentDAO.loadBySOGId(sourceStdId)) {
            copy(alignment, targetStdId);
        }
    }

    /** Copies the alignments of the standards of the category (sub document) to the standards they map to. */
    @Override
    public void copyStandardAlignment(Id subDocId, Map<Id, Id> remapStdIds) {
        for (ContentAlignment alignment : _alignmentDAO.getStdAlignmentsBySubDocId(subDocId)) {
            // Standards of the category that are not in the map are skipped.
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

    /** The host caches rendered panels for one request only, so there is nothing to purge. */
    @Override
    public void purgeRenderingCacheByLearningStandardId(Id standardId) {
    }

    private void copy(ContentAlignment alignment, Id stdId) {
        // A new alignment: only the item, the standard and the visibility carry over.
        ContentAlignment copy = new ContentAlignment();
        copy.setAlignableContentId(alignment.getAlignableContentId());
        copy.setSogId(stdId);
        copy.setStudentVisible(alignment.getStudentVisible());
        _alignmentDAO.persist(copy);
    }

    /** The content alignment DAO of the kind of the item. */
    private static ContentAlignmentDAO getDAO(Id itemId) {
        // ExternalRefIds are checked first: they take the extension DAO whatever their data type.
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
        // Any other type has no alignment table.
        throw new IllegalArgumentException("No alignments for items of type " + type);
    }

    @Override
    public AlignmentService getAlignmentService(Id itemId) {
        return getAlignmentService(itemId, null);
    }

    /**
     * The service of the first kind that supports the item: an adapter of a registered alignment service extension
     * (its own content handlers and ExternalRefIds of its data types), else course content. A grade book column
     * is supported only when the caller gives it. Null when none supports the item, or there is no such item.
     */
    @Override
    public AlignmentService getAlignmentService(Id itemId, GradableItem item) {
        AlignmentService.Loader loader = new ItemLoader(item);
        // Null for a null id, for a grade book column the caller did not give, and for a course
        // content item that does not exist. The loader keeps the handler it finds, so the service
        // check below does not load it again.
        if (itemId == null || (GradableItem.DATA_TYPE.equals(itemId.getDataType()) && item == null)
                || (Content.DATA_TYPE.equals(itemId.getDataType()) && loader.getContentHandler(itemId) == null)) {
            return null;
        }
        // Order decides: extensions come before course content, and the first service that
        // supports the item is the one returned.
        List<AlignmentService> services = new ArrayList<>();
        for (AlignmentServiceExtension extension : EXTENSIONS.getInstances()) {
            services.add(new AlignmentServiceExtensionAdapter(extension));
        }
        services.add(new CourseContentAlignmentService());
        for (AlignmentService service : services) {
            // An ExternalRefId only goes to services that list its data type.
            if (itemId instanceof ExternalRefId && !service.getSupportedDataTypes().contains(itemId.getDataType())) {
                continue;
            }
            if (service.canSupportType(itemId, loader)) {
                // Only the chosen service is initialised.
                service.init(itemId, loader);
                return service;
            }
        }
        return null;
    }

    @Override
    public void addAlignment(Id contentId, Id stdId) {
        // An unsupported item gives IllegalArgumentException; the create entitlement of that
        // item's service is checked before anything is added.
        AlignmentService service = getAlignmentService(contentId);
        if (service == null) {
            throw new IllegalArgumentException("No alignments for item " + contentId);
        }
        if (!AlignmentUtil.isEntitled(service, AlignmentService.AlignmentEntitlement.CREATE)) {
            throw new AccessException();
        }
        service.addAlignment(stdId);
    }

    /** Removes the alignment; with a course, only if its item is in that course. */
    @Override
    public void removeAlignmentByAlignmentId(Id alignmentId, Id courseId) {
        // Throws before anything is deleted when the entitlement is missing.
        LearningStandardEntitlement.DELETE_CONTENT_ALIGNMENT.checkEntitlement();
        _alignmentDAO.safeDelete(alignmentId, courseId);
    }

    @Override
    public List<Alignment<Standard>> loadAlignments(Id itemId) {
        AlignmentService service = getAlignmentService(itemId);
        // No service, or no alignable content row yet, gives an empty list, never null.
        AlignableContent ac = service == null ? null : service.getByContentId();
        return ac == null ? new ArrayList<Alignment<Standard>>() : ac.getAllAlignments();
    }

    /** The item's alignments to standards of documents that are not inactive, in visible categories. */
    @Override
    public List<Alignment<LearningStandardVO>> loadLearningStandardsAlignments(Id itemId) {
        AlignmentService service = getAlignmentService(itemId);
        return service == null ? new ArrayList<Alignment<LearningStandardVO>>()
                : service.loadLearningStandardsAlignments();
    }

    @Override
    public int getAlignmentCount(Id itemId, boolean studentVisible) {
        AlignmentService service = getAlignmentService(itemId);
        return service == null ? 0 : service.getAlignmentCount(studentVisible);
    }

    @Override
    public void toggleAlignmentStudentVisibility(Id alignmentId) throws KeyNotFoundException {
        // Changing visibility takes the create entitlement, not a separate one.
        LearningStandardEntitlement.CREATE_CONTENT_ALIGNMENT.checkEntitlement();
        _alignmentDAO.toggleAlignmentStudentVisibility(alignmentId);
    }

    /**
     * Aligns the alignable content to the standard (as the alignment copy of a standard map calls it); false when
     * that alignment is there already.
     */
    @Override
    public boolean createAlignment(Id alignableContentId, Id standardId, boolean visibleToStudents) {
        ContentAlignment alignment = new ContentAlignment();
        alignment.setAlignableContentId(alignableContentId);
        alignment.setSogId(standardId);
        alignment.setStudentVisible(visibleToStudents);
        _alignmentDAO.persistIgnoreDuplicate(alignment);
        // The result rests on the id: only a written row gives the alignment a valid primary key.
        return Id.isValidPkId(alignment.getId());
    }

    @Override
    public List<LearningStandardAlignment> getLearningStandardAlignments(Id standardId) {
        return _alignmentDAO.getStdAlignmentsByStdId(standardId);
    }

    /** Whether the course has standards available for alignment; false outside a course. */
    @Override
    public boolean isGoalAvailable(Id courseId) {
        return LearningStandardDAO.getInstance().isGoalAvailableForAlignment(courseId);
    }

    /**
     * Course copy: the alignments of the other tools' objects (ExternalRefIds) of the source course go to the same
     * objects in the target course.
     */
    @Override
    public void copyAlignments(Id sourceCourseId, Id targetCourseId) {
        AlignableContentDAO dao = AlignableContentDAO.getInstance();
        // The target object is the one with the same ref id and data type in the target course.
        for (ExternalRefId ref : dao.getExternalRefInCourse(sourceCourseId)) {
            AlignableContent source = dao.getByExternalRefId(ref);
            AlignableContent target = dao.getByExternalRefId(new ExternalRefId(targetCourseId, ref.getRefId(),
                    ref.getDataType()));
            // A missing target row is made from the source's link, type, title and description
            // first, so copyAlignment always has a target.
            if (target == null) {
                target = new AlignableContent();
                target.setCourseId(targetCourseId);
                target.setLinkId(source.getLinkId());
                target.setType(source.getType());
                target._title = source.getTitle();
                target._description = source.getDescription();
                dao.persist(target);
            }
            dao.copyAlignment(source, target);
        }
    }

    /** Deletes the alignable content (and so its alignments) that refers to nothing, an hour after it was made. */
    @Override
    public void clearOrphanedAlignableContent() {
        AlignableContentDAO.getInstance().deleteOrphaned();
    }

    // ---------- not written yet ---------- //

    @Override
    public void pushAlignments(Id courseId) {
        throw new UnsupportedOperationException("AlignmentManagerImpl.pushAlignments");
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
    public void cleanAlignmentsToExtRef(Id cloudContentId) {
        throw new UnsupportedOperationException("AlignmentManagerImpl.cleanAlignmentsToExtRef");
    }

    @Override
    public Id createTemporaryContent(Id contextId) {
        throw new UnsupportedOperationException("AlignmentManagerImpl.createTemporaryContent");
    }

    @Override
    public void saveGoalAlignments(Id courseId, List<? extends GoalAlignmentData> alignments) {
        throw new UnsupportedOperationException("AlignmentManagerImpl.saveGoalAlignments");
    }

    /** Loads an item's content handler from the host's course content; gives the grade book column given. */
    private static final class ItemLoader implements AlignmentService.Loader {

        private final GradableItem _item;
        /**
         * One lookup per id for the life of the loader; a missing item is kept as null, so it is
         * not loaded twice either.
         */
        private final Map<Id, ContentHandler> _handlers = new HashMap<>();

        ItemLoader(GradableItem item) {
            _item = item;
        }

        /** The handler of the course content item; null when there is no such item. */
        @Override
        public ContentHandler getContentHandler(Id id) {
            if (!_handlers.containsKey(id)) {
                ContentHandler handler = null;
                try {
                    // A missing item leaves the handler null; any other persistence error is
                    // rethrown unchecked, as this method declares none.
                    Content content = ContentDbLoader.Default.getInstance().loadById(id);
                    handler = new ContentHandler();
                    handler.setHandle(content.getContentHandler());
                } catch (KeyNotFoundException e) {
                    // no such item
                } catch (PersistenceException e) {
                    throw new PersistenceRuntimeException(e);
                }
                _handlers.put(id, handler);
            }
            return _handlers.get(id);
        }

        @Override
        public GradableItem getGradableItem(Id id) {
            // The same column for every id: the one given to the loader, or null.
            return _item;
        }
    }
}
