package blackboard.db;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import blackboard.data.ValidationException;
import blackboard.persist.PersistenceException;
import blackboard.persist.impl.Query;
import blackboard.platform.plugin.PlugIn;
import blackboard.platform.plugin.PlugInManager;
import blackboard.platform.plugin.PlugInManagerFactory;

/**
 * Stand-in for Blackboard Learn's ConnectionManager: hands out connections to the default database, an H2 database
 * at the JDBC URL of the setting {@code blackboard.db.url} (by default an in-memory one). When a database is first
 * opened and has no tables yet, the host's tables ({@code blackboard/db/schema.sql}) and each installed plug-in's
 * ({@code <plug-in dir>/resources/schema.sql}) are created and what each manifest declares is stored
 * ({@code PlugInManager.install}), as Learn does when a plug-in is installed.
 */
public class ConnectionManager {

    public static final String URL = "blackboard.db.url";
    private static final String DEFAULT_URL = "jdbc:h2:mem:bb;DB_CLOSE_DELAY=-1";
    private static final ConnectionManager DEFAULT = new ConnectionManager();

    private final ThreadLocal<Connection> _transaction = new ThreadLocal<>();
    private final Set<String> _opened = ConcurrentHashMap.newKeySet();

    public static ConnectionManager getDefaultInstance() {
        return DEFAULT;
    }

    /**
     * Runs the transaction on one connection and commits it, or rolls it back when it throws. A transaction run while
     * another is open on the thread joins it.
     */
    public void performTransaction(DatabaseTransaction transaction) throws PersistenceException, ValidationException {
        Connection open = _transaction.get();
        if (open != null) {
            transaction.run(open);
            return;
        }
        try (Connection con = open()) {
            con.setAutoCommit(false);
            _transaction.set(con);
            try {
                transaction.run(con);
                con.commit();
            } catch (PersistenceException | ValidationException | SQLException | RuntimeException | Error e) {
                con.rollback();
                throw e;
            } finally {
                _transaction.remove();
            }
        } catch (SQLException e) {
            throw new PersistenceException(e);
        }
    }

    /** Runs the query on the thread's open transaction, or in a transaction of its own. */
    public void execute(Query query) throws PersistenceException {
        try {
            performTransaction(new DatabaseTransaction(query.getClass().getName()) {
                @Override
                public void run(Connection con) throws PersistenceException {
                    try {
                        query.execute(con);
                    } catch (SQLException e) {
                        throw new PersistenceException(e);
                    }
                }
            });
        } catch (ValidationException e) {
            throw new PersistenceException(e);
        }
    }

    private Connection open() throws SQLException {
        String url = System.getProperty(URL, DEFAULT_URL);
        Connection con = DriverManager.getConnection(url);
        synchronized (_opened) {
            if (!_opened.contains(url)) {
                createSchemas(con);
                _opened.add(url);
            }
        }
        return con;
    }

    private static void createSchemas(Connection con) throws SQLException {
        try (Statement st = con.createStatement()) {
            try (ResultSet rst = st.executeQuery(
                    "SELECT COUNT(*) FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = 'PUBLIC'")) {
                rst.next();
                if (rst.getInt(1) > 0) {
                    return;
                }
            }
            try (InputStream in = ConnectionManager.class.getResourceAsStream("schema.sql")) {
                runScript(st, new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            PlugInManager manager = PlugInManagerFactory.getInstance();
            for (PlugIn plugIn : manager.getPlugIns()) {
                File schema = new File(manager.getPlugInDir(plugIn), "resources/schema.sql");
                if (schema.isFile()) {
                    runScript(st, new String(Files.readAllBytes(schema.toPath()), StandardCharsets.UTF_8));
                }
                manager.install(plugIn, con);
            }
        } catch (IOException e) {
            throw new SQLException("Cannot read a schema", e);
        }
    }

    /** Runs the statements of a script, separated by ';' at a line end; "--" starts a comment. */
    private static void runScript(Statement st, String script) throws SQLException {
        for (String sql : script.replaceAll("--[^\n]*", "").split(";\\s*(\n|$)")) {
            if (!sql.isBlank()) {
                st.execute(sql);
            }
        }
    }
}
