package blackboard.persist.navigation;

import blackboard.data.navigation.NavigationApplication;
import blackboard.persist.PersistenceException;

/** Stand-in for Blackboard Learn's NavigationApplicationDbLoader: loads navigation applications. */
public class NavigationApplicationDbLoader {

    /** Gives the loader. */
    public static final class Default {

        private static final NavigationApplicationDbLoader INSTANCE = new NavigationApplicationDbLoader();

        public static NavigationApplicationDbLoader getInstance() {
            return INSTANCE;
        }
    }

    /** Loads the application with the handle. */
    public NavigationApplication loadByApplication(String application) throws PersistenceException {
        throw new UnsupportedOperationException("NavigationApplicationDbLoader.loadByApplication");
    }
}
