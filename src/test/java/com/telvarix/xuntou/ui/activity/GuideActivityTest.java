/*
 * Robolectric test of the guide screen. It stores a token, a login flag and a menu in
 * SharedPreferences, builds GuideActivity, and checks that the pager has four pages. It then
 * clicks the background image after moving to the last page and checks that MainActivity starts
 * with those three stored values as extras and that the guide is finishing.
 */
package com.telvarix.xuntou.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.telvarix.xuntou.R;
import com.telvarix.xuntou.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void tapOnLastOfFourPagesOpensMainWithStoredLogin() {
        // Values are stored under SP_ keys and expected back under COMMON_ extra names, so both
        // sets of names must match what the activity uses.
        SPUtils.putString("SP_BOX_TOKEN_STRING", "token-1");
        SPUtils.putBoolean("SP_BOX_IS_LOGIN_STRING", true);
        SPUtils.putString("SP_TAB_MENU_STRING", "menu-1");
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewpager);
        assertEquals(4, pager.getAdapter().getCount());

        pager.setCurrentItem(3);
        pager.findViewById(R.id.iv_guide_bg).performClick();

        Intent main = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("token-1", main.getStringExtra("COMMON_BOX_TOKEN_STRING"));
        assertTrue(main.getBooleanExtra("COMMON_BOX_IS_LOGIN_STRING", false));
        assertEquals("menu-1", main.getStringExtra("COMMON_TAB_MENU_STRING"));
        assertTrue(guide.isFinishing());
    }
}
