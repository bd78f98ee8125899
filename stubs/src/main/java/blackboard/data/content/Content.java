package blackboard.data.content;

import blackboard.data.AbstractIdentifiable;
import blackboard.persist.DataType;

/** Stand-in for Blackboard Learn's Content: a course content item (course_contents). */
public class Content extends AbstractIdentifiable {

    public static final DataType DATA_TYPE = new DataType(Content.class);

    private String _contentHandler;
    private String _url;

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
