package blackboard.servlet.tags.ngui;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Stand-in for Blackboard Learn's BreadcrumbBarTag ({@code <bbNG:breadcrumbBar>}): writes
 * {@code <div id="breadcrumbs"><ol>} around the BreadcrumbTags of its body.
 */
public class BreadcrumbBarTag extends BodyTagSupport {

    private static final long serialVersionUID = 1L;

    private String _environment;

    /** The navigation environment (COURSE, ...) the trail belongs to; kept, not drawn. */
    public void setEnvironment(String environment) {
        _environment = environment;
    }

    @Override
    public int doStartTag() throws JspException {
        try {
            pageContext.getOut().write("<div id=\"breadcrumbs\" class=\"breadcrumbs\"><ol class=\"clearfix\">\n");
        } catch (IOException e) {
            throw new JspException(e);
        }
        return EVAL_BODY_INCLUDE;
    }

    @Override
    public int doEndTag() throws JspException {
        try {
            pageContext.getOut().write("</ol></div>\n");
        } catch (IOException e) {
            throw new JspException(e);
        }
        _environment = null;
        return EVAL_PAGE;
    }
}
