package blackboard.persist.impl;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import blackboard.persist.PersistenceException;

/** Stand-in for Blackboard Learn's ResultHandler: reads a select query's whole result set; null means no results. */
public interface ResultHandler {

    List<Object> processResults(SelectQuery query, ResultSet rst) throws SQLException, PersistenceException;
}
