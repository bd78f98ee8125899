package blackboard.util;

/** Stand-in for Blackboard Learn's EditModeUtil. */
public final class EditModeUtil {

    private EditModeUtil() {
    }

    /** Whether the current user has edit mode on (needs the request/session state of the host). */
    public static boolean getEditMode(String entitlementUid) {
        throw new UnsupportedOperationException("EditModeUtil.getEditMode");
    }
}
