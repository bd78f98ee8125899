package blackboard.platform.security.event;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** Stand-in for Blackboard Learn's SecurityEventManager: records security events in the security log (log4j). */
public class SecurityEventManager {

    /** Gives the one manager. */
    public static final class Factory {

        private static final SecurityEventManager INSTANCE = new SecurityEventManager();

        private Factory() {
        }

        public static SecurityEventManager getInstance() {
            return INSTANCE;
        }
    }

    private static final Logger LOG = LogManager.getLogger("bb-security");

    SecurityEventManager() {
    }

    public void fireEvent(SecurityEvent event) {
        LOG.warn("Security event {}", event);
    }
}
