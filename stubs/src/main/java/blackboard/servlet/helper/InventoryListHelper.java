package blackboard.servlet.helper;

import blackboard.servlet.data.ngui.ListElementMetadata;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * Stand-in for Blackboard Learn's InventoryListHelper: walks an inventory list's items and collects its rows and
 * column metadata.
 */
public class InventoryListHelper {

    protected List<Object> _sourceData;
    protected List<Method> _idAccessMethods;
    protected List<Method> _nameAccessMethods;
    protected List<String> _currentRow;

    private final String _objectVar;
    private final String _itemIdAccessor;
    private final String _itemNameAccessor;
    private final HttpServletRequest _request;

    /**
     * The plug-in passes "" for the three strings after the collection, -1, true and "" for the last three
     * arguments; their meaning is not known here and the stand-in does not keep them.
     */
    public InventoryListHelper(Collection<?> collection, String arg2, String arg3, String arg4, String objectVar,
            String itemIdAccessor, String itemNameAccessor, HttpServletRequest request, int arg9, boolean arg10,
            String arg11) {
        _sourceData = collection == null ? Collections.emptyList() : new ArrayList<Object>(collection);
        _objectVar = objectVar;
        _itemIdAccessor = itemIdAccessor;
        _itemNameAccessor = itemNameAccessor;
        _request = request;
    }

    /** A new row for the item, filled with the helper's per-row values. */
    protected List<String> createNewRow(Object obj) {
        throw new UnsupportedOperationException("InventoryListHelper.createNewRow");
    }

    /** The index of the current row's item. */
    public int getCurrentIndex() {
        throw new UnsupportedOperationException("InventoryListHelper.getCurrentIndex");
    }

    /** The result of the chained accessor methods on the item, or the default. */
    protected String invokeCachedMethods(Object obj, List<Method> methods, String defaultValue) {
        throw new UnsupportedOperationException("InventoryListHelper.invokeCachedMethods");
    }

    /** Starts at the first item and returns it. */
    public Object getFirstRow() {
        throw new UnsupportedOperationException("InventoryListHelper.getFirstRow");
    }

    /** The URL of the list page (for sorting and paging links). */
    public String getListUrl(String baseUrl, HttpServletRequest request, boolean keepParameters) {
        throw new UnsupportedOperationException("InventoryListHelper.getListUrl");
    }

    public List<List<String>> getListData() {
        throw new UnsupportedOperationException("InventoryListHelper.getListData");
    }

    public List<List<ListElementMetadata>> getColumnMetadata() {
        throw new UnsupportedOperationException("InventoryListHelper.getColumnMetadata");
    }

    public List<ListElementMetadata> getColumnHeaderMetadata() {
        throw new UnsupportedOperationException("InventoryListHelper.getColumnHeaderMetadata");
    }

    public String getSortCol() {
        throw new UnsupportedOperationException("InventoryListHelper.getSortCol");
    }

    public String getSortDir() {
        throw new UnsupportedOperationException("InventoryListHelper.getSortDir");
    }

    public void addColumnMetadata(ListElementMetadata metadata) {
        throw new UnsupportedOperationException("InventoryListHelper.addColumnMetadata");
    }

    public void addColumnDataToCurrentRow(String columnData) {
        throw new UnsupportedOperationException("InventoryListHelper.addColumnDataToCurrentRow");
    }

    public void setCheckboxId(String checkboxId) {
        throw new UnsupportedOperationException("InventoryListHelper.setCheckboxId");
    }
}
