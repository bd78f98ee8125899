package blackboard.platform.extension.util;

import blackboard.base.IFactory;
import blackboard.db.Transaction;
import blackboard.db.TransactionInterfaceFactory;
import blackboard.platform.extension.service.ExtensionRegistryFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Blackboard Learn's ExtensionIFactory: the implementations registered for an extension point. When
 * the type is an interface that marks methods {@link Transaction}, each implementation is handed out through
 * {@link TransactionInterfaceFactory}, one proxy per extension.
 */
public class ExtensionIFactory<T> implements IFactory<T> {

    private static final Map<Object, Object> TRANSACTIONAL = Collections.synchronizedMap(new IdentityHashMap<>());

    private final Class<T> _type;
    private final String _extensionPoint;
    private final boolean _singleton;

    private ExtensionIFactory(Class<T> type, String extensionPoint, boolean singleton) {
        _type = type;
        _extensionPoint = extensionPoint;
        _singleton = singleton;
    }

    public static <T> ExtensionIFactory<T> getFactory(Class<T> type, String extensionPoint, boolean singleton) {
        return new ExtensionIFactory<>(type, extensionPoint, singleton);
    }

    /** The first implementation registered for the point; IllegalStateException when there is none. */
    @Override
    public T getInstance() {
        List<T> instances = getInstances();
        if (instances.isEmpty()) {
            throw new IllegalStateException("No extension registered for " + _extensionPoint);
        }
        return instances.get(0);
    }

    public List<T> getInstances() {
        List<T> instances = new ArrayList<>();
        for (Object o : ExtensionRegistryFactory.getInstance().getExtensions(_extensionPoint)) {
            instances.add(_type.cast(isTransactional()
                    ? TRANSACTIONAL.computeIfAbsent(o, e -> TransactionInterfaceFactory.getInstance(_type, e)) : o));
        }
        return instances;
    }

    private boolean isTransactional() {
        return _type.isInterface()
                && Arrays.stream(_type.getMethods()).anyMatch(m -> m.isAnnotationPresent(Transaction.class));
    }
}
