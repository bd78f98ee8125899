package blackboard.data.navigation;

/** Stand-in for Blackboard Learn's NavigationApplicationUtil. */
public final class NavigationApplicationUtil {

    private NavigationApplicationUtil() {
    }

    /** Whether the system application with this handle is enabled. */
    public static boolean isSysAppEnabled(String application) {
        throw new UnsupportedOperationException("NavigationApplicationUtil.isSysAppEnabled");
    }
}
