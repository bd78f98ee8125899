package blackboard.platform.servlet;

import blackboard.platform.intl.BbResourceBundle;

/**
 * Stand-in for Blackboard Learn's JspResourceIncludeUtil: the JavaScript and CSS files, blocks and snippets that the
 * tags of the page being rendered ask the page to include.
 */
public class JspResourceIncludeUtil {

    private static final ThreadLocal<JspResourceIncludeUtil> THREAD_INSTANCE =
            ThreadLocal.withInitial(JspResourceIncludeUtil::new);

    private JspResourceIncludeUtil() {
    }

    /** The instance of the current thread (the request being rendered). */
    public static JspResourceIncludeUtil getThreadInstance() {
        return THREAD_INSTANCE.get();
    }

    /** Whether the page collects includes at all. */
    public boolean isEnabled() {
        throw new UnsupportedOperationException("JspResourceIncludeUtil.isEnabled");
    }

    public void addJsFile(String path) {
        throw new UnsupportedOperationException("JspResourceIncludeUtil.addJsFile");
    }

    public void addCssFile(String path) {
        throw new UnsupportedOperationException("JspResourceIncludeUtil.addCssFile");
    }

    public void addCssBlock(String css) {
        throw new UnsupportedOperationException("JspResourceIncludeUtil.addCssBlock");
    }

    public void addOnLoadJsSnippet(String js) {
        throw new UnsupportedOperationException("JspResourceIncludeUtil.addOnLoadJsSnippet");
    }

    /** Makes the bundle's message available to the page's JavaScript under the key. */
    public void addJsBundleMessage(BbResourceBundle bundle, String key) {
        throw new UnsupportedOperationException("JspResourceIncludeUtil.addJsBundleMessage");
    }

    /** Makes the bundle's message available to the page's JavaScript under the variable name. */
    public void addJsBundleMessage(BbResourceBundle bundle, String key, String jsVariable) {
        throw new UnsupportedOperationException("JspResourceIncludeUtil.addJsBundleMessage");
    }

    /** The snippets to run when the list with the id is loaded through Ajax. */
    public String getAjaxRequestJsSnippets(String listId) {
        throw new UnsupportedOperationException("JspResourceIncludeUtil.getAjaxRequestJsSnippets");
    }

    /** The snippets to run on the event when an object is removed. */
    public String getOnRemoveObjectJsSnippets(String event) {
        throw new UnsupportedOperationException("JspResourceIncludeUtil.getOnRemoveObjectJsSnippets");
    }
}
