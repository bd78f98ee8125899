package blackboard.persist;

/**
 * Stand-in for Blackboard Learn's DataType: the name of a kind of persisted object. A DataType made from a class is
 * named by the class's fully qualified name.
 */
public class DataType {

    public static final DataType NULL_DATA_TYPE = new DataType("NULL");

    private final String _name;

    public DataType(Class<?> c) {
        this(c.getName());
    }

    public DataType(String name) {
        _name = name;
    }

    public String getName() {
        return _name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DataType && _name.equals(((DataType) o)._name);
    }

    @Override
    public int hashCode() {
        return _name.hashCode();
    }

    @Override
    public String toString() {
        return _name;
    }
}
