package blackboard.platform.plugin;

import blackboard.persist.Id;
import blackboard.persist.PkId;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for Blackboard Learn's PlugInManager: the installed plug-ins, found by vendor and handle. A plug-in is
 * installed where a folder {@code <module>/src/main/webapp/WEB-INF/bb-manifest.xml} stands in the folder the setting
 * {@code blackboard.plugins.root} names (by default the working folder and its parent); its directory is the
 * module's {@code src/main} folder.
 */
public class PlugInManager {

    public static final String PLUGINS_ROOT = "blackboard.plugins.root";

    private List<PlugIn> _plugIns;

    PlugInManager() {
    }

    public PlugIn getPlugIn(String vendorId, String handle) {
        for (PlugIn plugIn : getPlugIns()) {
            if (plugIn.getVendorId().equals(vendorId) && plugIn.getHandle().equals(handle)) {
                return plugIn;
            }
        }
        return null;
    }

    /** The plug-in's installation directory. */
    public File getPlugInDir(PlugIn plugIn) {
        return plugIn.getDir();
    }

    /** Every installed plug-in, in folder order. */
    public synchronized List<PlugIn> getPlugIns() {
        if (_plugIns == null) {
            List<PlugIn> plugIns = new ArrayList<>();
            String root = System.getProperty(PLUGINS_ROOT);
            File here = new File(root == null ? System.getProperty("user.dir") : root).getAbsoluteFile();
            for (File folder : root == null ? new File[] { here, here.getParentFile() } : new File[] { here }) {
                File[] modules = folder == null ? null : folder.listFiles();
                if (modules == null) {
                    continue;
                }
                Arrays.sort(modules);
                for (File module : modules) {
                    File manifest = new File(module, "src/main/webapp/WEB-INF/bb-manifest.xml");
                    if (manifest.isFile()) {
                        plugIns.add(read(manifest, new File(module, "src/main"), plugIns.size() + 1));
                    }
                }
            }
            _plugIns = plugIns;
        }
        return _plugIns;
    }

    /**
     * Stores what the plug-in's manifest declares in the host tables, owned by the plug-in, as Learn does when it
     * installs a plug-in: each {@code application-defs/application} (handle) with the {@code links/link} (handle,
     * url) under it, and each {@code entitlements/entitlement} (uid).
     */
    public void install(PlugIn plugIn, Connection con) throws SQLException {
        Element manifest;
        try {
            manifest = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new File(plugIn.getDir(), "webapp/WEB-INF/bb-manifest.xml")).getDocumentElement();
        } catch (Exception e) {
            throw new SQLException("Cannot read the manifest of " + plugIn.getHandle(), e);
        }
        long pk1 = ((PkId) plugIn.getId()).getPk1();
        NodeList applications = manifest.getElementsByTagName("application");
        for (int i = 0; i < applications.getLength(); i++) {
            Element application = (Element) applications.item(i);
            String handle = application.getAttribute("handle");
            insert(con, "INSERT INTO navigation_application (application, plugins_pk1) VALUES (?, ?)", pk1, handle);
            NodeList links = application.getElementsByTagName("link");
            for (int j = 0; j < links.getLength(); j++) {
                Element link = (Element) links.item(j);
                insert(con, "INSERT INTO navigation_item (internal_handle, application, href, plugins_pk1) "
                        + "VALUES (?, ?, ?, ?)", pk1, value(link, "handle"), handle, value(link, "url"));
            }
        }
        NodeList entitlements = manifest.getElementsByTagName("entitlement");
        for (int i = 0; i < entitlements.getLength(); i++) {
            insert(con, "INSERT INTO entitlement (entitlement_uid, plugins_pk1) VALUES (?, ?)", pk1,
                    ((Element) entitlements.item(i)).getAttribute("uid"));
        }
    }

    /** The value attribute of the element's first child element of the name. */
    private static String value(Element element, String name) {
        return ((Element) element.getElementsByTagName(name).item(0)).getAttribute("value");
    }

    /** Runs the insert with the strings as its first parameters and the plug-in's pk1 as its last. */
    private static void insert(Connection con, String sql, long pk1, String... values) throws SQLException {
        try (PreparedStatement ps = con.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                ps.setString(i + 1, values[i]);
            }
            ps.setLong(values.length + 1, pk1);
            ps.executeUpdate();
        }
    }

    private static PlugIn read(File manifest, File dir, int pk1) {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(manifest);
            Element plugin = (Element) doc.getDocumentElement().getElementsByTagName("plugin").item(0);
            Element handle = (Element) plugin.getElementsByTagName("handle").item(0);
            Element vendor = (Element) plugin.getElementsByTagName("vendor").item(0);
            Element vendorId = (Element) vendor.getElementsByTagName("id").item(0);
            return new PlugIn(Id.generateId(PlugIn.DATA_TYPE, pk1), vendorId.getAttribute("value"),
                    handle.getAttribute("value"), dir);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read " + manifest, e);
        }
    }
}
