package blackboard.platform.plugin;

import blackboard.persist.DataType;
import blackboard.persist.Id;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Stand-in for Blackboard Learn's PlugInManager: the installed plug-ins, found by vendor and handle. A plug-in is
 * installed where a folder {@code <module>/src/main/webapp/WEB-INF/bb-manifest.xml} stands in the folder the setting
 * {@code blackboard.plugins.root} names (by default the working folder and its parent); its directory is the
 * module's {@code src/main} folder.
 */
public class PlugInManager {

    public static final String PLUGINS_ROOT = "blackboard.plugins.root";
    private static final DataType DATA_TYPE = new DataType(PlugIn.class);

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

    private static PlugIn read(File manifest, File dir, int pk1) {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(manifest);
            Element plugin = (Element) doc.getDocumentElement().getElementsByTagName("plugin").item(0);
            Element handle = (Element) plugin.getElementsByTagName("handle").item(0);
            Element vendor = (Element) plugin.getElementsByTagName("vendor").item(0);
            Element vendorId = (Element) vendor.getElementsByTagName("id").item(0);
            return new PlugIn(Id.generateId(DATA_TYPE, pk1), vendorId.getAttribute("value"),
                    handle.getAttribute("value"), dir);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read " + manifest, e);
        }
    }
}
