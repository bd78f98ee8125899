package blackboard.platform.intl;

/** Stand-in for Blackboard Learn's BbResourceBundle: the localized messages of one bundle. */
public class BbResourceBundle {

    public String getString(String key) {
        throw new UnsupportedOperationException("BbResourceBundle.getString");
    }

    /** The message of the key with its {0}, {1}, ... placeholders filled from the arguments (MessageFormat). */
    public String getString(String key, String... args) {
        throw new UnsupportedOperationException("BbResourceBundle.getString");
    }
}
