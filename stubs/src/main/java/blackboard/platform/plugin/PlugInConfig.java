package blackboard.platform.plugin;

import java.io.File;

/** Stand-in for Blackboard Learn's PlugInConfig: the configuration folder of one plug-in. */
public class PlugInConfig {

    private final String _vendorId;
    private final String _handle;

    public PlugInConfig(String vendorId, String handle) throws PlugInException {
        _vendorId = vendorId;
        _handle = handle;
    }

    /** A writable folder of the plug-in for its settings. */
    public File getConfigDirectory() {
        throw new UnsupportedOperationException("PlugInConfig.getConfigDirectory");
    }
}
