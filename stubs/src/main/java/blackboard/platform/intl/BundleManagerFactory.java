package blackboard.platform.intl;

/** Stand-in for Blackboard Learn's BundleManagerFactory: gives the one BundleManager. */
public final class BundleManagerFactory {

    private static final BundleManager INSTANCE = new BundleManager();

    private BundleManagerFactory() {
    }

    public static BundleManager getInstance() {
        return INSTANCE;
    }
}
