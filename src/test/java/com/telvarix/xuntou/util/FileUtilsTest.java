/*
 * Robolectric tests of FileUtils archive handling. One unpacks a generated zip with a nested
 * entry, then unpacks the bundled h5.zip asset into the same folder, and finally deletes the whole
 * tree. The other checks that a missing zip file gives -1 and a missing asset gives false.
 */
package com.telvarix.xuntou.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.telvarix.xuntou.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void unzipsNestedEntriesAndDeletesTheWholeTree() throws Exception {
        // Entries are given as name and content pairs. "app/js/app.js" has no directory entries
        // before it, so extraction has to create the parent folders itself.
        File zip = TestBackend.zip(folder.newFile("h5.zip"), "index.html", "index", "app/js/app.js", "app");
        String out = folder.getRoot() + "/out/";
        assertEquals(0, FileUtils.upZipFile(zip, out));
        assertEquals("app", new String(Files.readAllBytes(new File(out, "app/js/app.js").toPath())));

        assertTrue(FileUtils.unZip(app, "h5.zip", out));
        assertTrue(new File(out, "h5/app/appoauth.html").isFile());

        FileUtils.deleteFile(out);
        assertFalse(new File(out).exists());
    }

    @Test
    public void failsOnAMissingZip() {
        assertEquals(-1, FileUtils.upZipFile(new File(folder.getRoot(), "none.zip"), folder.getRoot().getPath()));
        assertFalse(FileUtils.unZip(app, "none.zip", folder.getRoot().getPath()));
    }
}
