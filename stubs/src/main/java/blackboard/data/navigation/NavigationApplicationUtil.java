package blackboard.data.navigation;

import blackboard.persist.KeyNotFoundException;
import blackboard.persist.PersistenceException;
import blackboard.persist.PersistenceRuntimeException;
import blackboard.persist.navigation.NavigationApplicationDbLoader;

/** Stand-in for Blackboard Learn's NavigationApplicationUtil. */
public final class NavigationApplicationUtil {

    private NavigationApplicationUtil() {
    }

    /** Whether the system application with this handle is installed and enabled. */
    public static boolean isSysAppEnabled(String application) {
        try {
            return NavigationApplicationDbLoader.Default.getInstance().loadByApplication(application).getIsEnabled();
        } catch (KeyNotFoundException e) {
            return false;
        } catch (PersistenceException e) {
            throw new PersistenceRuntimeException(e);
        }
    }
}
