package blackboard.servlet.renderer.ngui;

import blackboard.platform.context.Context;
import blackboard.platform.context.ContextManagerFactory;
import blackboard.servlet.renderer.BaseRenderer;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Blackboard Learn's AbstractCachingRenderer: a renderer whose output is cached by key for the current
 * request (the host's current Context), so that what a request changes shows in the next one. Keys are kept apart
 * per renderer class.
 */
public abstract class AbstractCachingRenderer extends BaseRenderer {

    private static final String CACHE = AbstractCachingRenderer.class.getName();

    /** Writes the cached HTML for the key, rendering and caching it first on a miss. */
    public void cachedRender(Writer w, String key) throws IOException {
        w.write(cachedRender(key));
    }

    /** The cached HTML for the key, rendering and caching it first on a miss. */
    public String cachedRender(String key) throws IOException {
        String fullKey = getClass().getName() + ':' + key;
        String html = cache().get(fullKey);
        if (html == null) {
            html = render();
            cache().put(fullKey, html);
        }
        return html;
    }

    /** Drops every cached entry of this renderer class whose key starts with the prefix. */
    public void evictStartsWith(String keyPrefix) {
        String prefix = getClass().getName() + ':' + keyPrefix;
        cache().keySet().removeIf(k -> k.startsWith(prefix));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> cache() {
        Context context = ContextManagerFactory.getInstance().getContext();
        Map<String, String> cache = (Map<String, String>) context.getAttribute(CACHE);
        if (cache == null) {
            cache = new HashMap<>();
            context.setAttribute(CACHE, cache);
        }
        return cache;
    }
}
