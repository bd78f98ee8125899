package blackboard.platform.plugin;

import blackboard.platform.intl.BundleManagerFactory;

/**
 * Stand-in for Blackboard Learn's PluginLocalizationUtil: the localized messages of one plug-in's bundle, the
 * bundle named by the plug-in's handle (see BundleManager).
 */
public abstract class PluginLocalizationUtil {

    private final String _vendorId;
    private final String _handle;

    protected PluginLocalizationUtil(String vendorId, String handle) {
        _vendorId = vendorId;
        _handle = handle;
    }

    public String getString(String key) {
        return BundleManagerFactory.getInstance().getBundle(_handle).getString(key);
    }

    public String getString(String key, String... args) {
        return BundleManagerFactory.getInstance().getBundle(_handle).getString(key, args);
    }
}
