package blackboard.servlet.renderinghook;

/** Stand-in for Blackboard Learn's RenderingHook: an extension adding HTML where a page names its key. */
public interface RenderingHook {

    String EXTENSION_POINT = "blackboard.platform.renderingHook";

    /** The key of the place in the page where the content goes. */
    String getKey();

    /** The HTML to add. */
    String getContent();
}
