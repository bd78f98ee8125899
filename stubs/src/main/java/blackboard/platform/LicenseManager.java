package blackboard.platform;

/**
 * Stand-in for Blackboard Learn's LicenseManager (what LicenseManagerFactory gives). The stand-in holds no licence:
 * every component is refused, and no setting changes that.
 */
public class LicenseManager {

    LicenseManager() {
    }

    public boolean isLicensed(LicenseComponent component) {
        return false;
    }
}
