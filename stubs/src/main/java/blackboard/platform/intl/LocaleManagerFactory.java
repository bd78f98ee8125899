package blackboard.platform.intl;

/** Stand-in for Blackboard Learn's LocaleManagerFactory: gives the one LocaleManager. */
public final class LocaleManagerFactory {

    private static final LocaleManager INSTANCE = new LocaleManager();

    private LocaleManagerFactory() {
    }

    public static LocaleManager getInstance() {
        return INSTANCE;
    }
}
