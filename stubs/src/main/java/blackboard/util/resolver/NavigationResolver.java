package blackboard.util.resolver;

import blackboard.platform.context.Context;
import blackboard.platform.context.ContextManagerFactory;

import java.util.StringJoiner;

/** Stand-in for Blackboard Learn's NavigationResolver. */
public final class NavigationResolver {

    private NavigationResolver() {
    }

    /**
     * The URL parameters (without leading '&') that carry the current navigation context: {@code course_id} and
     * {@code content_id} of the current context, those that are set; empty when neither is.
     */
    public static String getNavBridgeParameters() {
        Context context = ContextManagerFactory.getInstance().getContext();
        StringJoiner parameters = new StringJoiner("&");
        if (context.getCourseId() != null) {
            parameters.add("course_id=" + context.getCourseId().getExternalString());
        }
        if (context.getContentId() != null) {
            parameters.add("content_id=" + context.getContentId().getExternalString());
        }
        return parameters.toString();
    }
}
