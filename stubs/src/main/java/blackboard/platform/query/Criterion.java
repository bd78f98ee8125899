package blackboard.platform.query;

/**
 * Stand-in for Blackboard Learn's Criterion: one condition of a query, made by a {@link CriterionBuilder} or
 * {@link Criteria}: an operator on a property of the aliased object with a value, or AND / OR of other criteria.
 */
public class Criterion {

    private final String _operator;
    private final String[] _aliases;
    private final String _property;
    private final Object _value;
    private final Criterion[] _criteria;

    Criterion(String operator, String[] aliases, String property, Object value, Criterion[] criteria) {
        _operator = operator;
        _aliases = aliases;
        _property = property;
        _value = value;
        _criteria = criteria;
    }
}
