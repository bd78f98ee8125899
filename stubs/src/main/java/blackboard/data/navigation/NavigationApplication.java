package blackboard.data.navigation;

import blackboard.data.ValidationException;
import blackboard.persist.Id;
import blackboard.persist.PersistenceException;

/** Stand-in for Blackboard Learn's NavigationApplication: a tool application (navigation_application). */
public class NavigationApplication {

    private Id _plugInId;

    public Id getPlugInId() {
        return _plugInId;
    }

    public void setPlugInId(Id plugInId) {
        _plugInId = plugInId;
    }

    /** Saves the application. */
    public void persist() throws PersistenceException, ValidationException {
        throw new UnsupportedOperationException("NavigationApplication.persist");
    }
}
