/*
 * Robolectric tests that LoginActivity builds a content view and that UploadDialogUtil's loading
 * dialog shows and hides on that activity. The second test shows the loading dialog twice before a
 * single hide. It checks that the first dialog is no longer showing, so a repeated show must not
 * leave an earlier dialog on screen.
 */
package com.telvarix.xuntou.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.telvarix.xuntou.util.UploadDialogUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void opensAndTheLoadingDialogShowsAndDismisses() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNotNull(login.findViewById(android.R.id.content));

        UploadDialogUtil.setLoadingAndUnLoading(true, login);
        assertTrue(UploadDialogUtil.isShowing());
        UploadDialogUtil.setLoadingAndUnLoading(false, login);
        assertFalse(UploadDialogUtil.isShowing());
    }

    @Test
    public void loadingShownTwiceLeavesNoDialogAfterOneDismiss() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        UploadDialogUtil.setLoadingAndUnLoading(true, login);
        // Captures the most recently shown dialog before the second show, so the assert checks the
        // earlier dialog.
        Dialog first = ShadowDialog.getLatestDialog();
        UploadDialogUtil.setLoadingAndUnLoading(true, login);
        UploadDialogUtil.setLoadingAndUnLoading(false, login);
        assertFalse(first.isShowing());
    }
}
