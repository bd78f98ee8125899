package blackboard.platform.intl;

/** Stand-in for Blackboard Learn's LocaleManager: the locale of the current user and the system's default one. */
public class LocaleManager {

    LocaleManager() {
    }

    /** The current user's locale: here the JVM's default locale. */
    public BbLocale getLocale() {
        return new BbLocale(java.util.Locale.getDefault());
    }

    public BbLocale getDefaultLocale() {
        throw new UnsupportedOperationException("LocaleManager.getDefaultLocale");
    }
}
