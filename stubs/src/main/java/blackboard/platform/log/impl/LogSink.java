package blackboard.platform.log.impl;

import java.io.IOException;

import blackboard.util.PropertiesReader;

/** Stand-in for Blackboard Learn's LogSink: where a QueuedLogger's entries go. */
public interface LogSink {

    /** Opens the sink on the log the properties define. */
    void open(PropertiesReader logDefProps) throws IOException;

    /** Writes one entry. */
    void write(LogEntry entry) throws IOException;

    void close() throws IOException;
}
