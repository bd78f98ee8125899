package blackboard.platform.security;

import blackboard.persist.Id;

/** Stand-in for Blackboard Learn's Entitlement: a stored entitlement, optionally owned by a plug-in. */
public class Entitlement {

    private Id _plugInId;

    public Id getPlugInId() {
        return _plugInId;
    }

    public void setPlugInId(Id plugInId) {
        _plugInId = plugInId;
    }
}
