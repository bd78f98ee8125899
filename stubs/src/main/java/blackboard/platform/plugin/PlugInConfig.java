package blackboard.platform.plugin;

import java.io.File;

/**
 * Stand-in for Blackboard Learn's PlugInConfig: the configuration folder of one plug-in,
 * {@code <data folder>/plugins/<vendor>-<handle>/config}, under the data folder that the setting
 * {@code blackboard.data.dir} names (the host launcher or a test sets it; by default {@code target/bb-data}).
 */
public class PlugInConfig {

    public static final String DATA_DIR = "blackboard.data.dir";

    private final String _vendorId;
    private final String _handle;

    public PlugInConfig(String vendorId, String handle) throws PlugInException {
        _vendorId = vendorId;
        _handle = handle;
    }

    /** A writable folder of the plug-in for its settings. */
    public File getConfigDirectory() {
        File dir = new File(System.getProperty(DATA_DIR, "target/bb-data"), "plugins/" + _vendorId + "-" + _handle
                + "/config");
        dir.mkdirs();
        return dir;
    }
}
