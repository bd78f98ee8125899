package blackboard.platform.intl;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Stand-in for Blackboard Learn's BundleManager: finds resource bundles by name. The bundle {@code name} is the
 * .properties file {@code blackboard/bundles/<name>[_<locale>].properties} on the class path (the host's ship with
 * the stand-in, a plug-in's with the plug-in), seen from the context class loader.
 */
public class BundleManager {

    BundleManager() {
    }

    /** The bundle in the current user's locale. */
    public BbResourceBundle getBundle(String name) {
        return getBundle(name, Locale.getDefault());
    }

    /** The bundle in the given locale, e.g. "en_US". */
    public BbResourceBundle getBundle(String name, String locale) {
        return getBundle(name, Locale.forLanguageTag(locale.replace('_', '-')));
    }

    private BbResourceBundle getBundle(String name, Locale locale) {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        return new BbResourceBundle(ResourceBundle.getBundle("blackboard.bundles." + name, locale,
                loader != null ? loader : BundleManager.class.getClassLoader()));
    }
}
