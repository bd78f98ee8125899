package blackboard.servlet.tags.ngui;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.SimpleTagSupport;

/** Stand-in for Blackboard Learn's ContextMenuItemTag: one item added to the enclosing ContextMenuTag. */
public class ContextMenuItemTag extends SimpleTagSupport {

    protected String _title;
    protected String _url;
    protected String _id;
    protected String _toolTip;
    protected String _onClick;
    protected String _target;
    protected boolean _overwriteNavItem;

    @Override
    public void doTag() throws JspException, IOException {
        // Unlike Learn's tag, which adds its item, this one throws.
        throw new UnsupportedOperationException("ContextMenuItemTag.doTag");
    }
}
