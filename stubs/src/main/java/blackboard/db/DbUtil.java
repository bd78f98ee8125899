package blackboard.db;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.concurrent.Callable;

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
        throw new UnsupportedOperationException("DbUtil.callWithSavepointRollback");
    }
}
