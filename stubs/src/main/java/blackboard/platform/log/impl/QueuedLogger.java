package blackboard.platform.log.impl;

import blackboard.base.InitializationException;
import blackboard.platform.config.ConfigurationService;
import blackboard.platform.intl.BbLocale;
import blackboard.util.PropertiesReader;

/**
 * Stand-in for Blackboard Learn's QueuedLogger: a log whose entries are queued and written by a sink to the file
 * named by the "logFile" property.
 */
public class QueuedLogger {

    private final String _name;
    private final LogSink _sink;
    private final PropertiesReader _logDefProps;
    private final ConfigurationService _configService;
    private final BbLocale _locale;

    public QueuedLogger(String name, LogSink sink, PropertiesReader logDefProps, ConfigurationService configService,
            BbLocale locale) throws InitializationException {
        _name = name;
        _sink = sink;
        _logDefProps = logDefProps;
        _configService = configService;
        _locale = locale;
    }

    public void open() {
        throw new UnsupportedOperationException("QueuedLogger.open");
    }

    public boolean isOpen() {
        throw new UnsupportedOperationException("QueuedLogger.isOpen");
    }

    public void close() {
        throw new UnsupportedOperationException("QueuedLogger.close");
    }

    public void addEntry(LogEntry entry) {
        throw new UnsupportedOperationException("QueuedLogger.addEntry");
    }
}
