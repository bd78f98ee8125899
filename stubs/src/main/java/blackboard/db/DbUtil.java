package blackboard.db;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.concurrent.Callable;

import blackboard.data.ValidationException;
import blackboard.persist.PersistenceException;

/** Stand-in for Blackboard Learn's DbUtil: small database helpers. */
public class DbUtil {

    /** "Y" for true, "N" for false. */
    public static String booleanToYN(boolean b) {
        return b ? "Y" : "N";
    }

    /** True for "Y" (either case), false otherwise. */
    public static boolean ynToBoolean(String yn) {
        return "Y".equalsIgnoreCase(yn);
    }

    /**
     * Reads a timestamp column as a Calendar, or null. The calendar given (may be null) sets the time zone the
     * database value is read in, as for {@link ResultSet#getTimestamp(String, Calendar)}.
     */
    public static Calendar getCalendar(ResultSet rst, String column, Calendar zone) throws SQLException {
        Timestamp ts = zone == null ? rst.getTimestamp(column) : rst.getTimestamp(column, zone);
        if (ts == null) {
            return null;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(ts.getTime());
        return cal;
    }

    /**
     * Calls the callable after a savepoint in the current transaction; when it fails, rolls back to the savepoint
     * (so the transaction can go on) and throws.
     */
    public static <T> T callWithSavepointRollback(Callable<T> callable) throws PersistenceException {
        Object[] result = new Object[1];
        try {
            ConnectionManager.getDefaultInstance().performTransaction(new DatabaseTransaction("savepoint") {
                @Override
                public void run(Connection con) throws PersistenceException {
                    Savepoint savepoint;
                    try {
                        savepoint = con.setSavepoint();
                    } catch (SQLException e) {
                        throw new PersistenceException(e);
                    }
                    try {
                        result[0] = callable.call();
                    } catch (Exception e) {
                        try {
                            con.rollback(savepoint);
                        } catch (SQLException r) {
                            e.addSuppressed(r);
                        }
                        if (e instanceof PersistenceException) {
                            throw (PersistenceException) e;
                        } else if (e instanceof RuntimeException) {
                            throw (RuntimeException) e;
                        }
                        throw new PersistenceException(e);
                    }
                }
            });
        } catch (ValidationException e) {
            throw new PersistenceException(e);
        }
        @SuppressWarnings("unchecked")
        T t = (T) result[0];
        return t;
    }
}
