package blackboard.persist;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Blackboard Learn's SimpleObjectCache: a named in-memory cache whose keys are turned into strings. An
 * entry expires a minute after it was put, as a cache of the host does.
 */
public class SimpleObjectCache<K, V> {

    /** Turns a cache key into the string it is stored under. */
    public interface KeyStringConverter<K> {

        String convert(K key);
    }

    /** How long an entry is kept, in milliseconds. */
    private static final long TIME_TO_LIVE = 60_000L;

    private final String _name;
    private final KeyStringConverter<K> _converter;
    private final Map<String, Entry<V>> _entries = new ConcurrentHashMap<>();

    public SimpleObjectCache(String name, KeyStringConverter<K> converter) {
        _name = name;
        _converter = converter;
    }

    /** The cached value, or null when there is none or it has expired. */
    public V get(K key) {
        String k = _converter.convert(key);
        Entry<V> entry = _entries.get(k);
        if (entry == null) {
            return null;
        }
        if (System.currentTimeMillis() - entry._putAt >= TIME_TO_LIVE) {
            _entries.remove(k, entry);
            return null;
        }
        return entry._value;
    }

    public void put(K key, V value) {
        _entries.put(_converter.convert(key), new Entry<>(value, System.currentTimeMillis()));
    }

    private static final class Entry<V> {

        private final V _value;
        private final long _putAt;

        Entry(V value, long putAt) {
            _value = value;
            _putAt = putAt;
        }
    }
}
