package blackboard.base;

/**
 * Stand-in for Blackboard Learn's SingletonFactory: a factory that creates one instance of a class
 * (through its no-arg constructor) when first asked and hands out that instance afterwards.
 */
public final class SingletonFactory<T> implements IFactory<T> {

    private final Class<T> _type;
    private volatile T _instance;

    private SingletonFactory(Class<T> type) {
        _type = type;
    }

    public static <T> IFactory<T> getFactory(Class<T> type) {
        return new SingletonFactory<T>(type);
    }

    @Override
    public T getInstance() {
        T instance = _instance;
        if (instance == null) {
            synchronized (this) {
                instance = _instance;
                if (instance == null) {
                    try {
                        instance = _type.getDeclaredConstructor().newInstance();
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("Cannot create " + _type.getName(), e);
                    }
                    _instance = instance;
                }
            }
        }
        return instance;
    }
}
