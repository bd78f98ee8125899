package blackboard.servlet.tags.ngui;

import blackboard.util.TextFormat;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Stand-in for Blackboard Learn's BreadcrumbTag ({@code <bbNG:breadcrumb>}): one {@code <li>} of the trail, a link
 * when it has an href.
 */
public class BreadcrumbTag extends TagSupport {

    private static final long serialVersionUID = 1L;

    private String _title;
    private String _href;

    public void setTitle(String title) {
        _title = title;
    }

    public void setHref(String href) {
        _href = href;
    }

    @Override
    public int doStartTag() {
        return SKIP_BODY;
    }

    @Override
    public int doEndTag() throws JspException {
        StringBuilder sb = new StringBuilder("<li>");
        if (_href != null && !_href.isEmpty()) {
            sb.append("<a href=\"").append(TextFormat.escape(_href)).append("\">");
            sb.append(TextFormat.escape(_title)).append("</a>");
        } else {
            sb.append("<span>").append(TextFormat.escape(_title)).append("</span>");
        }
        sb.append("</li>\n");
        try {
            pageContext.getOut().write(sb.toString());
        } catch (IOException e) {
            throw new JspException(e);
        }
        _title = null;
        _href = null;
        return EVAL_PAGE;
    }
}
