package blackboard.platform.query;

/**
 * Stand-in for Blackboard Learn's CriterionBuilder: makes criteria on the properties of the objects named by its
 * aliases (none: the query's main object). Values are ids, enums, booleans, calendars, strings or
 * {@link Reference}s.
 */
public class CriterionBuilder {

    private final String[] _aliases;

    CriterionBuilder(String... aliases) {
        _aliases = aliases;
    }

    public Criterion equal(String property, Object value) {
        return create("=", property, value);
    }

    public Criterion notEqual(String property, Object value) {
        return create("<>", property, value);
    }

    public Criterion lessThan(String property, Object value) {
        return create("<", property, value);
    }

    public Criterion in(String property, Object[] values) {
        return create("IN", property, values);
    }

    public Criterion isNull(String property) {
        return create("IS NULL", property, null);
    }

    public Criterion isNotNull(String property) {
        return create("IS NOT NULL", property, null);
    }

    public Criterion or(Criterion... criteria) {
        return new Criterion("OR", _aliases, null, null, criteria);
    }

    Criterion create(String operator, String property, Object value) {
        return new Criterion(operator, _aliases, property, value, null);
    }
}
