package blackboard.servlet.tags.ngui.list;

import blackboard.platform.servlet.JspResourceIncludeUtil;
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
 * columns are the nested ListElementTags. The body runs once per item, with the item in page scope under
 * {@code objectVar} and its index under {@code index}; subclasses start the walk in doStartTag and draw the list
 * in doEndTag.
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

    private String _emptyMsg;

    public void setCollection(Collection<?> collection) {
        _collection = collection;
    }

    public void setObjectVar(String objectVar) {
        _objectVar = objectVar;
    }

    /** The item's id getter (chained with '.'), see InventoryListHelper. */
    public void setItemIdAccessor(String itemIdAccessor) {
        _itemIdAccessor = itemIdAccessor;
    }

    public void setListId(String listId) {
        _listId = listId;
    }

    public void setReorderable(boolean reorderable) {
        _reorderable = reorderable;
    }

    public void setReorderType(String reorderType) {
        _reorderType = reorderType;
    }

    public void setDescription(String description) {
        _description = description;
    }

    public void setEmptyMsg(String emptyMsg) {
        _emptyMsg = emptyMsg;
    }

    public void setShowTopBottomBars(Boolean showTopBottomBars) {
        _showTopBottomBars = showTopBottomBars;
    }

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
        for (ListElementMetadata column : columnHeaderMetadata) {
            if (column.isRowHeader()) {
                return;
            }
        }
        throw new JspException("One list element of the list " + _listId + " must be the row header (isRowHeader).");
    }

    /** The message shown when the collection is empty. */
    protected String getEmptyMsg() {
        return _emptyMsg;
    }

    /** Adds the onclick handlers of the list's action buttons: the stand-in's lists draw no action buttons. */
    protected void handleListActionButtonsOnClick(List<ListElementMetadata> columnHeaderMetadata) {
    }

    /** Adds a Javascript snippet run when the page loads. */
    protected void addOnLoadJsSnippet(String snippet) {
        JspResourceIncludeUtil.getThreadInstance().addOnLoadJsSnippet(snippet);
    }

    /** Clears the per-use state of the (pooled) handler; the attributes stay, as JSP reuse expects. */
    protected void reset() {
        _listHelper = null;
        _listUrl = null;
        _listOptionsRenderer = null;
        _hasCheckBoxRow = false;
        _listActionBarRenderer = null;
    }

    /** Moves to the next row, if any, and evaluates the body again for it; the body's own text is dropped. */
    @Override
    public int doAfterBody() throws JspException {
        if (bodyContent != null) {
            bodyContent.clearBody();
        }
        Object next = _listHelper.getNextRow();
        if (next == null) {
            return SKIP_BODY;
        }
        pageContext.setAttribute(getObjectVar(), next);
        pageContext.setAttribute("index", _listHelper.getCurrentIndex());
        return EVAL_BODY_AGAIN;
    }
}
