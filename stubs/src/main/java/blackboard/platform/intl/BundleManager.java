package blackboard.platform.intl;

/** Stand-in for Blackboard Learn's BundleManager: finds resource bundles by name. */
public class BundleManager {

    BundleManager() {
    }

    public BbResourceBundle getBundle(String name) {
        throw new UnsupportedOperationException("BundleManager.getBundle");
    }

    public BbResourceBundle getBundle(String name, String locale) {
        throw new UnsupportedOperationException("BundleManager.getBundle");
    }
}
