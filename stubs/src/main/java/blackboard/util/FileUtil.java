package blackboard.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Stand-in for Blackboard Learn's FileUtil. */
public final class FileUtil {

    private FileUtil() {
    }

    /** Copies a file, replacing the target; the target's folder is created if missing. */
    public static void copyFile(File source, File target) throws IOException {
        File parent = target.getAbsoluteFile().getParentFile();
        if (parent != null) {
            Files.createDirectories(parent.toPath());
        }
        Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING,
                StandardCopyOption.COPY_ATTRIBUTES);
    }

    /** Deletes a file, or a folder with all it holds; true if nothing is left (also if it did not exist). */
    public static boolean delete(File file) {
        if (file == null) {
            return false;
        }
        if (file.isDirectory() && !Files.isSymbolicLink(file.toPath())) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        return file.delete() || !file.exists();
    }
}
