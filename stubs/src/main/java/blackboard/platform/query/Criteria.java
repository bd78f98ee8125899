package blackboard.platform.query;

import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;
import java.util.function.BiFunction;

import blackboard.persist.impl.mapping.query.DbObjectMapSubquery;

/**
 * Stand-in for Blackboard Learn's Criteria: the conditions of a query (or of a join's ON clause), all of which must
 * hold. As a builder it makes criteria on the query's main object.
 */
public class Criteria extends CriterionBuilder {

    private final List<Criterion> _criteria = new ArrayList<>();

    public Criteria() {
        super();
    }

    public void add(Criterion criterion) {
        _criteria.add(criterion);
    }

    public CriterionBuilder createBuilder(String... aliases) {
        return new CriterionBuilder(aliases);
    }

    public Criterion in(String property, DbObjectMapSubquery subquery) {
        return create("IN", property, subquery);
    }

    public Criterion and(Criterion... criteria) {
        return new Criterion("AND", new String[0], null, null, criteria);
    }

    /** The criteria as an SQL condition joined by AND (see {@link Criterion#toSql}); "" when there are none. */
    public String toSql(BiFunction<String, String, String> columns, List<Object> values) {
        StringJoiner sql = new StringJoiner(" AND ");
        for (Criterion c : _criteria) {
            sql.add(c.toSql(columns, values));
        }
        return sql.toString();
    }
}
