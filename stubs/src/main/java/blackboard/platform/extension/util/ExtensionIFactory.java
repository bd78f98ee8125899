package blackboard.platform.extension.util;

import blackboard.base.IFactory;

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

    @Override
    public T getInstance() {
        throw new UnsupportedOperationException("ExtensionIFactory.getInstance");
    }

    public List<T> getInstances() {
        throw new UnsupportedOperationException("ExtensionIFactory.getInstances");
    }
}
