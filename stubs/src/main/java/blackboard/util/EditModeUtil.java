package blackboard.util;

import blackboard.platform.context.Context;
import blackboard.platform.context.ContextManagerFactory;

/** Stand-in for Blackboard Learn's EditModeUtil: whether the current user works in edit mode. */
public final class EditModeUtil {

    /**
     * The Context attribute (a Boolean) holding the user's edit-mode switch; the host (or a test) sets it, and
     * edit mode is on while it is not FALSE.
     */
    public static final String EDIT_MODE = "blackboard.util.EditModeUtil.editMode";

    private EditModeUtil() {
    }

    /** Whether edit mode is on: the current user holds the entitlement and has not switched edit mode off. */
    public static boolean getEditMode(String entitlementUid) {
        Context context = ContextManagerFactory.getInstance().getContext();
        return context.hasEntitlement(entitlementUid) && !Boolean.FALSE.equals(context.getAttribute(EDIT_MODE));
    }
}
