package blackboard.platform.security;

import blackboard.persist.Id;

/** Stand-in for Blackboard Learn's Entitlement: a stored entitlement (table entitlement), maybe owned by a plug-in. */
public class Entitlement {

    private String _entitlementUid;
    private Id _plugInId;

    public String getEntitlementUid() {
        return _entitlementUid;
    }

    public void setEntitlementUid(String entitlementUid) {
        _entitlementUid = entitlementUid;
    }

    public Id getPlugInId() {
        return _plugInId;
    }

    public void setPlugInId(Id plugInId) {
        _plugInId = plugInId;
    }
}
