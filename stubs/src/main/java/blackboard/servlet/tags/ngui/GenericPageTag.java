package blackboard.servlet.tags.ngui;

import blackboard.platform.context.ContextManagerFactory;
import blackboard.platform.servlet.JspResourceIncludeUtil;
import blackboard.servlet.renderer.BaseRenderer;
import blackboard.servlet.renderer.Renderer;
import blackboard.servlet.renderer.ngui.ActionControlBarRenderer;
import blackboard.util.TextFormat;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.jstl.fmt.LocalizationContext;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Stand-in for Blackboard Learn's GenericPageTag ({@code <bbNG:genericPage>}): the page around its body. It puts
 * the current Context into page scope under {@code ctxId}, buffers the body and writes it inside
 * {@code <html><head></head><body class="bodyClass">...</body></html>}; the head holds the scripts and styles that
 * the body's tags asked for through JspResourceIncludeUtil.
 */
public class GenericPageTag extends BodyTagSupport {

    private static final long serialVersionUID = 1L;

    protected BaseRenderer _inlineReceiptRenderer;
    protected ActionControlBarRenderer _actionControlBarRenderer;
    protected BaseRenderer _pageTabsRenderer;
    protected BaseRenderer _pageHeaderRenderer;
    protected BaseRenderer _drawerRenderer;
    protected boolean _outputCopyright;
    protected String _pageClass;
    protected String _containerClass;
    protected boolean _wrapper;
    protected boolean _lightbox;

    private String _ctxId;
    private String _bodyClass;

    public void setCtxId(String ctxId) {
        _ctxId = ctxId;
    }

    public void setBodyClass(String bodyClass) {
        _bodyClass = bodyClass;
    }

    @Override
    public int doStartTag() throws JspException {
        doSetupContent();
        return EVAL_BODY_BUFFERED;
    }

    @Override
    public int doEndTag() throws JspException {
        try {
            String body = bodyContent == null ? "" : bodyContent.getString();
            doFinishContent(body).render(pageContext.getOut());
            return EVAL_PAGE;
        } catch (IOException e) {
            throw new JspException(e);
        } finally {
            reset();
        }
    }

    /**
     * Prepares the page before its body runs: gives the page the host's bundles as {@code bundles} (the JSTL
     * localization context of each by name), exposes the current Context under {@code ctxId}, if set, and starts
     * collecting the page's includes.
     */
    protected void doSetupContent() throws JspException {
        JspResourceIncludeUtil.startPage();
        Map<String, LocalizationContext> bundles = new HashMap<>();
        bundles.put("common", new LocalizationContext(ResourceBundle.getBundle("blackboard.bundles.common",
                pageContext.getRequest().getLocale())));
        pageContext.getRequest().setAttribute("bundles", bundles);
        if (_ctxId != null) {
            pageContext.setAttribute(_ctxId, ContextManagerFactory.getInstance().getContext());
        }
    }

    /** The renderer of the whole page around the body's HTML. */
    protected Renderer doFinishContent(String bodyContents) throws JspException {
        final String bodyClass = _bodyClass;
        final String head = JspResourceIncludeUtil.getThreadInstance().getHeadHtml();
        return w -> {
            w.write("<html><head>" + head + "</head><body");
            if (bodyClass != null && !bodyClass.isEmpty()) {
                w.write(" class=\"" + TextFormat.escape(bodyClass) + "\"");
            }
            w.write(">\n");
            w.write(bodyContents);
            w.write("\n</body></html>\n");
        };
    }

    /** Clears the per-use state of the (pooled) handler. */
    protected void reset() {
        _ctxId = null;
        _bodyClass = null;
        bodyContent = null;
        JspResourceIncludeUtil.endPage();
    }
}
