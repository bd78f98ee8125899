package blackboard.platform.plugin;

/** Stand-in for Blackboard Learn's ContentHandler: a content type registered by a plug-in, named by its handle. */
public class ContentHandler {

    private String _handle;

    /** The handle, e.g. "resource/x-bb-document" (course_contents.cnthndlr_handle). */
    public String getHandle() {
        return _handle;
    }

    public void setHandle(String handle) {
        _handle = handle;
    }
}
