package blackboard.platform.query;

import java.util.List;
import java.util.StringJoiner;
import java.util.function.BiFunction;

import blackboard.persist.impl.mapping.query.DbObjectMapSubquery;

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

    /**
     * Writes the criterion as SQL. {@code columns} gives the column of an alias's property (a null alias: the
     * query's main object); the parameter values are added to {@code values}. An equality with null is IS NULL.
     */
    public String toSql(BiFunction<String, String, String> columns, List<Object> values) {
        if (_criteria != null) {
            StringJoiner sql = new StringJoiner(" " + _operator + " ", "(", ")");
            for (Criterion c : _criteria) {
                sql.add(c.toSql(columns, values));
            }
            return sql.toString();
        }
        String column = columns.apply(_aliases.length > 0 ? _aliases[0] : null, _property);
        if (_operator.startsWith("IS")) {
            return column + " " + _operator;
        }
        if (_operator.equals("IN")) {
            Object[] in = _value instanceof Object[] ? (Object[]) _value : new Object[] {_value};
            if (in.length == 0) {
                return "1 = 0";
            }
            if (in.length == 1 && in[0] instanceof DbObjectMapSubquery) {
                return column + " IN (" + ((DbObjectMapSubquery) in[0]).getSql(values) + ")";
            }
            StringJoiner sql = new StringJoiner(", ", column + " IN (", ")");
            for (Object v : in) {
                sql.add(value(v, columns, values));
            }
            return sql.toString();
        }
        if (_value == null && (_operator.equals("=") || _operator.equals("<>"))) {
            return column + (_operator.equals("=") ? " IS NULL" : " IS NOT NULL");
        }
        return column + " " + _operator + " " + value(_value, columns, values);
    }

    private static String value(Object v, BiFunction<String, String, String> columns, List<Object> values) {
        if (v instanceof Reference) {
            Reference r = (Reference) v;
            return columns.apply(r.getAlias(), r.getProperty());
        }
        values.add(v);
        return "?";
    }
}
