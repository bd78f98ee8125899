package blackboard.servlet.tags.ngui.datacollection.fields;

import blackboard.util.TextFormat;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Stand-in for Blackboard Learn's HiddenElementTag ({@code <bbNG:hiddenElement>}): an
 * {@code <input type="hidden">} with the tag's name, value and (TagSupport's) id.
 */
public class HiddenElementTag extends TagSupport {

    private static final long serialVersionUID = 1L;

    private String _name;
    private String _value;

    public void setName(String name) {
        _name = name;
    }

    public void setValue(String value) {
        _value = value;
    }

    @Override
    public int doStartTag() {
        return SKIP_BODY;
    }

    @Override
    public int doEndTag() throws JspException {
        StringBuilder sb = new StringBuilder("<input type=\"hidden\" name=\"").append(TextFormat.escape(_name))
                .append('"');
        if (id != null && !id.isEmpty()) {
            sb.append(" id=\"").append(TextFormat.escape(id)).append('"');
        }
        sb.append(" value=\"").append(TextFormat.escape(_value)).append("\">\n");
        try {
            pageContext.getOut().write(sb.toString());
        } catch (IOException e) {
            throw new JspException(e);
        }
        id = null;
        _name = null;
        _value = null;
        return EVAL_PAGE;
    }
}
