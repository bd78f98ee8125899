package blackboard.platform.intl;

/** Stand-in for Blackboard Learn's LocaleManager: the locale of the current user and the system's default one. */
public class LocaleManager {

    LocaleManager() {
    }

    public BbLocale getLocale() {
        throw new UnsupportedOperationException("LocaleManager.getLocale");
    }

    public BbLocale getDefaultLocale() {
        throw new UnsupportedOperationException("LocaleManager.getDefaultLocale");
    }
}
