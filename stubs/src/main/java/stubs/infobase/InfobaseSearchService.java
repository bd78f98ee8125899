package stubs.infobase;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Infobase (Films On Demand) search service that the mashup's InfobaseSearcher posts to
 * (LtiSearch.aspx/SearchFilmsDataDR). It searches a small catalogue data file by the request's search text
 * (every word in the title or the description) and answers one page of the matches, each carrying the total
 * count, wrapped in "d" as an ASP.NET page method answers. It keeps the requests it received.
 */
public class InfobaseSearchService {
    public static final String PATH = "/LtiSearch.aspx/SearchFilmsDataDR";

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final ArrayNode _catalogue;
    private final List<JsonNode> _requests = new ArrayList<>();
    private final HttpServer _server;

    private InfobaseSearchService(HttpServer server) throws IOException {
        try (InputStream in = InfobaseSearchService.class.getResourceAsStream("catalogue.json")) {
            _catalogue = (ArrayNode) MAPPER.readTree(in);
        }
        _server = server;
        _server.createContext(PATH, this::handle);
        _server.start();
    }

    /** Starts the service on localhost; port 0 takes a free port. */
    public static InfobaseSearchService start(int port) throws IOException {
        return new InfobaseSearchService(HttpServer.create(new InetSocketAddress("localhost", port), 0));
    }

    public String getUrl() {
        return "http://localhost:" + _server.getAddress().getPort() + PATH;
    }

    /** The search requests received, in order. */
    public synchronized List<JsonNode> getRequests() {
        return new ArrayList<>(_requests);
    }

    public void stop() {
        _server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonNode request = MAPPER.readTree(exchange.getRequestBody()).path("dataPost");
        synchronized (this) {
            _requests.add(request);
        }
        String[] words = request.path("searchText").asText("").toLowerCase(Locale.ROOT).split("[\\s+]+");
        List<JsonNode> found = new ArrayList<>();
        for (JsonNode video : _catalogue) {
            String text = (video.path("title").asText() + " " + video.path("description").asText()).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : words) {
                all &= text.contains(word);
            }
            if (all) {
                found.add(video);
            }
        }
        int size = Math.max(1, request.path("numResults").asInt(10));
        int from = Math.max(0, request.path("PageIndex").asInt(0)) * size;
        ArrayNode page = MAPPER.createArrayNode();
        for (int i = from; i < Math.min(found.size(), from + size); i++) {
            page.add(((ObjectNode) found.get(i).deepCopy()).put("totalcount", found.size()));
        }
        ObjectNode answer = MAPPER.createObjectNode();
        answer.set("d", page);
        byte[] body = MAPPER.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
