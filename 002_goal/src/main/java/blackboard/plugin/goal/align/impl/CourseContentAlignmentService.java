package blackboard.plugin.goal.align.impl;

import blackboard.data.content.Content;
import blackboard.persist.DataType;
import blackboard.persist.Id;

import java.util.Collections;
import java.util.List;

/**
 * The alignment service of a course content item (course_contents): its alignable content row refers to the item
 * and to the item's course.
 */
public class CourseContentAlignmentService extends AbstractCourseContentAlignmentService {

    public CourseContentAlignmentService() {
        super(ContentAlignmentDAO.getForCourseContent());
    }

    /** An existing course content item (the loader finds its content handler). */
    @Override
    public boolean canSupportType(Id itemId, Loader loader) {
        // Needs a valid primary key, the course content type and a content handler; the loader
        // keeps the handler, so this check loads nothing twice.
        return Id.isValidPkId(itemId) && Content.DATA_TYPE.equals(itemId.getDataType())
                && loader.getContentHandler(itemId) != null;
    }

    @Override
    public List<DataType> getSupportedDataTypes() {
        return Collections.singletonList(Content.DATA_TYPE);
    }

    @Override
    public boolean isSupportedType() {
        // False until init has set the item.
        return _itemId != null && Content.DATA_TYPE.equals(_itemId.getDataType());
    }

    @Override
    public AlignableContent getByContentId() {
        // Null when the item has no alignable content row yet.
        return _alignableContentDAO.getByCourseContentId(_itemId);
    }

    @Override
    public void setContentId(AlignableContent ac) {
        ac.setCourseContentId(_itemId);
    }

    /** None: the host stand-in keeps no grade book, so no item has a grade book column. */
    @Override
    protected Id getGradableItemId() {
        return null;
    }
}
