package blackboard.data.course;

import blackboard.data.AbstractIdentifiable;
import blackboard.persist.DataType;

/** Stand-in for Blackboard Learn's Course: a course or organization (course_main). */
public class Course extends AbstractIdentifiable {

    public static final DataType DATA_TYPE = new DataType(Course.class);

    /** Whether the row is a course (FULL) or an organization (COMMUNITY). */
    public enum ServiceLevel {
        FULL,
        COMMUNITY
    }

    private String _courseId;
    private String _batchUid;
    private String _title;
    private ServiceLevel _serviceLevelType;

    /** The course's display id (course_main.course_id). */
    public String getCourseId() {
        return _courseId;
    }

    public void setCourseId(String courseId) {
        _courseId = courseId;
    }

    public String getBatchUid() {
        return _batchUid;
    }

    public void setBatchUid(String batchUid) {
        _batchUid = batchUid;
    }

    public String getTitle() {
        return _title;
    }

    public void setTitle(String title) {
        _title = title;
    }

    public ServiceLevel getServiceLevelType() {
        return _serviceLevelType;
    }

    public void setServiceLevelType(ServiceLevel serviceLevelType) {
        _serviceLevelType = serviceLevelType;
    }
}
