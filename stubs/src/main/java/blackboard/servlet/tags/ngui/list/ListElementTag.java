package blackboard.servlet.tags.ngui.list;

import javax.servlet.jsp.tagext.BodyTagSupport;

/** Stand-in for Blackboard Learn's ListElementTag: one column cell of the enclosing InventoryListTag's row. */
public class ListElementTag extends BodyTagSupport {

    private static final long serialVersionUID = 1L;

    protected String _name;
    protected String _label;
    protected String _nowrap;
    protected String _isRowHeader;
}
