package blackboard.platform.intl;

/** Stand-in for Blackboard Learn's LocalizationUtil. */
public final class LocalizationUtil {

    private LocalizationUtil() {
    }

    public static String getBundleString(String bundle, String key) {
        throw new UnsupportedOperationException("LocalizationUtil.getBundleString");
    }
}
