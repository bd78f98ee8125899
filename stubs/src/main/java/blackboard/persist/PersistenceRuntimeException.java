package blackboard.persist;

/** Stand-in for Blackboard Learn's PersistenceRuntimeException: an unchecked persistence failure. */
public class PersistenceRuntimeException extends RuntimeException {

    public PersistenceRuntimeException(String message) {
        super(message);
    }

    public PersistenceRuntimeException(Throwable cause) {
        super(cause);
    }
}
