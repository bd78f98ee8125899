package blackboard.persist;

/** Stand-in for Blackboard Learn's PersistenceException: the checked failure of a persistence operation. */
public class PersistenceException extends Exception {

    public PersistenceException(String message) {
        super(message);
    }

    public PersistenceException(Throwable cause) {
        super(cause);
    }
}
