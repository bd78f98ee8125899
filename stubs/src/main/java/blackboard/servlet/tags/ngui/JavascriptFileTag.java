package blackboard.servlet.tags.ngui;

import blackboard.util.TextFormat;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.SimpleTagSupport;

/** Stand-in for Blackboard Learn's JavascriptFileTag ({@code <bbNG:jsFile>}): a script element, where the tag stands. */
public class JavascriptFileTag extends SimpleTagSupport {

    private String _href;

    public void setHref(String href) {
        _href = href;
    }

    @Override
    public void doTag() throws JspException, IOException {
        getJspContext().getOut().write("<script type=\"text/javascript\" src=\""
                + TextFormat.escape(_href) + "\"></script>\n");
    }
}
