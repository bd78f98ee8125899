package blackboard.util.zip;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Stand-in for Blackboard Learn's ZipUtil; its default implementation is {@link #Default}. */
public final class ZipUtil {

    private ZipUtil() {
    }

    /** The default zip helper (java.util.zip). */
    public static final class Default {

        private Default() {
        }

        /** True if the file name has the .zip extension. */
        public static boolean isZipFile(String fileName) {
            return fileName != null && fileName.toLowerCase(Locale.ROOT).endsWith(".zip");
        }

        /** Extracts every entry of the zip into the folder; entries that would land outside it are refused. */
        public static void unzip(File zip, File targetDir) throws IOException {
            Path root = targetDir.toPath().toAbsolutePath().normalize();
            Files.createDirectories(root);
            try (ZipFile zf = new ZipFile(zip)) {
                Enumeration<? extends ZipEntry> entries = zf.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    Path target = root.resolve(entry.getName()).normalize();
                    if (!target.startsWith(root)) {
                        throw new IOException("Zip entry outside the target folder: " + entry.getName());
                    }
                    if (entry.isDirectory()) {
                        Files.createDirectories(target);
                        continue;
                    }
                    Files.createDirectories(target.getParent());
                    try (InputStream in = zf.getInputStream(entry)) {
                        Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
    }
}
