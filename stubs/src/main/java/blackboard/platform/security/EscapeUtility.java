package blackboard.platform.security;

import blackboard.util.TextFormat;

/** Stand-in for Blackboard Learn's EscapeUtility. */
public final class EscapeUtility {

    private EscapeUtility() {
    }

    /** The text with &amp;, &lt;, &gt;, &quot; and ' written as HTML entities; null stays null. */
    public static String escapeForHTML(String text) {
        if (text == null) {
            return null;
        }
        return TextFormat.escape(text);
    }
}
