package blackboard.servlet.tags.ngui;

import blackboard.util.TextFormat;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.DynamicAttributes;

/**
 * Stand-in for Blackboard Learn's FormTag ({@code <bbNG:form>}): a {@code <form>} element whose attributes are
 * the tag's dynamic attributes (id, action, method...), in the order given, around its body.
 */
public class FormTag extends BodyTagSupport implements DynamicAttributes {

    private static final long serialVersionUID = 1L;

    private final Map<String, Object> _attributes = new LinkedHashMap<String, Object>();

    @Override
    public void setDynamicAttribute(String uri, String localName, Object value) {
        _attributes.put(localName, value);
    }

    @Override
    public int doStartTag() throws JspException {
        StringBuilder sb = new StringBuilder("<form");
        for (Map.Entry<String, Object> e : _attributes.entrySet()) {
            if (e.getValue() != null) {
                sb.append(' ').append(e.getKey()).append("=\"")
                        .append(TextFormat.escape(String.valueOf(e.getValue()))).append('"');
            }
        }
        sb.append(">\n");
        try {
            pageContext.getOut().write(sb.toString());
        } catch (IOException e) {
            throw new JspException(e);
        }
        return EVAL_BODY_INCLUDE;
    }

    @Override
    public int doEndTag() throws JspException {
        try {
            pageContext.getOut().write("</form>\n");
        } catch (IOException e) {
            throw new JspException(e);
        }
        _attributes.clear();
        return EVAL_PAGE;
    }
}
