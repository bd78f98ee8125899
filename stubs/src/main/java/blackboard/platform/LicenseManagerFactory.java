package blackboard.platform;

/** Stand-in for Blackboard Learn's LicenseManagerFactory: gives the one LicenseManager, which grants no licence. */
public final class LicenseManagerFactory {

    private static final LicenseManager INSTANCE = new LicenseManager();

    private LicenseManagerFactory() {
    }

    public static LicenseManager getInstance() {
        return INSTANCE;
    }
}
