package blackboard.db;

import java.sql.Connection;

import blackboard.data.ValidationException;
import blackboard.persist.PersistenceException;

/** Stand-in for Blackboard Learn's DatabaseTransaction: named work that {@link ConnectionManager} runs in one transaction. */
public abstract class DatabaseTransaction {

    private final String _name;

    public DatabaseTransaction(String name) {
        _name = name;
    }

    public abstract void run(Connection con) throws PersistenceException, ValidationException;
}
