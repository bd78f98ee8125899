package blackboard.platform.security;

/** Stand-in for Blackboard Learn's IEntitlement: an entitlement checked against the current user. */
public interface IEntitlement {

    boolean isEntitled();

    void checkEntitlement() throws AccessException;

    void checkEntitlement(String errorMsg) throws AccessException;

    Entitlement getEntitlement();

    String getEntitlementUid();
}
