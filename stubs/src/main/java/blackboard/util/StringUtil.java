package blackboard.util;

/** Stand-in for Blackboard Learn's StringUtil: null-safe string helpers. */
public final class StringUtil {

    private StringUtil() {
    }

    /** True if the string is null or holds only whitespace. */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static boolean notEmpty(String s) {
        return !isEmpty(s);
    }

    /** Case-insensitive equality; two nulls are equal. */
    public static boolean isEqualIgnoreCase(String s1, String s2) {
        return s1 == null ? s2 == null : s1.equalsIgnoreCase(s2);
    }

    /** The string cut to at most maxLength characters (null stays null). */
    public static String truncate(String s, int maxLength) {
        if (s == null || s.length() <= maxLength) {
            return s;
        }
        return s.substring(0, Math.max(0, maxLength));
    }

    /** The string, or the default when it is null. */
    public static String valueOf(String s, String defaultValue) {
        return s == null ? defaultValue : s;
    }
}
