package blackboard.platform.plugin;

import java.io.File;

/** Stand-in for Blackboard Learn's PlugInManager: the installed plug-ins, found by vendor and handle. */
public class PlugInManager {

    PlugInManager() {
    }

    public PlugIn getPlugIn(String vendorId, String handle) {
        throw new UnsupportedOperationException("PlugInManager.getPlugIn");
    }

    /** The plug-in's installation directory. */
    public File getPlugInDir(PlugIn plugIn) {
        throw new UnsupportedOperationException("PlugInManager.getPlugInDir");
    }
}
