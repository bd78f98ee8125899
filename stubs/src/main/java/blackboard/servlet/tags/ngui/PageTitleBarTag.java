package blackboard.servlet.tags.ngui;

import blackboard.util.TextFormat;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Stand-in for Blackboard Learn's PageTitleBarTag ({@code <bbNG:pageTitleBar>}): the page's {@code <h1>} title,
 * with its icon when one is given.
 */
public class PageTitleBarTag extends TagSupport {

    private static final long serialVersionUID = 1L;

    private String _title;
    private String _iconUrl;
    private String _iconAlt;

    public void setTitle(String title) {
        _title = title;
    }

    public void setIconUrl(String iconUrl) {
        _iconUrl = iconUrl;
    }

    public void setIconAlt(String iconAlt) {
        _iconAlt = iconAlt;
    }

    @Override
    public int doStartTag() {
        return SKIP_BODY;
    }

    @Override
    public int doEndTag() throws JspException {
        StringBuilder sb = new StringBuilder("<h1 id=\"pageTitleHeader\" class=\"pageTitle\">");
        if (_iconUrl != null && !_iconUrl.isEmpty()) {
            sb.append("<img src=\"").append(TextFormat.escape(_iconUrl)).append("\" alt=\"")
                    .append(TextFormat.escape(_iconAlt)).append("\"> ");
        }
        sb.append("<span id=\"pageTitleText\">").append(TextFormat.escape(_title)).append("</span></h1>\n");
        try {
            pageContext.getOut().write(sb.toString());
        } catch (IOException e) {
            throw new JspException(e);
        }
        _title = null;
        _iconUrl = null;
        _iconAlt = null;
        return EVAL_PAGE;
    }
}
