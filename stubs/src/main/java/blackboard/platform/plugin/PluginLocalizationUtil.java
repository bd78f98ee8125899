package blackboard.platform.plugin;

/** Stand-in for Blackboard Learn's PluginLocalizationUtil: the localized messages of one plug-in's bundle. */
public abstract class PluginLocalizationUtil {

    private final String _vendorId;
    private final String _handle;

    protected PluginLocalizationUtil(String vendorId, String handle) {
        _vendorId = vendorId;
        _handle = handle;
    }

    public String getString(String key) {
        throw new UnsupportedOperationException("PluginLocalizationUtil.getString");
    }

    public String getString(String key, String... args) {
        throw new UnsupportedOperationException("PluginLocalizationUtil.getString");
    }
}
