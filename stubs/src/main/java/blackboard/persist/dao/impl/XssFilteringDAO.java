package blackboard.persist.dao.impl;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import blackboard.data.AbstractIdentifiable;
import blackboard.persist.PersistenceRuntimeException;
import blackboard.persist.impl.mapping.annotation.Column;
import blackboard.platform.security.Sanitize;
import blackboard.util.XSSUtil;

/**
 * Stand-in for Blackboard Learn's XssFilteringDAO: a {@link SimpleDAO} whose objects' text is filtered against
 * cross-site scripting before it is stored: each text column whose getter is marked {@link Sanitize} goes through
 * {@link XSSUtil#filter(String)}.
 */
public class XssFilteringDAO<T extends AbstractIdentifiable> extends SimpleDAO<T> {

    public XssFilteringDAO(Class<T> c) {
        super(c);
    }

    @Override
    public void persist(T object) throws PersistenceRuntimeException {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == String.class && f.isAnnotationPresent(Column.class) && isSanitized(c, f)) {
                    try {
                        f.setAccessible(true);
                        f.set(object, XSSUtil.filter((String) f.get(object)));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        super.persist(object);
    }

    private static boolean isSanitized(Class<?> c, Field f) {
        String name = f.getName().replaceFirst("^_", "");
        try {
            Method getter = c.getMethod("get" + Character.toUpperCase(name.charAt(0)) + name.substring(1));
            return getter.isAnnotationPresent(Sanitize.class);
        } catch (NoSuchMethodException e) {
            return false;
        }
    }
}
