package blackboard.servlet.tags.ngui;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Stand-in for Blackboard Learn's PageHeaderTag ({@code <bbNG:pageHeader>}): writes {@code <div id="pageHeader">}
 * around its body (the PageTitleBarTag), followed by the instructions. Instructions may hold HTML, as in Learn.
 */
public class PageHeaderTag extends BodyTagSupport {

    private static final long serialVersionUID = 1L;

    private String _instructions;

    public void setInstructions(String instructions) {
        _instructions = instructions;
    }

    @Override
    public int doStartTag() throws JspException {
        try {
            pageContext.getOut().write("<div id=\"pageHeader\" class=\"pageHeader\">\n");
        } catch (IOException e) {
            throw new JspException(e);
        }
        return EVAL_BODY_INCLUDE;
    }

    @Override
    public int doEndTag() throws JspException {
        StringBuilder sb = new StringBuilder();
        if (_instructions != null && !_instructions.isEmpty()) {
            sb.append("<p id=\"pageInstructions\" class=\"pageInstructions\">").append(_instructions).append("</p>\n");
        }
        sb.append("</div>\n");
        try {
            pageContext.getOut().write(sb.toString());
        } catch (IOException e) {
            throw new JspException(e);
        }
        _instructions = null;
        return EVAL_PAGE;
    }
}
