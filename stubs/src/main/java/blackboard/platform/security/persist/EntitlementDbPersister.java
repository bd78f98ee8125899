package blackboard.platform.security.persist;

import blackboard.data.ValidationException;
import blackboard.persist.PersistenceException;
import blackboard.platform.security.Entitlement;

/** Stand-in for Blackboard Learn's EntitlementDbPersister: stores entitlements. */
public class EntitlementDbPersister {

    /** Gives the one persister. */
    public static final class Default {

        private static final EntitlementDbPersister INSTANCE = new EntitlementDbPersister();

        private Default() {
        }

        public static EntitlementDbPersister getInstance() {
            return INSTANCE;
        }
    }

    EntitlementDbPersister() {
    }

    public void persist(Entitlement entitlement) throws ValidationException, PersistenceException {
        throw new UnsupportedOperationException("EntitlementDbPersister.persist");
    }
}
