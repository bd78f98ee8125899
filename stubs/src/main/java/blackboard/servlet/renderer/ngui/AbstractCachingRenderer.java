package blackboard.servlet.renderer.ngui;

import blackboard.servlet.renderer.BaseRenderer;

import java.io.IOException;
import java.io.Writer;

/** Stand-in for Blackboard Learn's AbstractCachingRenderer: a renderer whose output is cached by key. */
public abstract class AbstractCachingRenderer extends BaseRenderer {

    /** Writes the cached HTML for the key, rendering and caching it first on a miss. */
    public void cachedRender(Writer w, String key) throws IOException {
        throw new UnsupportedOperationException("AbstractCachingRenderer.cachedRender");
    }

    /** The cached HTML for the key, rendering and caching it first on a miss. */
    public String cachedRender(String key) throws IOException {
        throw new UnsupportedOperationException("AbstractCachingRenderer.cachedRender");
    }

    /** Drops every cached entry whose key starts with the prefix. */
    public void evictStartsWith(String keyPrefix) {
        throw new UnsupportedOperationException("AbstractCachingRenderer.evictStartsWith");
    }
}
