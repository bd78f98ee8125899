package blackboard.platform.extension.util;

import blackboard.base.IFactory;
import blackboard.platform.extension.service.ExtensionRegistryFactory;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Blackboard Learn's ExtensionIFactory: the implementations registered for an extension point. */
public class ExtensionIFactory<T> implements IFactory<T> {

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
            instances.add(_type.cast(o));
        }
        return instances;
    }
}
