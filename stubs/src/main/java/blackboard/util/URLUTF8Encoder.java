package blackboard.util;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Stand-in for Blackboard Learn's URLUTF8Encoder: URL-encodes text as UTF-8. */
public final class URLUTF8Encoder {

    public enum Option {
        /** Encode a space as %20 instead of '+'. */
        ALTERNATE_SPACE
    }

    private URLUTF8Encoder() {
    }

    public static String encode(String s, Option option) {
        if (s == null) {
            return null;
        }
        String encoded = URLEncoder.encode(s, StandardCharsets.UTF_8);
        return option == Option.ALTERNATE_SPACE ? encoded.replace("+", "%20") : encoded;
    }
}
