package blackboard.util;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/** Stand-in for Blackboard Learn's UrlUtil. */
public final class UrlUtil {

    private UrlUtil() {
    }

    /**
     * The decoded value of the first parameter with the given name in the URL's query string, or null
     * if the URL has no query string or no such parameter. A parameter without '=' gives "".
     */
    public static String getRequestParameter(String url, String name) {
        if (url == null || name == null) {
            return null;
        }
        int start = url.indexOf('?');
        if (start < 0) {
            return null;
        }
        int end = url.indexOf('#', start);
        String query = url.substring(start + 1, end < 0 ? url.length() : end);
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            if (name.equals(key)) {
                return eq < 0 ? "" : decode(pair.substring(eq + 1));
            }
        }
        return null;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }
}
