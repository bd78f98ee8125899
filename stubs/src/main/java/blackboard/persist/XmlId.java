package blackboard.persist;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for Blackboard Learn's XmlId: a provisional id, read from an import file or made new, that stands for an
 * object until it is persisted and gets its {@link PkId}.
 */
public class XmlId extends Id {

    private static final AtomicLong NEXT = new AtomicLong();

    private final String _key;

    private XmlId(DataType dataType, String key) {
        super(dataType);
        _key = key;
    }

    /** Makes a new id, unique in this JVM. */
    public static XmlId newId(DataType dataType) {
        return new XmlId(dataType, "xml-" + NEXT.incrementAndGet());
    }

    /** Makes the id that the key read from an import file stands for. */
    public static XmlId generateId(DataType dataType, String key) throws PersistenceException {
        if (key == null || key.isEmpty()) {
            throw new PersistenceException("Invalid xml id: " + key);
        }
        return new XmlId(dataType, key);
    }

    @Override
    public boolean isSet() {
        return true;
    }

    @Override
    public String getExternalString() {
        return _key;
    }
}
