package blackboard.platform.config;

/** Stand-in for Blackboard Learn's ConfigurationService: the host's configuration (bb-config). */
public class ConfigurationService {

    ConfigurationService() {
    }
}
