package blackboard.util;

import blackboard.platform.intl.BundleManagerFactory;

/** Stand-in for Blackboard Learn's BundleUtil. */
public final class BundleUtil {

    private BundleUtil() {
    }

    /** The current locale's text for the key in the named bundle. */
    public static String getMessage(String bundle, String key) {
        return BundleManagerFactory.getInstance().getBundle(bundle).getString(key);
    }
}
