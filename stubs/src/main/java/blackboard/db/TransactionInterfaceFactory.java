package blackboard.db;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;

import blackboard.data.ValidationException;
import blackboard.persist.PersistenceException;

/**
 * Stand-in for Blackboard Learn's TransactionInterfaceFactory: wraps an implementation of an interface in a proxy
 * that runs each {@link Transaction}-annotated method of the interface in one database transaction, through
 * {@link ConnectionManager#performTransaction(DatabaseTransaction)}; other methods are called directly.
 */
public class TransactionInterfaceFactory {

    public static <T> T getInstance(Class<T> iface, Object impl) {
        InvocationHandler handler = (proxy, method, args) -> {
            if (!method.isAnnotationPresent(Transaction.class)) {
                return call(impl, method, args);
            }
            Object[] result = new Object[1];
            Throwable[] failure = new Throwable[1];
            try {
                ConnectionManager.getDefaultInstance().performTransaction(
                        new DatabaseTransaction(iface.getName() + "." + method.getName()) {
                            @Override
                            public void run(Connection con) throws PersistenceException, ValidationException {
                                try {
                                    result[0] = call(impl, method, args);
                                } catch (PersistenceException | ValidationException | RuntimeException | Error e) {
                                    throw e;
                                } catch (Throwable t) {
                                    // a checked exception of the method: roll back, then throw it from the proxy
                                    failure[0] = t;
                                    throw new PersistenceException(t);
                                }
                            }
                        });
            } catch (PersistenceException e) {
                if (failure[0] != null) {
                    throw failure[0];
                }
                throw e;
            }
            return result[0];
        };
        return iface.cast(Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[] {iface}, handler));
    }

    private static Object call(Object impl, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(impl, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
