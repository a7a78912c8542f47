package com.telvarix.xuntou.util.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.telvarix.xuntou.R;
import com.telvarix.xuntou.TestBackend;
import com.telvarix.xuntou.backend.BackendServer;
import com.telvarix.xuntou.host.AndroidLauncher;
import com.telvarix.xuntou.ui.activity.MainActivity;
import com.telvarix.xuntou.ui.widget.dialog.VersionUpdateDialog;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VersionCheckUpdateTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendServer backend;
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Opens MainActivity against a release of the given version: the update dialog it shows, or null.
     */
    private Dialog openMainAgainst(String newVersionNumber, int isCoerce) throws Exception {
        backend = TestBackend.start(folder.getRoot(), "2.newVersionNumber=" + newVersionNumber, "2.isCoerce=" + isCoerce,
                "2.versionMsg=修复问题", "2.newVsersionSize=6.5", "2.date=2026-12-01", "2.downLoadLink=xuntou.apk");
        AndroidLauncher.start(new Intent(app, MainActivity.class));
        AndroidLauncher.runUntil(() -> ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog, 3000);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void newerReleaseShowsDialogAndSubmitEnqueuesTheApk() throws Exception {
        Dialog dialog = openMainAgainst("1.0.10", 0);
        assertTrue(dialog.isShowing());
        assertEquals("修复问题", text(dialog, R.id.tv_update_version));
        assertEquals("V1.0.10    6.5M", text(dialog, R.id.version_name_size));
        assertEquals(String.format(app.getString(R.string.update_version_name_date), "1.0.0", "2026-12-01"),
                text(dialog, R.id.version_name_date));
        assertEquals("取消", text(dialog, R.id.back_btn_dialog));

        dialog.findViewById(R.id.submit_btn_dialog).performClick();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = app.getSharedPreferences("xuntou", Context.MODE_PRIVATE).getLong("refernece", -1);
        assertEquals("http://127.0.0.1:" + AndroidLauncher.BACKEND_PORT + "/xuntou.apk",
                shadowOf(shadowOf(downloads).getRequest(id)).getUri().toString());
    }

    @Test
    public void forcedReleaseLabelsTheButtonExit() throws Exception {
        assertEquals("退出", text(openMainAgainst("2.0", 1), R.id.back_btn_dialog));
    }

    @Test
    public void releaseNotNewerShowsNoDialog() throws Exception {
        assertFalse(openMainAgainst("1.0.0", 1) instanceof VersionUpdateDialog);
    }
}
