/*
 * Robolectric test that HttpDownloader saves a file served by the local test backend and reports a
 * missing one. The backend serves a temporary folder holding a UTF-8 text file. downFile returns 0
 * and writes the same bytes into the target folder, while a missing path gives -1 from downFile
 * and null from download.
 */
package com.telvarix.xuntou.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.telvarix.xuntou.TestBackend;
import com.telvarix.xuntou.backend.BackendServer;
import com.telvarix.xuntou.host.AndroidLauncher;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class HttpDownloaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void savesAServedFileAndFailsOnAMissingOne() throws Exception {
        File served = folder.newFolder("served");
        Files.write(new File(served, "a.txt").toPath(), "寻投".getBytes("UTF-8"));
        String target = folder.getRoot() + "/saved/";
        String url = "http://127.0.0.1:" + AndroidLauncher.BACKEND_PORT + "/";
        // start gets no release lines, so the release file it writes into the served folder is
        // empty.
        BackendServer backend = TestBackend.start(served);
        try {
            assertEquals(0, HttpDownloader.getInstance().downFile(url + "a.txt", target, "a.txt"));
            assertEquals("寻投", new String(Files.readAllBytes(new File(target, "a.txt").toPath()), "UTF-8"));

            assertEquals(-1, HttpDownloader.getInstance().downFile(url + "missing.txt", target, "b.txt"));
            assertNull(HttpDownloader.getInstance().download(url + "missing.txt"));
        } finally {
            backend.stop();
        }
    }
}
