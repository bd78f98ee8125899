package blackboard.platform.filesystem;

/** Stand-in for Blackboard Learn's FileSystemServiceFactory: gives the one FileSystemService. */
public final class FileSystemServiceFactory {

    private static final FileSystemService INSTANCE = new FileSystemService();

    private FileSystemServiceFactory() {
    }

    public static FileSystemService getInstance() {
        return INSTANCE;
    }
}
