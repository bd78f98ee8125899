package blackboard.platform.security.impl;

import blackboard.platform.security.AccessException;
import blackboard.platform.security.Entitlement;
import blackboard.platform.security.IEntitlement;

/** Stand-in for Blackboard Learn's EntitlementDelegate: an IEntitlement for one entitlement uid. */
public class EntitlementDelegate implements IEntitlement {

    private final String _uid;

    public EntitlementDelegate(String uid) {
        _uid = uid;
    }

    @Override
    public boolean isEntitled() {
        throw new UnsupportedOperationException("EntitlementDelegate.isEntitled");
    }

    @Override
    public void checkEntitlement() throws AccessException {
        throw new UnsupportedOperationException("EntitlementDelegate.checkEntitlement");
    }

    @Override
    public void checkEntitlement(String errorMsg) throws AccessException {
        throw new UnsupportedOperationException("EntitlementDelegate.checkEntitlement");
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
