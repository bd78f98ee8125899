package blackboard.platform.intl;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Stand-in for Blackboard Learn's BbResourceBundle: the localized messages of one bundle (a .properties file); a
 * missing key throws MissingResourceException.
 */
public class BbResourceBundle {

    private final ResourceBundle _bundle;

    BbResourceBundle(ResourceBundle bundle) {
        _bundle = bundle;
    }

    public String getString(String key) {
        return _bundle.getString(key);
    }

    /** The message of the key with its {0}, {1}, ... placeholders filled from the arguments (MessageFormat). */
    public String getString(String key, String... args) {
        return MessageFormat.format(getString(key), (Object[]) args);
    }
}
