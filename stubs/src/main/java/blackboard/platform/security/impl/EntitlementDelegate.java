/*
 * Answers entitlement checks for one uid against the current Context's user, and loads the stored
 * entitlement, rethrowing persistence failures unchecked.
 */
package blackboard.platform.security.impl;

import blackboard.persist.PersistenceException;
import blackboard.persist.PersistenceRuntimeException;
import blackboard.platform.context.ContextManagerFactory;
import blackboard.platform.security.AccessException;
import blackboard.platform.security.Entitlement;
import blackboard.platform.security.IEntitlement;
import blackboard.platform.security.persist.EntitlementDbLoader;

/**
 * Stand-in for Blackboard Learn's EntitlementDelegate: an IEntitlement for one entitlement uid, answered from the
 * current user of the current Context.
 */
public class EntitlementDelegate implements IEntitlement {

    private final String _uid;

    public EntitlementDelegate(String uid) {
        _uid = uid;
    }

    @Override
    public boolean isEntitled() {
        return ContextManagerFactory.getInstance().getContext().hasEntitlement(_uid);
    }

    @Override
    public void checkEntitlement() throws AccessException {
        if (!isEntitled()) {
            throw new AccessException();
        }
    }

    @Override
    public void checkEntitlement(String errorMsg) throws AccessException {
        checkEntitlement();
    }

    @Override
    public Entitlement getEntitlement() {
        try {
            return EntitlementDbLoader.Default.getInstance().loadByEntitlementUid(_uid);
        } catch (PersistenceException e) {
            throw new PersistenceRuntimeException(e);
        }
    }

    @Override
    public String getEntitlementUid() {
        return _uid;
    }
}
