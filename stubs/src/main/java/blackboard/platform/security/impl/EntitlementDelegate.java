package blackboard.platform.security.impl;

import blackboard.platform.context.ContextManagerFactory;
import blackboard.platform.security.AccessException;
import blackboard.platform.security.Entitlement;
import blackboard.platform.security.IEntitlement;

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
        throw new UnsupportedOperationException("EntitlementDelegate.getEntitlement");
    }

    @Override
    public String getEntitlementUid() {
        return _uid;
    }
}
