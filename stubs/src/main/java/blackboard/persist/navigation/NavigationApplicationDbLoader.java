package blackboard.persist.navigation;

import blackboard.data.navigation.NavigationApplication;
import blackboard.db.ConnectionManager;
import blackboard.persist.Id;
import blackboard.persist.KeyNotFoundException;
import blackboard.persist.PersistenceException;
import blackboard.platform.plugin.PlugIn;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for Blackboard Learn's NavigationApplicationDbLoader: loads tool applications (navigation_application). */
public class NavigationApplicationDbLoader {

    /** Gives the loader. */
    public static final class Default {

        private static final NavigationApplicationDbLoader INSTANCE = new NavigationApplicationDbLoader();

        public static NavigationApplicationDbLoader getInstance() {
            return INSTANCE;
        }
    }

    /** Loads the application with the handle; KeyNotFoundException if there is none. */
    public NavigationApplication loadByApplication(String application) throws PersistenceException {
        List<NavigationApplication> found = new ArrayList<>();
        ConnectionManager.getDefaultInstance().execute(con -> {
            try (PreparedStatement ps = con.prepareStatement(
                    "SELECT enabled_ind, plugins_pk1 FROM navigation_application WHERE application = ?")) {
                ps.setString(1, application);
                ResultSet rst = ps.executeQuery();
                if (rst.next()) {
                    // Only the handle, enabled flag and plug-in id are set in this stub, whereas
                    // Learn's loader fills the whole navigation_application row, so other getters
                    // here give their defaults.
                    NavigationApplication app = new NavigationApplication();
                    app.setApplication(application);
                    app.setIsEnabled("Y".equals(rst.getString(1)));
                    long pk1 = rst.getLong(2);
                    app.setPlugInId(rst.wasNull() ? null : Id.generateId(PlugIn.DATA_TYPE, pk1));
                    found.add(app);
                }
            }
        });
        if (found.isEmpty()) {
            throw new KeyNotFoundException("No navigation application " + application);
        }
        return found.get(0);
    }
}
