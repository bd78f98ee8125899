/*
 * Saves an entitlement by uid: an UPDATE runs first, and an INSERT only when it changes no row; an
 * invalid plug-in id stores null.
 */
package blackboard.platform.security.persist;

import blackboard.data.ValidationException;
import blackboard.db.ConnectionManager;
import blackboard.persist.Id;
import blackboard.persist.PersistenceException;
import blackboard.persist.PkId;
import blackboard.platform.security.Entitlement;

import java.sql.PreparedStatement;
import java.sql.Types;

/** Stand-in for Blackboard Learn's EntitlementDbPersister: stores entitlements (host table entitlement). */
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

    /** Saves the entitlement: its row of the uid is updated, or added when there is none. */
    public void persist(Entitlement entitlement) throws ValidationException, PersistenceException {
        ConnectionManager.getDefaultInstance().execute(con -> {
            String update = "UPDATE entitlement SET plugins_pk1 = ? WHERE entitlement_uid = ?";
            String insert = "INSERT INTO entitlement (plugins_pk1, entitlement_uid) VALUES (?, ?)";
            for (String sql : new String[] { update, insert }) {
                try (PreparedStatement ps = con.prepareStatement(sql)) {
                    Id plugInId = entitlement.getPlugInId();
                    if (Id.isValidPkId(plugInId)) {
                        ps.setLong(1, ((PkId) plugInId).getPk1());
                    } else {
                        ps.setNull(1, Types.BIGINT);
                    }
                    ps.setString(2, entitlement.getEntitlementUid());
                    if (ps.executeUpdate() > 0) {
                        return;
                    }
                }
            }
        });
    }
}
