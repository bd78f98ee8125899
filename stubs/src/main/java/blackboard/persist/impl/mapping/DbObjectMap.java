package blackboard.persist.impl.mapping;

import java.lang.reflect.Field;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.StringJoiner;

import blackboard.data.AbstractIdentifiable;
import blackboard.persist.DataType;
import blackboard.persist.Id;
import blackboard.persist.PkId;
import blackboard.persist.impl.external.StringWrapper;
import blackboard.persist.impl.mapping.annotation.Column;
import blackboard.persist.impl.mapping.annotation.NullRefersTo;
import blackboard.persist.impl.mapping.annotation.RefersTo;
import blackboard.persist.impl.mapping.annotation.Table;
import blackboard.platform.query.Criteria;

/**
 * Stand-in for Blackboard Learn's DbObjectMap: maps a persisted class (annotated with {@code @Table},
 * {@code @Column}, {@code @RefersTo}...) to its table. Its properties are "id" (column pk1) and each
 * {@code @Column} field, named by the field name without its leading '_' (or the column's {@code def}). Ids are
 * stored as their pk1, booleans as 'Y'/'N', enums as their {@link EnumValueMapping} value, calendars as timestamps.
 */
public class DbObjectMap {

    final Class<?> _mappedClass;
    private List<Property> _properties;

    public DbObjectMap(Class<?> mappedClass) {
        _mappedClass = mappedClass;
    }

    public String getTableName() {
        return _mappedClass.getAnnotation(Table.class).value();
    }

    /** The properties read and written through the map: all of them ("id" first). */
    public synchronized List<Property> getProperties() {
        if (_properties == null) {
            List<Property> properties = new ArrayList<>();
            properties.add(new Property("id", "pk1", null, null));
            List<Class<?>> classes = new ArrayList<>();
            for (Class<?> c = _mappedClass; c != null; c = c.getSuperclass()) {
                classes.add(0, c);
            }
            for (Class<?> c : classes) {
                for (Field f : c.getDeclaredFields()) {
                    Column column = f.getAnnotation(Column.class);
                    if (column != null) {
                        String name = column.def().isEmpty() ? f.getName().replaceFirst("^_", "") : column.def();
                        properties.add(new Property(name, column.value(), f, refType(f)));
                    }
                }
            }
            _properties = properties;
        }
        return _properties;
    }

    /** The property of the given name, read or not. */
    public Property getProperty(String name) {
        for (Property p : getAllProperties()) {
            if (p.getName().equals(name)) {
                return p;
            }
        }
        throw new IllegalArgumentException(_mappedClass.getName() + " maps no property " + name);
    }

    List<Property> getAllProperties() {
        return getProperties();
    }

    /** The column of the property, qualified by the alias if there is one. */
    public String column(String alias, String property) {
        return (alias == null ? "" : alias + ".") + getProperty(property).getColumn();
    }

    /** The columns read through the map, qualified by the alias if there is one: "a.pk1, a.title". */
    public String columns(String alias) {
        StringJoiner columns = new StringJoiner(", ");
        for (Property p : getProperties()) {
            columns.add((alias == null ? "" : alias + ".") + p.getColumn());
        }
        return columns.toString();
    }

    /** The table with the alias if there is one. */
    public String from(String alias) {
        return getTableName() + (alias == null ? "" : " " + alias);
    }

    /** " WHERE " and the criteria on this map's properties, or "" when there are none. */
    public String where(String alias, Criteria criteria, List<Object> values) {
        String where = criteria.toSql((a, p) -> column(alias, p), values);
        return where.isEmpty() ? "" : " WHERE " + where;
    }

