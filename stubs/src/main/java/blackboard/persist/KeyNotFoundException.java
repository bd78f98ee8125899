package blackboard.persist;

/** Stand-in for Blackboard Learn's KeyNotFoundException: no row was found for the key asked for. */
public class KeyNotFoundException extends PersistenceException {

    public KeyNotFoundException(String message) {
        super(message);
    }
}
