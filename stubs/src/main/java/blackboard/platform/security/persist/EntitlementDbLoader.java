package blackboard.platform.security.persist;

import blackboard.db.ConnectionManager;
import blackboard.persist.Id;
import blackboard.persist.PersistenceException;
import blackboard.platform.plugin.PlugIn;
import blackboard.platform.security.Entitlement;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for Blackboard Learn's EntitlementDbLoader: loads stored entitlements (host table entitlement). */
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

    /** The stored entitlement of the uid, or null if there is none. */
    public Entitlement loadByEntitlementUid(String uid) throws PersistenceException {
        List<Entitlement> found = new ArrayList<>();
        ConnectionManager.getDefaultInstance().execute(con -> {
            try (PreparedStatement ps = con.prepareStatement(
                    "SELECT plugins_pk1 FROM entitlement WHERE entitlement_uid = ?")) {
                ps.setString(1, uid);
                ResultSet rst = ps.executeQuery();
                if (rst.next()) {
                    Entitlement entitlement = new Entitlement();
                    entitlement.setEntitlementUid(uid);
                    long pk1 = rst.getLong(1);
                    entitlement.setPlugInId(rst.wasNull() ? null : Id.generateId(PlugIn.DATA_TYPE, pk1));
                    found.add(entitlement);
                }
            }
        });
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Drops the cached entitlements so that they are read again. The stand-in keeps no cache (each load reads the
     * table, and the current user's entitlements come from the Context), so there is nothing to drop.
     */
    public void refreshCache() {
    }
}
