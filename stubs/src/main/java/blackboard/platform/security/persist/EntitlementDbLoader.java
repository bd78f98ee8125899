package blackboard.platform.security.persist;

import blackboard.persist.PersistenceException;
import blackboard.platform.security.Entitlement;

/** Stand-in for Blackboard Learn's EntitlementDbLoader: loads stored entitlements. */
public class EntitlementDbLoader {

    /** Gives the one loader. */
    public static final class Default {

        private static final EntitlementDbLoader INSTANCE = new EntitlementDbLoader();

        private Default() {
        }

        public static EntitlementDbLoader getInstance() {
            return INSTANCE;
        }
    }

    EntitlementDbLoader() {
    }

    public Entitlement loadByEntitlementUid(String uid) throws PersistenceException {
        throw new UnsupportedOperationException("EntitlementDbLoader.loadByEntitlementUid");
    }

    /** Drops the cached entitlements so that they are read again. */
    public void refreshCache() {
        throw new UnsupportedOperationException("EntitlementDbLoader.refreshCache");
    }
}
