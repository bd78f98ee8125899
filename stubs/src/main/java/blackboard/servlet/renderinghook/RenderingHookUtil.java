package blackboard.servlet.renderinghook;

import blackboard.platform.extension.service.ExtensionRegistryFactory;

import java.util.Collection;

/**
 * Stand-in for Blackboard Learn's RenderingHookUtil: content that rendering-hook extensions (point
 * {@link RenderingHook#EXTENSION_POINT} in a plug-in's manifest) add to a page.
 */
public final class RenderingHookUtil {

    private RenderingHookUtil() {
    }

    /** The HTML that the rendering hooks registered for the given key contribute, in plug-in order; "" if none. */
    public static String getContent(String key) {
        Collection<RenderingHook> hooks = ExtensionRegistryFactory.getInstance().getExtensions(
                RenderingHook.EXTENSION_POINT);
        StringBuilder sb = new StringBuilder();
        for (RenderingHook hook : hooks) {
            if (key.equals(hook.getKey())) {
                sb.append(hook.getContent());
            }
        }
        return sb.toString();
    }
}
