/*
 * Robolectric tests of the launch path from the launcher screen to the next activity. Each test
 * empties the private files folder, launches with box login extras, and follows to the activity
 * that comes next within 10000. Without a backend, the bundled H5 package is unpacked and the
 * guide is shown. With a backend announcing H5 version 2.0 and a zip, that zip is downloaded,
 * unpacked and its version stored. A second launch goes to MainActivity and leaves a deleted
 * index.html missing, so unpacking happens once per version.
 */
package com.telvarix.xuntou.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.telvarix.xuntou.TestBackend;
import com.telvarix.xuntou.backend.BackendServer;
import com.telvarix.xuntou.host.AndroidLauncher;
import com.telvarix.xuntou.util.FileUtils;
import com.telvarix.xuntou.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendServer backend;
    /**
     * This field is built with the test instance, so FileUtils.DB_PATH must already be set by
     * then. h5/index.html is the file each test uses to tell whether a package was unpacked.
     */
    private final File index = new File(FileUtils.DB_PATH + "h5/index.html");

    @Before
    public void setUp() {
        TestBackend.emptyStorage();
    }

    @After
    public void tearDown() {
        if (backend != null) {
            backend.stop();
        }
    }

    private Activity launchAndFollow() {
        return AndroidLauncher.next(AndroidLauncher.start(AndroidLauncher.launcherIntent()
                .putExtra("COMMON_BOX_IS_LOGIN_STRING", true)
                .putExtra("COMMON_BOX_TOKEN_STRING", "token-1")
                .putExtra("COMMON_TAB_MENU_STRING", "menu-1")), 10000);
    }

    @Test
    public void withoutBackendStoresBoxLoginUnpacksBundledH5OncePerVersionAndGoesOn() {
        assertTrue(launchAndFollow() instanceof GuideActivity);
        assertTrue(SPUtils.getBoolean("SP_BOX_IS_LOGIN_STRING", false));
        assertEquals("token-1", SPUtils.getString("SP_BOX_TOKEN_STRING", ""));
        assertEquals("menu-1", SPUtils.getString("SP_TAB_MENU_STRING", ""));
        assertTrue(index.isFile());

        // Deleting the file before the second launch shows that this launch does not unpack again.
        index.delete();
        assertTrue(launchAndFollow() instanceof MainActivity);
        assertFalse(index.exists());
    }

    @Test
    public void newerH5BundleIsDownloadedUnpackedAndStored() throws Exception {
        TestBackend.zip(folder.newFile("h5.zip"), "index.html", "H5 2.0", "app/appoauth.html", "oauth 2.0");
        backend = TestBackend.start(folder.getRoot(), "2.iosH5VoVersion=2.0", "2.addContext=h5.zip",
                "2.newVersionNumber=1.0.0", "2.isCoerce=0");

        assertTrue(launchAndFollow() instanceof GuideActivity);
        assertEquals("H5 2.0", new String(Files.readAllBytes(index.toPath())));
        assertEquals("2.0", SPUtils.getString("SP_H5_UPDATE_VERSION", ""));

        index.delete();
        assertTrue(launchAndFollow() instanceof MainActivity);
        assertFalse(index.exists());
    }

    @Test
    public void versionAnswerThatIsNotJsonStillGoesOn() throws Exception {
        backend = TestBackend.start(folder.getRoot(), "2.iosH5VoVersion=2.0", "2.isCoerce=");

        assertTrue(launchAndFollow() instanceof GuideActivity);
    }
}
