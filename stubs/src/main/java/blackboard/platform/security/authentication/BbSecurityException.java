package blackboard.platform.security.authentication;

/** Stand-in for Blackboard Learn's BbSecurityException (checked): an action the user may not perform. */
public class BbSecurityException extends Exception {

    public BbSecurityException(String message) {
        super(message);
    }
}
