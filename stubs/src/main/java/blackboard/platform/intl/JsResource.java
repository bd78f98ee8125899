package blackboard.platform.intl;

import blackboard.platform.security.EscapeUtility;

/** Stand-in for Blackboard Learn's JsResource (the bbNG:EncodeHtml EL function). */
public final class JsResource {

    private JsResource() {
    }

    /** The text with the HTML special characters written as entities. */
    public static String encodeHTML(String text) {
        return EscapeUtility.escapeForHTML(text);
    }
}
