package blackboard.platform.filesystem;

/** Stand-in for Blackboard Learn's FileSystemException (checked): a file system operation failed. */
public class FileSystemException extends Exception {

    public FileSystemException(String message, Throwable cause) {
        super(message, cause);
    }
}
