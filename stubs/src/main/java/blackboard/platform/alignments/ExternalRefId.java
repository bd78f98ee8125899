package blackboard.platform.alignments;

import blackboard.data.course.Course;
import blackboard.persist.DataType;
import blackboard.persist.Id;

/**
 * Stand-in for Blackboard Learn's ExternalRefId: the id of an object of another tool, given by that tool's reference
 * string and data type within a course. Its external form is "courseId:refId".
 */
public class ExternalRefId extends Id {

    private final Id _courseId;
    private final String _refId;

    public ExternalRefId(Id courseId, String refId, DataType dataType) {
        super(dataType);
        _courseId = courseId;
        _refId = refId;
    }

    public ExternalRefId(int coursePk1, String refId, String dataType) {
        this(Id.generateId(Course.DATA_TYPE, coursePk1), refId, new DataType(dataType));
    }

    public Id getCourseId() {
        return _courseId;
    }

    public String getRefId() {
        return _refId;
    }

    @Override
    public boolean isSet() {
        return Id.isValid(_courseId) && _refId != null && !_refId.isEmpty();
    }

    @Override
    public String getExternalString() {
        return (_courseId == null ? "" : _courseId.getExternalString()) + ":" + _refId;
    }
}
