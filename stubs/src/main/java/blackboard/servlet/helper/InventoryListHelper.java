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
 * column metadata. A row holds the per-row values first (see {@link #createNewRow(Object)}), then one HTML string
 * per column that the list's element tags add for the row's item.
 */
public class InventoryListHelper {

    /** Row slot of the checkbox id (name), set by {@link #setCheckboxId(String)}. */
    private static final int CHECKBOX_ID = 2;

    protected List<Object> _sourceData;
    protected List<Method> _idAccessMethods;
    protected List<Method> _nameAccessMethods;
    protected List<String> _currentRow;

    private final String _sortCol;
    private final String _sortDir;
    private final List<List<String>> _listData = new ArrayList<>();
    private final List<List<ListElementMetadata>> _columnMetadata = new ArrayList<>();
    private int _currentIndex = -1;

    /**
     * The item id and name accessors are getter names, chained with '.' (as {@code getStdId.getExternalString}),
     * resolved on the class of the first item. The plug-in passes "" for the sort column and direction and for the
     * item class name, and -1, true and "" for the last three arguments, whose meaning is not known here.
     */
    public InventoryListHelper(Collection<?> collection, String sortCol, String sortDir, String className,
            String objectVar, String itemIdAccessor, String itemNameAccessor, HttpServletRequest request, int arg9,
            boolean arg10, String arg11) {
        _sourceData = collection == null ? Collections.emptyList() : new ArrayList<Object>(collection);
        _sortCol = sortCol;
        _sortDir = sortDir;
        Class<?> itemClass = _sourceData.isEmpty() ? null : _sourceData.get(0).getClass();
        _idAccessMethods = accessMethods(itemClass, itemIdAccessor);
        _nameAccessMethods = accessMethods(itemClass, itemNameAccessor);
    }

    /** A new row for the item: its id, its name, the checkbox id and the row's class name. */
    protected List<String> createNewRow(Object obj) {
        List<String> row = new ArrayList<>();
        row.add(invokeCachedMethods(obj, _idAccessMethods, String.valueOf(getCurrentIndex())));
        row.add(invokeCachedMethods(obj, _nameAccessMethods, ""));
        row.add("");
        row.add("");
        return row;
    }

    /** The index of the current row's item. */
    public int getCurrentIndex() {
        return _currentIndex;
    }

    /** The result of the chained accessor methods on the item, or the default when there are none or it is null. */
    protected String invokeCachedMethods(Object obj, List<Method> methods, String defaultValue) {
        if (methods.isEmpty()) {
            return defaultValue;
        }
        Object value = obj;
        try {
            for (Method m : methods) {
                value = value == null ? null : m.invoke(value);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read " + methods + " of " + obj, e);
        }
        return value == null ? defaultValue : value.toString();
    }

    /** Starts at the first item and returns it (null when there are no items). */
    public Object getFirstRow() {
        _currentIndex = -1;
        return getNextRow();
    }

    /** Moves to the next item, starting its row, and returns it (null after the last one). */
    public Object getNextRow() {
        if (_currentIndex + 1 >= _sourceData.size()) {
            _currentRow = null;
            return null;
        }
        _currentIndex++;
        Object obj = _sourceData.get(_currentIndex);
        _currentRow = createNewRow(obj);
        _listData.add(_currentRow);
        _columnMetadata.add(new ArrayList<ListElementMetadata>());
        return obj;
    }

    /** The URL of the list page (for sorting and paging links): the base URL or the request's, with its query. */
    public String getListUrl(String baseUrl, HttpServletRequest request, boolean keepParameters) {
        String url = baseUrl != null ? baseUrl : request.getRequestURI();
        String query = request.getQueryString();
        return keepParameters && query != null ? url + (url.indexOf('?') < 0 ? '?' : '&') + query : url;
    }

    public List<List<String>> getListData() {
        return _listData;
    }

    /** The metadata of each row's columns. */
    public List<List<ListElementMetadata>> getColumnMetadata() {
        return _columnMetadata;
    }

    /** The metadata of the columns, as the first row has them. */
    public List<ListElementMetadata> getColumnHeaderMetadata() {
        return _columnMetadata.isEmpty() ? Collections.<ListElementMetadata>emptyList() : _columnMetadata.get(0);
    }

    public String getSortCol() {
        return _sortCol;
    }

    public String getSortDir() {
        return _sortDir;
    }

    /** Adds the metadata of the next column of the current row. */
    public void addColumnMetadata(ListElementMetadata metadata) {
        _columnMetadata.get(_currentIndex).add(metadata);
    }

    public void addColumnDataToCurrentRow(String columnData) {
        _currentRow.add(columnData);
    }

    public void setCheckboxId(String checkboxId) {
        if (_currentRow != null) {
            _currentRow.set(CHECKBOX_ID, checkboxId);
        }
    }

    private static List<Method> accessMethods(Class<?> type, String accessor) {
        List<Method> methods = new ArrayList<>();
        if (type == null || accessor == null || accessor.isEmpty()) {
            return methods;
        }
        try {
            for (String name : accessor.split("\\.")) {
                Method m = type.getMethod(name);
                methods.add(m);
                type = m.getReturnType();
            }
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("No accessor " + accessor + " on " + type, e);
        }
        return methods;
    }
}
