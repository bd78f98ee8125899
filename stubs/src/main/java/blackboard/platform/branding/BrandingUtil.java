package blackboard.platform.branding;

import javax.servlet.ServletRequest;

/** Stand-in for Blackboard Learn's BrandingUtil. */
public final class BrandingUtil {

    private BrandingUtil() {
    }

    /** The name of the theme of the brand that applies to the request. */
    public static String getCurrentBrandThemeName(ServletRequest request) {
        // Always throws in this stub, unlike Learn, which gives the theme name.
        throw new UnsupportedOperationException("BrandingUtil.getCurrentBrandThemeName");
    }
}
