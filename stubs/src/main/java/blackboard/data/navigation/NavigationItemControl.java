package blackboard.data.navigation;

import blackboard.persist.PersistenceException;
import blackboard.persist.navigation.NavigationItemDbLoader;
import blackboard.util.resolver.Resolver;

/** Stand-in for Blackboard Learn's NavigationItemControl: a navigation item with its resolved URL. */
public class NavigationItemControl {

    private final NavigationItem _navigationItem;

    private NavigationItemControl(NavigationItem navigationItem) {
        _navigationItem = navigationItem;
    }

    /** The control of the navigation item with this internal handle. */
    public static NavigationItemControl createInstance(String internalHandle) throws PersistenceException {
        return new NavigationItemControl(
                NavigationItemDbLoader.Default.getInstance().loadByInternalHandle(internalHandle));
    }

    public NavigationItem getNavigationItem() {
        return _navigationItem;
    }

    /** The item's href with its @X@ tokens resolved against the current context's resolvers. */
    public String getUrl() {
        return Resolver.resolve(_navigationItem.getRealHref());
    }
}
