package blackboard.servlet.tags;

import javax.servlet.jsp.tagext.TagSupport;

/** Stand-in for Blackboard Learn's BasePickerTag: a button that opens a picker page in a popup. */
public abstract class BasePickerTag extends TagSupport {

    private static final long serialVersionUID = 1L;

    /** The URL of the picker page, without the context parameters. */
    protected abstract String getPickerUrl();

    /** The URL that the button opens. */
    public String getUrl() {
        throw new UnsupportedOperationException("BasePickerTag.getUrl");
    }

    /** The name under which the tag's script objects are registered. */
    protected String getTagName() {
        throw new UnsupportedOperationException("BasePickerTag.getTagName");
    }

    /** The URL with the current context's parameters added. */
    protected String addContextToUrl(String url) {
        throw new UnsupportedOperationException("BasePickerTag.addContextToUrl");
    }

    /** The name of the Javascript callback that receives the picked items. */
    protected String getJavascriptName() {
        throw new UnsupportedOperationException("BasePickerTag.getJavascriptName");
    }
}
