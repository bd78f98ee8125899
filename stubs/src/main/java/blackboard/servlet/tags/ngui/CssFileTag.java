package blackboard.servlet.tags.ngui;

import blackboard.util.TextFormat;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.SimpleTagSupport;

/** Stand-in for Blackboard Learn's CssFileTag ({@code <bbNG:cssFile>}): a stylesheet link, where the tag stands. */
public class CssFileTag extends SimpleTagSupport {

    private String _href;

    public void setHref(String href) {
        _href = href;
    }

    @Override
    public void doTag() throws JspException, IOException {
        getJspContext().getOut().write("<link rel=\"stylesheet\" type=\"text/css\" href=\""
                + TextFormat.escape(_href) + "\">\n");
    }
}
