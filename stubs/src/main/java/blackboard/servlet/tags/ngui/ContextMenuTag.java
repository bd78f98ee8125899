package blackboard.servlet.tags.ngui;

import blackboard.servlet.data.ngui.ContextMenuItem;

import javax.servlet.jsp.tagext.TagSupport;

/** Stand-in for Blackboard Learn's ContextMenuTag: a context menu whose items its nested tags add. */
public class ContextMenuTag extends TagSupport {

    private static final long serialVersionUID = 1L;

    /** Adds an item to the menu. */
    public void addMenuItem(ContextMenuItem item) {
        throw new UnsupportedOperationException("ContextMenuTag.addMenuItem");
    }
}
