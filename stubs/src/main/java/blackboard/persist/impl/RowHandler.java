package blackboard.persist.impl;

import java.sql.ResultSet;
import java.sql.SQLException;

import blackboard.persist.PersistenceException;

/** Stand-in for Blackboard Learn's RowHandler: reads the current row of a select query's result set. */
public interface RowHandler {

    Object processRow(SelectQuery query, ResultSet rst) throws SQLException, PersistenceException;
}
