package blackboard.platform.query;

import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;
import java.util.function.BiFunction;

/** Stand-in for Blackboard Learn's OrderBy: the sort orders of a query, in the order they were added. */
public class OrderBy {

    private final List<Order> _orders = new ArrayList<>();

    public OrderBuilder createBuilder(String... aliases) {
        return new OrderBuilder(aliases);
    }

    public void add(Order order) {
        _orders.add(order);
    }

    /** The ORDER BY clause ("" for none); {@code columns} gives the column of an alias's property. */
    public String toSql(BiFunction<String, String, String> columns) {
        StringJoiner sql = new StringJoiner(", ", " ORDER BY ", "").setEmptyValue("");
        for (Order o : _orders) {
            sql.add(columns.apply(o._aliases.length > 0 ? o._aliases[0] : null, o._property)
                    + (o._ascending ? " ASC" : " DESC"));
        }
        return sql.toString();
    }

    /** One sort order: a property of an aliased object, ascending or not. */
    public static class Order {

        private final String[] _aliases;
        private final String _property;
        private final boolean _ascending;

        Order(String[] aliases, String property, boolean ascending) {
            _aliases = aliases;
            _property = property;
            _ascending = ascending;
        }
    }
}
