package blackboard.platform.query;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Blackboard Learn's OrderBy: the sort orders of a query, in the order they were added. */
public class OrderBy {

    private final List<Order> _orders = new ArrayList<>();

    public OrderBuilder createBuilder(String... aliases) {
        return new OrderBuilder(aliases);
    }

    public void add(Order order) {
        _orders.add(order);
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