    /** A new object of the class, with nothing set. */
    public Object newObject() {
        try {
            java.lang.reflect.Constructor<?> ctor = _mappedClass.getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads one object from the result set: its properties are the columns from {@code first} on, one per property
     * read, matched by column name. Null when the object may be missing (left outer join) and its columns are null.
     */
    public Object read(ResultSet rst, int first, boolean mayBeMissing) throws SQLException {
        List<Property> properties = getProperties();
        Object o = newObject();
        boolean allNull = true;
        for (int i = first; i < first + properties.size(); i++) {
            String label = rst.getMetaData().getColumnLabel(i);
            Property property = null;
            for (Property p : properties) {
                property = p.getColumn().equalsIgnoreCase(label) ? p : property;
            }
            if (property == null) {
                throw new SQLException("Column " + i + " (" + label + ") is not a column of " + getTableName());
            }
            allNull &= rst.getObject(i) == null;
            property.read(o, rst, i);
        }
        return mayBeMissing && allNull && !properties.isEmpty() ? null : o;
    }

    private static DataType refType(Field f) {
        RefersTo refersTo = f.getAnnotation(RefersTo.class);
        if (refersTo != null) {
            return new DataType(refersTo.name().isEmpty() ? refersTo.value().getName() : refersTo.name());
        }
        return f.isAnnotationPresent(NullRefersTo.class) ? DataType.NULL_DATA_TYPE : null;
    }

    /** Sets the parameters of the statement to the database values of the values. */
    public static void bind(PreparedStatement ps, List<Object> values) throws SQLException {
        for (int i = 0; i < values.size(); i++) {
            ps.setObject(i + 1, toDb(values.get(i)));
        }
    }

    /** The database value of a property value or query parameter. */
    public static Object toDb(Object value) {
        if (value instanceof Id) {
            Id id = (Id) value;
            if (!id.isSet()) {
                return null;
            }
            if (!(id instanceof PkId)) {
                throw new IllegalArgumentException("Not a database id: " + id);
            }
            return ((PkId) id).getPk1();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? "Y" : "N";
        }
        if (value instanceof Enum) {
            Enum<?> e = (Enum<?>) value;
            EnumValueMapping mapping = e.getDeclaringClass().getAnnotation(EnumValueMapping.class);
            return mapping == null ? e.name() : mapping.values()[e.ordinal()];
        }
        if (value instanceof Calendar) {
            return new Timestamp(((Calendar) value).getTimeInMillis());
        }
        if (value instanceof StringWrapper) {
            return ((StringWrapper) value).getValue();
        }
        return value;
    }

    /** One mapped property: its name, column and field (none for "id"). */
    public static class Property {

        private final String _name;
        private final String _column;
        private final Field _field;
        private final DataType _refType;

        Property(String name, String column, Field field, DataType refType) {
            _name = name;
            _column = column;
            _field = field;
            _refType = refType;
            if (field != null) {
                field.setAccessible(true);
            }
        }

        public String getName() {
            return _name;
        }

        public String getColumn() {
            return _column;
        }

        /** The database value of the property of the object. */
        public Object get(Object o) {
            try {
                return toDb(_field == null ? ((AbstractIdentifiable) o).getId() : _field.get(o));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        /** Sets the property of the object from the result set column. */
        @SuppressWarnings({"unchecked", "rawtypes"})
        public void read(Object o, ResultSet rst, int column) throws SQLException {
            if (_field == null) {
                long pk1 = rst.getLong(column);
                if (!rst.wasNull()) {
                    AbstractIdentifiable object = (AbstractIdentifiable) o;
                    object.setId(Id.generateId(object.getDataType(), pk1));
                }
                return;
            }
            Class<?> type = _field.getType();
            Object value;
            if (type == Id.class) {
                long pk1 = rst.getLong(column);
                value = rst.wasNull() ? null : Id.generateId(_refType, pk1);
            } else if (type == int.class) {
                value = rst.getInt(column);
            } else if (type == boolean.class) {
                value = "Y".equals(rst.getString(column));
            } else if (type == Calendar.class) {
                Timestamp ts = rst.getTimestamp(column);
                value = null;
                if (ts != null) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(ts.getTime());
                    value = cal;
                }
            } else if (type.isEnum()) {
                String s = rst.getString(column);
                value = s == null ? null : type.isAnnotationPresent(EnumValueMapping.class)
                        ? EnumValueMappingHelper.getEnum((Class) type, s) : Enum.valueOf((Class) type, s);
            } else {
                value = rst.getString(column);
            }
            try {
                _field.set(o, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
