package blackboard.platform;

/**
 * Stand-in for Blackboard Learn's LicenseComponent: a separately licensed part of Learn. The stand-in holds no
 * licence, so no component is ever available.
 */
public enum LicenseComponent {
    OUTCOMES_ASSESSMENT;

    public boolean isAvailable() {
        return LicenseManagerFactory.getInstance().isLicensed(this);
    }
}
