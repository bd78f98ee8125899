package blackboard.platform.query;

/** Stand-in for Blackboard Learn's OrderBuilder: makes sort orders on the properties of an aliased object. */
public class OrderBuilder {

    private final String[] _aliases;

    OrderBuilder(String... aliases) {
        _aliases = aliases;
    }

    public OrderBy.Order ascending(String property) {
        return new OrderBy.Order(_aliases, property, true);
    }
}
