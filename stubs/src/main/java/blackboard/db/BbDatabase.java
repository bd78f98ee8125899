package blackboard.db;

/** Stand-in for Blackboard Learn's BbDatabase: the default database, which in the stand-in is H2. */
public class BbDatabase {

    private static final BbDatabase DEFAULT = new BbDatabase();

    public static BbDatabase getDefaultInstance() {
        return DEFAULT;
    }

    /** False: the stand-in's database is H2. */
    public boolean isOracle() {
        // Both checks give a fixed false here; Learn answers by the installed database.
        return false;
    }

    /** False: the stand-in's database is H2. */
    public boolean isSqlServer() {
        return false;
    }
}
