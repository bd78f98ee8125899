package blackboard.platform.log.impl;

import java.io.IOException;
import java.io.UncheckedIOException;

import blackboard.base.InitializationException;
import blackboard.platform.config.ConfigurationService;
import blackboard.platform.intl.BbLocale;
import blackboard.util.PropertiesReader;

/**
 * Stand-in for Blackboard Learn's QueuedLogger: a log whose entries go to a sink, which writes them to the file
 * named by the "logFile" property. Here each entry is handed to the sink as it is added (no background queue).
 */
public class QueuedLogger {

    private final String _name;
    private final LogSink _sink;
    private final PropertiesReader _logDefProps;
    private final ConfigurationService _configService;
    private final BbLocale _locale;
    private boolean _open;

    public QueuedLogger(String name, LogSink sink, PropertiesReader logDefProps, ConfigurationService configService,
            BbLocale locale) throws InitializationException {
        _name = name;
        _sink = sink;
        _logDefProps = logDefProps;
        _configService = configService;
        _locale = locale;
    }

    /** Opens the sink; entries can be added until {@link #close()}. */
    public synchronized void open() {
        try {
            _sink.open(_logDefProps);
        } catch (IOException e) {
            throw new UncheckedIOException("Log " + _name + " cannot be opened", e);
        }
        _open = true;
    }

    public synchronized boolean isOpen() {
        return _open;
    }

    public synchronized void close() {
        _open = false;
        try {
            _sink.close();
        } catch (IOException e) {
            throw new UncheckedIOException("Log " + _name + " cannot be closed", e);
        }
    }

    /** Writes the entry through the sink; the log must be open. */
    public synchronized void addEntry(LogEntry entry) {
        if (!_open) {
            throw new IllegalStateException("Log " + _name + " is not open");
        }
        try {
            _sink.write(entry);
        } catch (IOException e) {
            throw new UncheckedIOException("Log " + _name + " cannot be written", e);
        }
    }
}
