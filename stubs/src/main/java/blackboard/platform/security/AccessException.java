package blackboard.platform.security;

/** Stand-in for Blackboard Learn's AccessException (unchecked): the current user lacks an entitlement. */
public class AccessException extends RuntimeException {
}
