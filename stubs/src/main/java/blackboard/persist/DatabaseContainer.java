package blackboard.persist;

/** Stand-in for Blackboard Learn's DatabaseContainer: the container of the default database. */
public class DatabaseContainer {

    private static final DatabaseContainer DEFAULT = new DatabaseContainer();

    public static DatabaseContainer getDefaultInstance() {
        return DEFAULT;
    }
}
