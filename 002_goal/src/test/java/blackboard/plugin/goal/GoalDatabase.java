package blackboard.plugin.goal;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Calendar;

import blackboard.db.ConnectionManager;
import blackboard.persist.Id;

/**
 * The tests' database: a fresh in-memory H2 database per test class, plain SQL for the host rows a test makes, and
 * the active documents and standards it makes through the manager.
 */
public final class GoalDatabase {

    private GoalDatabase() {
    }

    /** Points the host at a database of the test class's own. */
    public static void open(Class<?> testClass) {
        // The name gives each test class its own database. DB_CLOSE_DELAY=-1 keeps the database
        // alive after its last connection closes, and every helper here closes its connection on
        // each call.
        System.setProperty(ConnectionManager.URL, "jdbc:h2:mem:" + testClass.getName() + ";DB_CLOSE_DELAY=-1");
    }

    /** Runs the insert and gives the generated key. */
    public static long insert(String sql) throws Exception {
        try (Connection con = DriverManager.getConnection(System.getProperty(ConnectionManager.URL));
                Statement st = con.createStatement()) {
            st.executeUpdate(sql, Statement.RETURN_GENERATED_KEYS);
            ResultSet keys = st.getGeneratedKeys();
            // If the statement makes no key, the cursor has no row and getLong throws instead of
            // returning 0.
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

    /** An active, editable document of the discipline, in the document set "Course Goals". */
    public static Id createDocument(String name) throws Exception {
        StandardDocument doc = new StandardDocument();
        doc.setEditable(true);
        doc.setStatus(StandardDocument.Status.ACTIVE);
        doc.setPublicationDate(Calendar.getInstance());
        return LearningStandardManagerExFactory.getInstance().createDocument(doc, name, "Course Goals");
    }

    /** An active custom standard of the category, under the parent standard when one is given. */
    public static Id saveStandard(Id subDocId, Id parentId, String description, String label) throws Exception {
        LearningStandardManagerEx manager = LearningStandardManagerExFactory.getInstance();
        LearningStandard std = new LearningStandard();
        std.setSubDocId(subDocId);
        std.setParentId(parentId);
        std.setDescription(description);
        std.setLabel(label);
        std.setStatus(LearningStandard.Status.Active);
        std.setEditable(true);
        if (parentId != null) {
            // A child sits one layer below its parent, e.g. a parent on layer 2 gives 3. The
            // parent must be saved already.
            std.setLayer(manager.getStdById(parentId).getLayer() + 1);
        }
        manager.saveCustomStandard(std);
        return std.getId();
    }
}
