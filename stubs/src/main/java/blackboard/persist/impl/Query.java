package blackboard.persist.impl;

import java.sql.Connection;
import java.sql.SQLException;

import blackboard.persist.PersistenceException;

/** Stand-in for Blackboard Learn's Query: a database query that a DAO support runs (select or modification). */
public interface Query {

    /** Runs the query on the connection; a DAO support or {@code ConnectionManager.execute} calls it. */
    void execute(Connection con) throws SQLException, PersistenceException;
}
