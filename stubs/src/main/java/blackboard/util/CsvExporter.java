package blackboard.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.Writer;

/**
 * Stand-in for Blackboard Learn's CsvExporter: writes rows to a CSV file. Every field is enclosed in
 * the quote character; quote and escape characters inside a field are preceded by the escape
 * character; a null field is written empty. The file is opened with the first row. I/O errors are
 * thrown as UncheckedIOException.
 */
public class CsvExporter {

    private final File _file;
    private final String _encoding;
    private final char _separator;
    private final char _quote;
    private final char _escape;
    private final String _lineEnd;
    private Writer _out;

    public CsvExporter(File file, String encoding, char separator, char quote, char escape, String lineEnd) {
        _file = file;
        _encoding = encoding;
        _separator = separator;
        _quote = quote;
        _escape = escape;
        _lineEnd = lineEnd;
    }

    public void write(String[] row) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < row.length; i++) {
            if (i > 0) {
                sb.append(_separator);
            }
            String field = row[i];
            if (field == null) {
                continue;
            }
            sb.append(_quote);
            for (int j = 0; j < field.length(); j++) {
                char c = field.charAt(j);
                if (c == _quote || c == _escape) {
                    sb.append(_escape);
                }
                sb.append(c);
            }
            sb.append(_quote);
        }
        sb.append(_lineEnd);
        try {
            if (_out == null) {
                _out = new OutputStreamWriter(new FileOutputStream(_file), _encoding);
            }
            _out.write(sb.toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void close() {
        if (_out == null) {
            return;
        }
        try {
            _out.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            _out = null;
        }
    }
}
