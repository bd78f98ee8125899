package blackboard.platform.query;

/** Stand-in for Blackboard Learn's Reference: a property of an aliased object, used as a criterion's value. */
public class Reference {

    private final String _alias;
    private final String _property;

    public Reference(String alias, String property) {
        _alias = alias;
        _property = property;
    }

    String getAlias() {
        return _alias;
    }

    String getProperty() {
        return _property;
    }
}
