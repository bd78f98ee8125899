package blackboard.platform.log.impl;

import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

import blackboard.util.PropertiesReader;

/**
 * Stand-in for Blackboard Learn's FileLogSinkImpl: the sink writing a log's entries, one after the other, to the
 * file named by the "logFile" property (UTF-8, appended).
 */
public class FileLogSinkImpl implements LogSink {

    private Writer _writer;

    @Override
    public void open(PropertiesReader logDefProps) throws IOException {
        String logFile = logDefProps.getString("logFile");
        if (logFile == null) {
            throw new IOException("No logFile property");
        }
        _writer = Files.newBufferedWriter(Paths.get(logFile), StandardCharsets.UTF_8, StandardOpenOption.CREATE,
                StandardOpenOption.APPEND);
    }

    @Override
    public void write(LogEntry entry) throws IOException {
        _writer.write(entry.toString());
        _writer.write(System.lineSeparator());
        _writer.flush();
    }

    @Override
    public void close() throws IOException {
        if (_writer != null) {
            _writer.close();
            _writer = null;
        }
    }
}
