package blackboard.servlet.tags.ngui;

import blackboard.servlet.data.ngui.ContextMenuItem;
import blackboard.util.TextFormat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Stand-in for Blackboard Learn's ContextMenuTag: a context menu whose items its nested tags add, written at its
 * end as {@code <ul class="contextMenu">} with one link per item.
 */
public class ContextMenuTag extends TagSupport {

    private static final long serialVersionUID = 1L;

    private final List<ContextMenuItem> _items = new ArrayList<>();

    /** Adds an item to the menu. */
    public void addMenuItem(ContextMenuItem item) {
        _items.add(item);
    }

    @Override
    public int doStartTag() {
        return EVAL_BODY_INCLUDE;
    }

    @Override
    public int doEndTag() throws JspException {
        StringBuilder sb = new StringBuilder("<ul class=\"contextMenu\">\n");
        for (ContextMenuItem item : _items) {
            sb.append("<li><a");
            attribute(sb, "id", item.getId());
            attribute(sb, "href", item.getUrl());
            attribute(sb, "title", item.getToolTip());
            attribute(sb, "target", item.getTarget());
            sb.append('>').append(TextFormat.escape(item.getTitle())).append("</a></li>\n");
        }
        sb.append("</ul>\n");
        _items.clear();
        try {
            pageContext.getOut().write(sb.toString());
        } catch (IOException e) {
            throw new JspException(e);
        }
        return EVAL_PAGE;
    }

    private static void attribute(StringBuilder sb, String name, String value) {
        if (value != null && !value.isEmpty()) {
            sb.append(' ').append(name).append("=\"").append(TextFormat.escape(value)).append('"');
        }
    }
}
