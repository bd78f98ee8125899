/*
 * Runs a local HTTP server that decodes each counter hit, sent as URL-encoded Base64 JSON in a
 * query that must begin with j=, records it under a lock, and answers 400 otherwise; hits are read
 * via getHits or /log/hits.
 */
package stubs.liblynx;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * Stand-in for the LibLynx usage counter ({@code /log/counter?j=<Base64 JSON>}) that the mashup's LiblynxTracking
 * calls. It records each hit, decoded, and lists the recorded hits, one a line, at {@code /log/hits}.
 */
public class LiblynxCounterService {
    public static final String PATH = "/log/counter";

    private final List<String> _hits = new ArrayList<>();
    private final HttpServer _server;

    private LiblynxCounterService(HttpServer server) {
        _server = server;
        _server.createContext(PATH, this::count);
        _server.createContext("/log/hits", exchange -> answer(exchange, 200, String.join("\n", getHits())));
        _server.start();
    }

    /** Starts the service on localhost; port 0 takes a free port. */
    public static LiblynxCounterService start(int port) throws IOException {
        return new LiblynxCounterService(HttpServer.create(new InetSocketAddress("localhost", port), 0));
    }

    public String getUrl() {
        return "http://localhost:" + _server.getAddress().getPort() + PATH;
    }

    /** The decoded JSON of each hit, in order. */
    public synchronized List<String> getHits() {
        return new ArrayList<>(_hits);
    }

    public void stop() {
        _server.stop(0);
    }

    private void count(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        if (query == null || !query.startsWith("j=")) {
            answer(exchange, 400, "no j parameter");
            return;
        }
        String hit;
        try {
            hit = new String(Base64.getDecoder().decode(URLDecoder.decode(query.substring(2),
                    StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            answer(exchange, 400, "j is not Base64");
            return;
        }
        synchronized (this) {
            _hits.add(hit);
        }
        answer(exchange, 200, "");
    }

    private static void answer(HttpExchange exchange, int status, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
