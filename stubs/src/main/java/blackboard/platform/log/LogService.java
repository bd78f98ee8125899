package blackboard.platform.log;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;

/** Stand-in for Blackboard Learn's LogService: hands messages on to log4j. */
public class LogService {

    /** How serious a logged message is; each one maps to a log4j level. */
    public enum Verbosity {
        DEBUG(Level.DEBUG, "debug"),
        INFORMATION(Level.INFO, "information"),
        WARNING(Level.WARN, "warning"),
        ERROR(Level.ERROR, "error"),
        FATAL(Level.FATAL, "fatal");

        private final Level _level;
        private final String _externalString;

        Verbosity(Level level, String externalString) {
            _level = level;
            _externalString = externalString;
        }

        public String toExternalString() {
            return _externalString;
        }

        Level getLevel() {
            return _level;
        }
    }

    private final Log _defaultLog = new Log(LogManager.getLogger("bb-services"));

    LogService() {
    }

    public Log getDefaultLog() {
        return _defaultLog;
    }

    public void logDebug(String message, Throwable t) {
        _defaultLog.log(message, t, Verbosity.DEBUG);
    }

    public void logWarning(String message, Throwable t) {
        _defaultLog.log(message, t, Verbosity.WARNING);
    }

    public void logError(String message, Throwable t) {
        _defaultLog.logError(message, t);
    }
}
