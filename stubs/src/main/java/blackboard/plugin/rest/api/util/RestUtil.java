package blackboard.plugin.rest.api.util;

/** Stand-in for Blackboard Learn's RestUtil (from Learn's REST API plug-in). */
public final class RestUtil {

    private RestUtil() {
    }

    /**
     * True only while the REST documentation generator runs. The stand-in host never runs it, so
     * this is always false.
     */
    public static boolean isGeneratingJavadoc() {
        return false;
    }
}
