package blackboard.platform.intl;

/** Stand-in for Blackboard Learn's LocalizationUtil. */
public final class LocalizationUtil {

    private LocalizationUtil() {
    }

    /** The current locale's text for the key in the named bundle. */
    public static String getBundleString(String bundle, String key) {
        return BundleManagerFactory.getInstance().getBundle(bundle).getString(key);
    }
}
