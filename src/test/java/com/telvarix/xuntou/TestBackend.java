package com.telvarix.xuntou;

import com.telvarix.xuntou.backend.BackendServer;
import com.telvarix.xuntou.host.AndroidLauncher;
import com.telvarix.xuntou.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The backend replacement of stubs/ on the env_dev port, serving a release folder that a test makes.
 */
public class TestBackend {

    /**
     * The release lines go one per line into the file the server reads. The port is fixed, so
     * every test stops its server before the next one starts.
     */
    public static BackendServer start(File folder, String... releaseLines) throws IOException {
        Files.write(new File(folder, BackendServer.RELEASE_FILE).toPath(),
                String.join("\n", releaseLines).getBytes(StandardCharsets.UTF_8));
        return new BackendServer(AndroidLauncher.BACKEND_PORT, folder).start();
    }

    /**
     * Writes a zip of the given entries: name, text, name, text...
     */
    public static File zip(File file, String... entries) throws IOException {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            // Entries come in name/text pairs; an odd count throws on the last name.
            for (int i = 0; i < entries.length; i += 2) {
                out.putNextEntry(new ZipEntry(entries[i]));
                out.write(entries[i + 1].getBytes(StandardCharsets.UTF_8));
            }
        }
        return file;
    }

    /**
     * Empties the folder that FileUtils.DB_PATH names.
     */
    public static void emptyStorage() {
        // Deleting removes the folder itself, so it is made again.
        FileUtils.deleteFile(FileUtils.DB_PATH);
        new File(FileUtils.DB_PATH).mkdirs();
    }
}
