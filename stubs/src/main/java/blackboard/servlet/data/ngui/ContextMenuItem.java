package blackboard.servlet.data.ngui;

/** Stand-in for Blackboard Learn's ContextMenuItem: one entry of a context menu. */
public class ContextMenuItem {

    private final String _title;
    private final String _url;
    private final String _id;
    private final String _toolTip;
    private final String _onClick;
    private final String _target;
    private final boolean _overwriteNavItem;
    private final Object _extra1;
    private final Object _extra2;

    /** The last two arguments are only ever passed as null by the plug-in; their meaning is not known here. */
    public ContextMenuItem(String title, String url, String id, String toolTip, String onClick, String target,
            boolean overwriteNavItem, Object extra1, Object extra2) {
        _title = title;
        _url = url;
        _id = id;
        _toolTip = toolTip;
        _onClick = onClick;
        _target = target;
        _overwriteNavItem = overwriteNavItem;
        _extra1 = extra1;
        _extra2 = extra2;
    }

    public String getTitle() {
        return _title;
    }

    /** The link of the item (with the onClick script wrapped around it, when it has one). */
    public String getUrl() {
        return _url;
    }

    public String getId() {
        return _id;
    }

    public String getToolTip() {
        return _toolTip;
    }

    public String getTarget() {
        return _target;
    }
}
