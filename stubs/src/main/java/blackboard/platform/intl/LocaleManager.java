package blackboard.platform.intl;

/** Stand-in for Blackboard Learn's LocaleManager: the locale of the current user and the system's default one. */
public class LocaleManager {

    LocaleManager() {
    }

    /** The current user's locale: here the JVM's default locale. */
    public BbLocale getLocale() {
        return new BbLocale(java.util.Locale.getDefault());
    }

    /** The system's default locale: here the JVM's default locale too. */
    public BbLocale getDefaultLocale() {
        return new BbLocale(java.util.Locale.getDefault());
    }
}
