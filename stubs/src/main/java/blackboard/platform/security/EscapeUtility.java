package blackboard.platform.security;

/** Stand-in for Blackboard Learn's EscapeUtility. */
public final class EscapeUtility {

    private EscapeUtility() {
    }

    /** The text with &amp;, &lt;, &gt;, &quot; and ' written as HTML entities; null stays null. */
    public static String escapeForHTML(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&':
                    sb.append("&amp;");
                    break;
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                case '\'':
                    sb.append("&#39;");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }
}
