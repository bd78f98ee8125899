package blackboard.persist.navigation;

import blackboard.data.navigation.NavigationItem;
import blackboard.db.ConnectionManager;
import blackboard.persist.Id;
import blackboard.persist.KeyNotFoundException;
import blackboard.persist.PersistenceException;
import blackboard.platform.plugin.PlugIn;
import blackboard.platform.plugin.PlugInManagerFactory;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for Blackboard Learn's NavigationItemDbLoader: loads navigation items (host table navigation_item). */
public class NavigationItemDbLoader {

    /** Gives the loader. */
    public static final class Default {

        private static final NavigationItemDbLoader INSTANCE = new NavigationItemDbLoader();

        public static NavigationItemDbLoader getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Loads the item with the internal handle; KeyNotFoundException if there is none. Its real href is the href
     * put after the owning plug-in's URI ({@link PlugIn#getUri()}), unless it starts with '/'.
     */
    public NavigationItem loadByInternalHandle(String handle) throws PersistenceException {
        List<NavigationItem> found = new ArrayList<>();
        ConnectionManager.getDefaultInstance().execute(con -> {
            try (PreparedStatement ps = con.prepareStatement(
                    "SELECT href, plugins_pk1 FROM navigation_item WHERE internal_handle = ?")) {
                ps.setString(1, handle);
                ResultSet rst = ps.executeQuery();
                if (rst.next()) {
                    // Only the href and real href are set in this stub, whereas Learn's loader
                    // fills the whole navigation_item row, so fields such as the label keep their
                    // defaults here.
                    NavigationItem item = new NavigationItem();
                    item.setHref(rst.getString(1));
                    long pk1 = rst.getLong(2);
                    item.setRealHref(rst.wasNull() ? item.getHref() : realHref(item.getHref(), pk1));
                    found.add(item);
                }
            }
        });
        if (found.isEmpty()) {
            throw new KeyNotFoundException("No navigation item " + handle);
        }
        return found.get(0);
    }

    private static String realHref(String href, long plugInPk1) {
        Id id = Id.generateId(PlugIn.DATA_TYPE, plugInPk1);
        for (PlugIn plugIn : PlugInManagerFactory.getInstance().getPlugIns()) {
            if (plugIn.getId().equals(id) && !href.startsWith("/")) {
                return plugIn.getUri() + "/" + href;
            }
        }
        return href;
    }
}
