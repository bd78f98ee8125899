package blackboard.plugin.goal;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import blackboard.db.ConnectionManager;

/** The tests' database: a fresh in-memory H2 database per test class, and plain SQL for the rows a test makes. */
public final class GoalDatabase {

    private GoalDatabase() {
    }

    /** Points the host at a database of the test class's own. */
    public static void open(Class<?> testClass) {
        System.setProperty(ConnectionManager.URL, "jdbc:h2:mem:" + testClass.getName() + ";DB_CLOSE_DELAY=-1");
    }

    /** Runs the insert and gives the generated key. */
    public static long insert(String sql) throws Exception {
        try (Connection con = DriverManager.getConnection(System.getProperty(ConnectionManager.URL));
                Statement st = con.createStatement()) {
            st.executeUpdate(sql, Statement.RETURN_GENERATED_KEYS);
            ResultSet keys = st.getGeneratedKeys();
            keys.next();
            return keys.getLong(1);
        }
    }

    /** The number of rows of the FROM clause (a table, or tables with a WHERE). */
    public static int count(String from) throws Exception {
        try (Connection con = DriverManager.getConnection(System.getProperty(ConnectionManager.URL));
                ResultSet rst = con.createStatement().executeQuery("SELECT COUNT(*) FROM " + from)) {
            rst.next();
            return rst.getInt(1);
        }
    }
}
