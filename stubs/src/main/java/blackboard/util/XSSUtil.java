package blackboard.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for Blackboard Learn's XSSUtil: removes script markup from user input. Script, style and
 * embedding elements are dropped, event-handler attributes (on...=) are removed and script URLs
 * (javascript:, vbscript:, data:text/html) are removed inside tags and at the start of the input. Other text, including URLs with '&', is kept.
 */
public final class XSSUtil {

    private static final int FLAGS = Pattern.CASE_INSENSITIVE | Pattern.DOTALL;
    private static final Pattern BLOCKS =
            Pattern.compile("<\\s*(script|style|iframe|object|embed|applet)\\b.*?<\\s*/\\s*\\1\\s*>", FLAGS);
    private static final Pattern LONE_TAGS =
            Pattern.compile("<\\s*/?\\s*(script|style|iframe|object|embed|applet|meta|base|link)\\b[^>]*>?", FLAGS);
    private static final Pattern TAG = Pattern.compile("<\\s*[a-z!/][^>]*>?", FLAGS);
    private static final Pattern EVENT_ATTR =
            Pattern.compile("(?<=[\\s\"'/])on[a-z]+\\s*=\\s*(\"[^\"]*\"?|'[^']*'?|[^\\s>]*)", FLAGS);
    private static final Pattern SCRIPT_URL =
            Pattern.compile("(j\\s*a\\s*v\\s*a|v\\s*b)\\s*s\\s*c\\s*r\\s*i\\s*p\\s*t\\s*:|data\\s*:\\s*text/html", FLAGS);
    private static final Pattern LEADING_SCRIPT_URL =
            Pattern.compile("[\\s\\p{Cntrl}]*(?:" + SCRIPT_URL.pattern() + ")", FLAGS);
    private static final Pattern EXPRESSION = Pattern.compile("expression\\s*\\(", FLAGS);

    private XSSUtil() {
    }

    public static String filter(String input) {
        if (input == null || input.isEmpty()) {
            return input;
        }
        String s = input;
        String previous;
        do {
            previous = s;
            s = BLOCKS.matcher(s).replaceAll("");
            s = LONE_TAGS.matcher(s).replaceAll("");
        } while (!s.equals(previous));
        s = cleanTags(s);
        Matcher url = LEADING_SCRIPT_URL.matcher(s);
        while (url.lookingAt()) {
            s = s.substring(url.end());
            url = LEADING_SCRIPT_URL.matcher(s);
        }
        return s;
    }

    private static String cleanTags(String s) {
        Matcher m = TAG.matcher(s);
        StringBuilder sb = new StringBuilder(s.length());
        while (m.find()) {
            String tag = m.group();
            String previous;
            do {
                previous = tag;
                tag = EVENT_ATTR.matcher(tag).replaceAll("");
            } while (!tag.equals(previous));
            tag = EXPRESSION.matcher(tag).replaceAll("");
            tag = SCRIPT_URL.matcher(tag).replaceAll("");
            m.appendReplacement(sb, Matcher.quoteReplacement(tag));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
