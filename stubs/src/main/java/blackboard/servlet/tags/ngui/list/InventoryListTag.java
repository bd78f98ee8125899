package blackboard.servlet.tags.ngui.list;

import blackboard.servlet.data.ngui.ListElementMetadata;
import blackboard.servlet.helper.InventoryListHelper;
import blackboard.servlet.renderer.ngui.ListActionBarRenderer;
import blackboard.servlet.renderer.ngui.ListOptionsRenderer;

import java.util.Collection;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Stand-in for Blackboard Learn's InventoryListTag: a table of a collection's items, one row per item, whose
 * columns are the nested ListElementTags.
 */
public class InventoryListTag extends BodyTagSupport {

    private static final long serialVersionUID = 1L;

    protected boolean _reorderable;
    protected String _reorderType;
    protected String _listId;
    protected Collection<?> _collection;
    protected InventoryListHelper _listHelper;
    protected String _objectVar;
    protected String _itemIdAccessor;
    protected String _listUrl;
    protected ListOptionsRenderer _listOptionsRenderer;
    protected boolean _hasCheckBoxRow;
    protected ListActionBarRenderer _listActionBarRenderer;
    protected String _description;
    protected Boolean _showTopBottomBars;

    /** Builds the list helper over the collection. */
    protected void init() {
        throw new UnsupportedOperationException("InventoryListTag.init");
    }

    /** The name of the Velocity template that draws the list. */
    protected String getVelocityTemplate() {
        throw new UnsupportedOperationException("InventoryListTag.getVelocityTemplate");
    }

    /** The page attribute under which the current row's item is exposed to the body. */
    public String getObjectVar() {
        return _objectVar;
    }

    public InventoryListHelper getListHelper() {
        return _listHelper;
    }

    public void setHasCheckBoxRow(boolean hasCheckBoxRow) {
        _hasCheckBoxRow = hasCheckBoxRow;
    }

    public void setListOptionsRenderer(ListOptionsRenderer listOptionsRenderer) {
        _listOptionsRenderer = listOptionsRenderer;
    }

    /** Checks that one column is marked as the row header. */
    protected void checkRowHeaderElement(List<ListElementMetadata> columnHeaderMetadata) throws JspException {
        throw new UnsupportedOperationException("InventoryListTag.checkRowHeaderElement");
    }

    /** The message shown when the collection is empty. */
    protected String getEmptyMsg() {
        throw new UnsupportedOperationException("InventoryListTag.getEmptyMsg");
    }

    /** Adds the onclick handlers of the list's action buttons. */
    protected void handleListActionButtonsOnClick(List<ListElementMetadata> columnHeaderMetadata) {
        throw new UnsupportedOperationException("InventoryListTag.handleListActionButtonsOnClick");
    }

    /** Adds a Javascript snippet run when the page loads. */
    protected void addOnLoadJsSnippet(String snippet) {
        throw new UnsupportedOperationException("InventoryListTag.addOnLoadJsSnippet");
    }

    /** Clears the per-use state of the (pooled) handler. */
    protected void reset() {
        throw new UnsupportedOperationException("InventoryListTag.reset");
    }

    /** Moves to the next row, if any, and evaluates the body again for it. */
    @Override
    public int doAfterBody() throws JspException {
        throw new UnsupportedOperationException("InventoryListTag.doAfterBody");
    }
}
