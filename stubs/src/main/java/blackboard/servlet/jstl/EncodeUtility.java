package blackboard.servlet.jstl;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Stand-in for Blackboard Learn's EncodeUtility: helpers behind the bbFN EL functions. */
public final class EncodeUtility {

    private EncodeUtility() {
    }

    /** The value encoded as a URL query component in UTF-8 (the bbFN:urlEncode EL function); null gives "". */
    public static String urlEncode(String value) {
        return value == null ? "" : URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}
