package blackboard.platform.servlet;

import blackboard.platform.context.Context;
import blackboard.platform.context.ContextManagerFactory;
import blackboard.platform.intl.BbResourceBundle;
import blackboard.util.TextFormat;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for Blackboard Learn's JspResourceIncludeUtil: the JavaScript and CSS files, blocks and snippets that the
 * tags of the page being rendered ask the page to include, kept for the request in its Context. The page tag
 * starts a page ({@link #startPage()}), writes {@link #getHeadHtml()} into the page's head and ends it
 * ({@link #endPage()}); outside a page the instance is not enabled and what is added is only kept for the Ajax case.
 */
public class JspResourceIncludeUtil {

    private static final String ATTRIBUTE = JspResourceIncludeUtil.class.getName();

    private boolean _enabled;
    private final Set<String> _jsFiles = new LinkedHashSet<>();
    private final Set<String> _cssFiles = new LinkedHashSet<>();
    private final List<String> _cssBlocks = new ArrayList<>();
    private final List<String> _onLoadSnippets = new ArrayList<>();
    private final List<String> _messages = new ArrayList<>();

    private JspResourceIncludeUtil() {
    }

    /** The instance of the current request (the current Context). */
    public static JspResourceIncludeUtil getThreadInstance() {
        Context context = ContextManagerFactory.getInstance().getContext();
        JspResourceIncludeUtil util = (JspResourceIncludeUtil) context.getAttribute(ATTRIBUTE);
        if (util == null) {
            util = new JspResourceIncludeUtil();
            context.setAttribute(ATTRIBUTE, util);
        }
        return util;
    }

    /** Starts collecting the includes of a new page in the current request. */
    public static void startPage() {
        getThreadInstance()._enabled = true;
    }

    /** Drops what the current request's page collected. */
    public static void endPage() {
        ContextManagerFactory.getInstance().getContext().setAttribute(ATTRIBUTE, null);
    }

    /** Whether a page collects the includes (false outside a page tag, as for an Ajax request). */
    public boolean isEnabled() {
        return _enabled;
    }

    public void addJsFile(String path) {
        _jsFiles.add(path);
    }

    public void addCssFile(String path) {
        _cssFiles.add(path);
    }

    public void addCssBlock(String css) {
        _cssBlocks.add(css);
    }

    public void addOnLoadJsSnippet(String js) {
        _onLoadSnippets.add(js);
    }

    /** Makes the bundle's message available to the page's JavaScript as {@code bundleMessages[key]}. */
    public void addJsBundleMessage(BbResourceBundle bundle, String key) {
        _messages.add("bundleMessages['" + jsText(key) + "'] = '" + jsText(bundle.getString(key)) + "';");
    }

    /** Makes the bundle's message available to the page's JavaScript under the variable name. */
    public void addJsBundleMessage(BbResourceBundle bundle, String key, String jsVariable) {
        _messages.add("var " + jsVariable + " = '" + jsText(bundle.getString(key)) + "';");
    }

    /** The snippets to run when the list with the id is loaded through Ajax: those added outside a page. */
    public String getAjaxRequestJsSnippets(String listId) {
        return _enabled ? "" : String.join("\n", _onLoadSnippets);
    }

    /** The snippets to run on the event when an object is removed: no tag of the stand-in registers any. */
    public String getOnRemoveObjectJsSnippets(String event) {
        return "";
    }

    /** The HTML for the page's head: the style sheets and blocks, the scripts, messages and onload snippets. */
    public String getHeadHtml() {
        StringBuilder sb = new StringBuilder();
        for (String css : _cssFiles) {
            sb.append("<link rel=\"stylesheet\" type=\"text/css\" href=\"").append(TextFormat.escape(css))
                    .append("\">\n");
        }
        for (String css : _cssBlocks) {
            sb.append("<style type=\"text/css\">").append(css).append("</style>\n");
        }
        for (String js : _jsFiles) {
            sb.append("<script type=\"text/javascript\" src=\"").append(TextFormat.escape(js))
                    .append("\"></script>\n");
        }
        if (!_messages.isEmpty() || !_onLoadSnippets.isEmpty()) {
            sb.append("<script type=\"text/javascript\">\nvar bundleMessages = {};\n");
            _messages.forEach(m -> sb.append(m).append('\n'));
            _onLoadSnippets.forEach(js -> sb.append("window.addEventListener('load', function() { ").append(js)
                    .append(" });\n"));
            sb.append("</script>\n");
        }
        return sb.toString();
    }

    /** The text as the inside of a single-quoted JavaScript string in an HTML script element. */
    private static String jsText(String text) {
        return text.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("</", "<\\/");
    }
}
