package blackboard.data.navigation;

/** Stand-in for Blackboard Learn's NavigationItem: a navigation entry (navigation_item). */
public class NavigationItem {

    private String _href;
    private String _realHref;

    /** The href as stored, with its @X@ tokens. */
    public String getHref() {
        return _href;
    }

    public void setHref(String href) {
        _href = href;
    }

    /** The href with the plug-in's URI filled in. */
    public String getRealHref() {
        return _realHref;
    }

    public void setRealHref(String realHref) {
        _realHref = realHref;
    }
}
