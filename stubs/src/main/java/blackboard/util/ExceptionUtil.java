package blackboard.util;

import java.sql.SQLException;
import java.sql.SQLIntegrityConstraintViolationException;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Locale;
import java.util.Set;

/** Stand-in for Blackboard Learn's ExceptionUtil: helpers over cause chains. */
public final class ExceptionUtil {

    private ExceptionUtil() {
    }

    /** The last throwable of the cause chain (the argument itself if it has no cause). */
    public static Throwable getRootCause(Throwable t) {
        Set<Throwable> seen = Collections.newSetFromMap(new IdentityHashMap<Throwable, Boolean>());
        Throwable root = t;
        while (root != null && root.getCause() != null && seen.add(root)) {
            root = root.getCause();
        }
        return root;
    }

    /** The first throwable of the cause chain that is an instance of type, or else the root cause. */
    public static Throwable getRootCause(Throwable t, Class<? extends Throwable> type) {
        Set<Throwable> seen = Collections.newSetFromMap(new IdentityHashMap<Throwable, Boolean>());
        for (Throwable c = t; c != null && seen.add(c); c = c.getCause()) {
            if (type.isInstance(c)) {
                return c;
            }
        }
        return getRootCause(t);
    }

    /** Rethrows a ThreadDeath, which must never be swallowed. */
    @SuppressWarnings("removal")
    public static void checkForThreadDeath(Throwable t) {
        if (t instanceof ThreadDeath) {
            throw (ThreadDeath) t;
        }
    }

    /**
     * True if the cause chain holds an SQL integrity constraint violation (SQL state class 23) whose
     * message names one of the given constraints or indexes (case-insensitive); with no names given,
     * any constraint violation counts.
     */
    public static boolean isSqlConstraintViolation(Throwable t, String... constraintNames) {
        Set<Throwable> seen = Collections.newSetFromMap(new IdentityHashMap<Throwable, Boolean>());
        for (Throwable c = t; c != null && seen.add(c); c = c.getCause()) {
            if (!(c instanceof SQLException)) {
                continue;
            }
            for (SQLException e = (SQLException) c; e != null; e = e.getNextException()) {
                String state = e.getSQLState();
                if (e instanceof SQLIntegrityConstraintViolationException
                        || (state != null && state.startsWith("23"))) {
                    if (namesConstraint(e.getMessage(), constraintNames)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static boolean namesConstraint(String message, String[] constraintNames) {
        if (constraintNames == null || constraintNames.length == 0) {
            return true;
        }
        String msg = message == null ? "" : message.toLowerCase(Locale.ROOT);
        for (String name : constraintNames) {
            if (name != null && msg.contains(name.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }
}
