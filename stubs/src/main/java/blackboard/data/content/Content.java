package blackboard.data.content;

import blackboard.base.FormattedText;
import blackboard.data.AbstractIdentifiable;
import blackboard.persist.DataType;
import blackboard.persist.Id;

import java.util.Calendar;

/** Stand-in for Blackboard Learn's Content: a course content item (course_contents). */
public class Content extends AbstractIdentifiable {

    public static final DataType DATA_TYPE = new DataType(Content.class);

    /**
     * Only these nine fields are kept here, while Learn's Content carries many more properties.
     */
    private String _contentHandler;
    private String _url;
    private Id _courseId;
    private Id _parentId;
    private String _title;
    private FormattedText _body;
    private boolean _isAvailable;
    private Calendar _startDate;
    private Calendar _endDate;

    public Id getCourseId() {
        return _courseId;
    }

    public void setCourseId(Id courseId) {
        _courseId = courseId;
    }

    public Id getParentId() {
        return _parentId;
    }

    public void setParentId(Id parentId) {
        _parentId = parentId;
    }

    public String getTitle() {
        return _title;
    }

    public void setTitle(String title) {
        _title = title;
    }

    public FormattedText getBody() {
        return _body;
    }

    public void setBody(FormattedText body) {
        _body = body;
    }

    public boolean getIsAvailable() {
        return _isAvailable;
    }

    public void setIsAvailable(boolean isAvailable) {
        _isAvailable = isAvailable;
    }

    public Calendar getStartDate() {
        return _startDate;
    }

    public void setStartDate(Calendar startDate) {
        _startDate = startDate;
    }

    public Calendar getEndDate() {
        return _endDate;
    }

    public void setEndDate(Calendar endDate) {
        _endDate = endDate;
    }

    public String getContentHandler() {
        return _contentHandler;
    }

    public void setContentHandler(String contentHandler) {
        _contentHandler = contentHandler;
    }

    public String getUrl() {
        return _url;
    }

    public void setUrl(String url) {
        _url = url;
    }
}
