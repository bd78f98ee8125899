package blackboard.servlet.data.ngui;

/** Stand-in for Blackboard Learn's ListElementMetadata: how one column of an inventory list is shown. */
public class ListElementMetadata {

    /** The kind of column. */
    public enum Type {
        NORMAL
    }

    private final Type _type;
    private final String _name;
    private final String _label;
    private final Object _extra;
    private final boolean _noWrap;
    private final boolean _isRowHeader;

    /** The fourth argument is only ever passed as null by the plug-in; its meaning is not known here. */
    public ListElementMetadata(Type type, String name, String label, Object extra, boolean noWrap,
            boolean isRowHeader) {
        _type = type;
        _name = name;
        _label = label;
        _extra = extra;
        _noWrap = noWrap;
        _isRowHeader = isRowHeader;
    }

    /** Whether the column is the row's header (its title). */
    public boolean isRowHeader() {
        return _isRowHeader;
    }
}
