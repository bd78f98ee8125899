package blackboard.platform.security.event.codes;

/** Stand-in for Blackboard Learn's SecurityEventCode: the kind of a security event. */
public enum SecurityEventCode {
    InvalidInputDetected
}
