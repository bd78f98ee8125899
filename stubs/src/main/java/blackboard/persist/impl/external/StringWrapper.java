package blackboard.persist.impl.external;

/** Stand-in for Blackboard Learn's StringWrapper: a string parameter of an external query, national text or not. */
public class StringWrapper {

    private final String _value;
    private final boolean _multiByte;

    public StringWrapper(String value, boolean multiByte) {
        _value = value;
        _multiByte = multiByte;
    }

    public String getValue() {
        return _value;
    }
}
