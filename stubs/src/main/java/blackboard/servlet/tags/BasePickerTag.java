package blackboard.servlet.tags;

import blackboard.platform.context.Context;
import blackboard.platform.context.ContextManagerFactory;
import blackboard.platform.intl.BundleManagerFactory;
import blackboard.util.TextFormat;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Stand-in for Blackboard Learn's BasePickerTag: a button that opens a picker page in a window of its own; the
 * picker hands the picked items to the Javascript function named {@code javascriptName}. Written as
 * {@code <a id="<tagName>_<id>" class="pickerButton" href="<url>" target="picker">label</a>}.
 */
public abstract class BasePickerTag extends TagSupport {

    private static final long serialVersionUID = 1L;

    private String _javascriptName;
    private String _label;

    /** The URL of the picker page, without the context parameters. */
    protected abstract String getPickerUrl();

    public void setJavascriptName(String javascriptName) {
        _javascriptName = javascriptName;
    }

    /** The button's text; by default the ng_tags bundle's {@code picker.button.browse}. */
    public void setLabel(String label) {
        _label = label;
    }

    /** The URL that the button opens: the picker URL with the context and the callback. */
    public String getUrl() {
        String url = addContextToUrl(getPickerUrl());
        return _javascriptName == null ? url : url + "&callback=" + _javascriptName;
    }

    /** The name under which the tag's script objects are registered (the button's id prefix). */
    protected String getTagName() {
        return getClass().getSimpleName();
    }

    /** The URL with the current context's course ({@code course_id}) added, when there is one. */
    protected String addContextToUrl(String url) {
        Context context = ContextManagerFactory.getInstance().getContext();
        if (context.getCourseId() == null) {
            return url;
        }
        return url + (url.indexOf('?') < 0 ? '?' : '&') + "course_id=" + context.getCourseId().getExternalString();
    }

    /** The name of the Javascript callback that receives the picked items. */
    protected String getJavascriptName() {
        return _javascriptName;
    }

    @Override
    public int doStartTag() {
        return SKIP_BODY;
    }

    @Override
    public int doEndTag() throws JspException {
        String label = _label != null ? _label
                : BundleManagerFactory.getInstance().getBundle("ng_tags").getString("picker.button.browse");
        String buttonId = getTagName() + "_" + (id != null ? id : "");
        try {
            pageContext.getOut().write("<a id=\"" + TextFormat.escape(buttonId) + "\" class=\"pickerButton\" href=\""
                    + TextFormat.escape(getUrl()) + "\" target=\"picker\">" + TextFormat.escape(label) + "</a>\n");
        } catch (IOException e) {
            throw new JspException(e);
        }
        return EVAL_PAGE;
    }
}
