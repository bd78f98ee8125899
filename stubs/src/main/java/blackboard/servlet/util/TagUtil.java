package blackboard.servlet.util;

import blackboard.platform.intl.LocaleManagerFactory;

/** Stand-in for Blackboard Learn's TagUtil: helpers behind the NG tag library's EL functions. */
public final class TagUtil {

    private TagUtil() {
    }

    /** Whether the current locale is written left to right (the bbNG:isLeftToRight EL function). */
    public static boolean isLeftToRight() {
        return LocaleManagerFactory.getInstance().getLocale().getIsLeftToRight();
    }
}
