package blackboard.servlet.tags.ngui.list;

import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Stand-in for Blackboard Learn's ListElementTag: one column cell of the enclosing InventoryListTag's row; its
 * body is the cell's HTML.
 */
public class ListElementTag extends BodyTagSupport {

    private static final long serialVersionUID = 1L;

    protected String _name;
    protected String _label;
    protected String _nowrap;
    protected String _isRowHeader;

    public void setName(String name) {
        _name = name;
    }

    /** The column's heading. */
    public void setLabel(String label) {
        _label = label;
    }

    /** "true" keeps the cell on one line. */
    public void setNowrap(String nowrap) {
        _nowrap = nowrap;
    }

    /** "true" makes the cell the row's header (its title). */
    public void setIsRowHeader(String isRowHeader) {
        _isRowHeader = isRowHeader;
    }
}
