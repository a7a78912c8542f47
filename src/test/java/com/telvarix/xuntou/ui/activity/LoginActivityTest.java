package com.telvarix.xuntou.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.telvarix.xuntou.util.UploadDialogUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
