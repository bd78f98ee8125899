package blackboard.platform.filesystem;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Stand-in for Blackboard Learn's FileSystemService (what FileSystemServiceFactory gives). */
public class FileSystemService {

    FileSystemService() {
    }

    /** Creates a new, empty directory under the local temporary folder. */
    public File getUniqueLocalTempDirectory() throws FileSystemException {
        try {
            return Files.createTempDirectory("bb-").toFile();
        } catch (IOException e) {
            throw new FileSystemException("Could not create a temporary directory", e);
        }
    }
}
