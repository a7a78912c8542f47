/*
 * Robolectric test that UIHelper adds a fragment to an activity's content container and then
 * replaces it with another. Pending transactions are run right after each call because fragment
 * commits are asynchronous, so isAdded would still be false without that step.
 */
package com.telvarix.xuntou.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.telvarix.xuntou.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UIHelperTest {

    @Test
    public void addsThenReplacesAFragment() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Fragment first = new Fragment();
        Fragment second = new Fragment();

        UIHelper.addFragment(activity, android.R.id.content, first, "first");
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(first.isAdded());

        UIHelper.replaceFragment(activity, android.R.id.content, second);
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(second.isAdded());
        assertFalse(first.isAdded());
    }
}
