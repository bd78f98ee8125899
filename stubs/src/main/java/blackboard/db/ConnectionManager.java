package blackboard.db;

import blackboard.data.ValidationException;
import blackboard.persist.PersistenceException;

/** Stand-in for Blackboard Learn's ConnectionManager: hands out connections to the default database. */
public class ConnectionManager {

    private static final ConnectionManager DEFAULT = new ConnectionManager();

    public static ConnectionManager getDefaultInstance() {
        return DEFAULT;
    }

    /**
     * Runs the transaction on one connection and commits it, or rolls it back when it throws. A transaction run while
     * another is open on the thread joins it.
     */
    public void performTransaction(DatabaseTransaction transaction) throws PersistenceException, ValidationException {
        throw new UnsupportedOperationException("ConnectionManager.performTransaction");
    }
}
