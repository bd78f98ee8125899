package blackboard.persist;

/** Stand-in for Blackboard Learn's PersistUtil. */
public class PersistUtil {

    /** The external string of the id ("_123_1"), or null for no id. */
    public static String createExternalIdString(Id id) {
        return id == null ? null : id.getExternalString();
    }
}
