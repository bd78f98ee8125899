package blackboard.util.resolver;

/** Stand-in for Blackboard Learn's NavigationResolver. */
public final class NavigationResolver {

    private NavigationResolver() {
    }

    /** The URL parameters (without leading '&') that carry the current navigation context. */
    public static String getNavBridgeParameters() {
        throw new UnsupportedOperationException("NavigationResolver.getNavBridgeParameters");
    }
}
