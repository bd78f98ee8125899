package blackboard.persist.navigation;

import blackboard.data.navigation.NavigationItem;
import blackboard.persist.PersistenceException;

/** Stand-in for Blackboard Learn's NavigationItemDbLoader: loads navigation items. */
public class NavigationItemDbLoader {

    /** Gives the loader. */
    public static final class Default {

        private static final NavigationItemDbLoader INSTANCE = new NavigationItemDbLoader();

        public static NavigationItemDbLoader getInstance() {
            return INSTANCE;
        }
    }

    /** Loads the item with the internal handle; KeyNotFoundException if there is none. */
    public NavigationItem loadByInternalHandle(String handle) throws PersistenceException {
        throw new UnsupportedOperationException("NavigationItemDbLoader.loadByInternalHandle");
    }
}
