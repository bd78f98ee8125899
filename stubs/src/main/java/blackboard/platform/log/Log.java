package blackboard.platform.log;

import org.apache.logging.log4j.Logger;

/** Stand-in for Blackboard Learn's Log: one named log, written through a log4j logger. */
public class Log {

    private final Logger _logger;

    Log(Logger logger) {
        _logger = logger;
    }

    public void log(String message, LogService.Verbosity verbosity) {
        _logger.log(verbosity.getLevel(), message);
    }

    public void log(String message, Throwable t, LogService.Verbosity verbosity) {
        _logger.log(verbosity.getLevel(), message, t);
    }

    public void logError(String message, Throwable t) {
        log(message, t, LogService.Verbosity.ERROR);
    }
}
