package blackboard.persist;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for Blackboard Learn's SimpleObjectCache: a named in-memory cache whose keys are turned into strings. */
public class SimpleObjectCache<K, V> {

    /** Turns a cache key into the string it is stored under. */
    public interface KeyStringConverter<K> {

        String convert(K key);
    }

    private final String _name;
    private final KeyStringConverter<K> _converter;
    private final Map<String, V> _entries = new ConcurrentHashMap<>();

    public SimpleObjectCache(String name, KeyStringConverter<K> converter) {
        _name = name;
        _converter = converter;
    }

    /** The cached value, or null. */
    public V get(K key) {
        return _entries.get(_converter.convert(key));
    }

    public void put(K key, V value) {
        _entries.put(_converter.convert(key), value);
    }
}
