package blackboard.base;

import blackboard.platform.intl.BundleManagerFactory;

/**
 * Stand-in for Blackboard Learn's BundledMessageException: an unchecked exception whose message is a
 * bundle key with arguments, localized when the message is read.
 */
public class BundledMessageException extends RuntimeException {

    private final String _bundle;
    private final String _key;
    private final String[] _args;

    public BundledMessageException(String bundle, String key, String[] args) {
        this(null, bundle, key, args);
    }

    public BundledMessageException(Throwable cause, String bundle, String key, String[] args) {
        super(key, cause);
        _bundle = bundle;
        _key = key;
        _args = args == null ? new String[0] : args.clone();
    }

    /** The localized text: the bundle's value for the key, with the arguments filled in. */
    @Override
    public String getMessage() {
        return BundleManagerFactory.getInstance().getBundle(_bundle).getString(_key, _args);
    }
}
