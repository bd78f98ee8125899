package blackboard.data.navigation;

import blackboard.data.ValidationException;
import blackboard.db.ConnectionManager;
import blackboard.persist.Id;
import blackboard.persist.PersistenceException;
import blackboard.persist.PkId;

import java.sql.PreparedStatement;
import java.sql.Types;

/** Stand-in for Blackboard Learn's NavigationApplication: a tool application (navigation_application). */
public class NavigationApplication {

    private String _application;
    private boolean _enabled = true;
    private Id _plugInId;

    /** The application's handle. */
    public String getApplication() {
        return _application;
    }

    public void setApplication(String application) {
        _application = application;
    }

    public boolean getIsEnabled() {
        return _enabled;
    }

    public void setIsEnabled(boolean enabled) {
        _enabled = enabled;
    }

    public Id getPlugInId() {
        return _plugInId;
    }

    public void setPlugInId(Id plugInId) {
        _plugInId = plugInId;
    }

    /** Saves the application: its row of the handle is updated, or added when there is none. */
    public void persist() throws PersistenceException, ValidationException {
        ConnectionManager.getDefaultInstance().execute(con -> {
            // Only the enabled flag and plug-in id are written, keyed by handle, while Learn saves
            // the whole application.
            String update = "UPDATE navigation_application SET enabled_ind = ?, plugins_pk1 = ? WHERE application = ?";
            String insert = "INSERT INTO navigation_application (enabled_ind, plugins_pk1, application) "
                    + "VALUES (?, ?, ?)";
            for (String sql : new String[] { update, insert }) {
                try (PreparedStatement ps = con.prepareStatement(sql)) {
                    ps.setString(1, _enabled ? "Y" : "N");
                    if (Id.isValidPkId(_plugInId)) {
                        ps.setLong(2, ((PkId) _plugInId).getPk1());
                    } else {
                        ps.setNull(2, Types.BIGINT);
                    }
                    ps.setString(3, _application);
                    if (ps.executeUpdate() > 0) {
                        return;
                    }
                }
            }
        });
    }
}
