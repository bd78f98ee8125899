package blackboard.data;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import blackboard.persist.DataType;
import blackboard.persist.Id;

/**
 * Stand-in for Blackboard Learn's AbstractIdentifiable: the base of persisted objects, holding their id. Its data
 * type is the class's static DATA_TYPE field unless a subclass overrides {@link #getDataType()}.
 */
public abstract class AbstractIdentifiable implements Identifiable {

    private Id _id = Id.UNSET_ID;

    @Override
    public Id getId() {
        return _id;
    }

    public void setId(Id id) {
        _id = id;
    }

    public DataType getDataType() {
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField("DATA_TYPE");
                if (Modifier.isStatic(f.getModifiers()) && DataType.class.isAssignableFrom(f.getType())) {
                    f.setAccessible(true);
                    return (DataType) f.get(null);
                }
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return new DataType(getClass());
    }
}
