package blackboard.util;

/** Stand-in for Blackboard Learn's TextFormat: plain-text and HTML formatting helpers. */
public final class TextFormat {

    private TextFormat() {
    }

    /** The text with every line indented by the given number of spaces. */
    public static String format(String text, int indent) {
        if (text == null) {
            return null;
        }
        String pad = " ".repeat(Math.max(0, indent));
        StringBuilder sb = new StringBuilder(text.length() + 16);
        boolean lineStart = true;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (lineStart && c != '\n' && c != '\r') {
                sb.append(pad);
                lineStart = false;
            }
            sb.append(c);
            if (c == '\n') {
                lineStart = true;
            }
        }
        return sb.toString();
    }

    /** HTML-escapes the text (the bbNG:HtmlEscape EL function); null gives "". */
    public static String escape(String text) {
        if (text == null) {
            return "";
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
