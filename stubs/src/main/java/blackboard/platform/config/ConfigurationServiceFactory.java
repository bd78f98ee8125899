package blackboard.platform.config;

/** Stand-in for Blackboard Learn's ConfigurationServiceFactory: gives the one ConfigurationService. */
public final class ConfigurationServiceFactory {

    private static final ConfigurationService INSTANCE = new ConfigurationService();

    private ConfigurationServiceFactory() {
    }

    public static ConfigurationService getInstance() {
        return INSTANCE;
    }
}
