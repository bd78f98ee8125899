package blackboard.servlet.renderinghook;

/** Stand-in for Blackboard Learn's RenderingHookUtil: content that rendering-hook extensions add to a page. */
public final class RenderingHookUtil {

    private RenderingHookUtil() {
    }

    /** The HTML that the rendering hooks registered for the given key contribute. */
    public static String getContent(String key) {
        throw new UnsupportedOperationException("RenderingHookUtil.getContent");
    }
}
