/*
 * Robolectric tests of MainActivity's WebView through its shadow. open starts the activity with
 * box login, token and menu extras. Without box login the page loaded is h5/index.html under the
 * files directory; with it, the OAuth page with the token as a query parameter. The tests also
 * cover handing the menu to the finished page as an escaped JavaScript call, keeping file links in
 * the view while sending web links to a browser intent, the appJsInterface bridge, and the back
 * key.
 */
package com.telvarix.xuntou.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.telvarix.xuntou.R;
import com.telvarix.xuntou.host.AndroidLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity main;
    private ShadowWebView webView;

    private void open(boolean boxLogin) {
        main = (MainActivity) AndroidLauncher.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("COMMON_BOX_IS_LOGIN_STRING", boxLogin)
                .putExtra("COMMON_BOX_TOKEN_STRING", "token-1")
                .putExtra("COMMON_TAB_MENU_STRING", "it's\n100%"));
        webView = shadowOf((WebView) main.findViewById(R.id.webview));
    }

    @Test
    public void loadsIndexAndGivesTheFinishedPageTheMenu() {
        open(false);
        assertEquals("file://" + main.getFilesDir() + "/h5/index.html", webView.getLastLoadedUrl());

        webView.getWebViewClient().onPageFinished((WebView) main.findViewById(R.id.webview), webView.getLastLoadedUrl());
        // Expects the quote as \', the newline as \n and the percent sign as \x25, written here
        // with Java's doubled backslashes.
        assertEquals("javascript:setboxmenu('it\\'s\\n100\\x25')", webView.getLastLoadedUrl());
    }

    @Test
    public void linksToLocalPagesStayAndOtherPagesGoToTheBrowser() {
        open(false);
        WebView view = (WebView) main.findViewById(R.id.webview);
        String local = "file://" + main.getFilesDir() + "/h5/app/appoauth.html";
        assertTrue(webView.getWebViewClient().shouldOverrideUrlLoading(view, local));
        assertEquals(local, webView.getLastLoadedUrl());

        assertTrue(webView.getWebViewClient().shouldOverrideUrlLoading(view, "https://example.com/news"));
        // The last loaded URL is unchanged, so the web address was not loaded in the view.
        assertEquals(local, webView.getLastLoadedUrl());
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/news", browser.getDataString());
    }

    @Test
    public void boxLoginLoadsAppOauthAndTheBridgeAnswers() {
        open(true);
        assertEquals("file://" + main.getFilesDir() + "/h5/app/appoauth.html?appToken=token-1", webView.getLastLoadedUrl());

        MainActivity.JavaScriptObject bridge = (MainActivity.JavaScriptObject) webView.getJavascriptInterface("appJsInterface");
        assertEquals("token-1", bridge.getAppToken());
        // With argument -1, the bridge is expected to start another app's LoginActivity flagged as
        // coming from another app.
        bridge.toBoxApp(-1);
        Intent boxLogin = shadowOf(main).getNextStartedActivity();
        assertEquals("com.telvarix.xtbox.ui.activity.LoginActivity", boxLogin.getComponent().getClassName());
        assertTrue(boxLogin.getBooleanExtra("COMMON_FROM_OTHER_APP_STRING", false));
    }

    @Test
    public void backKeyGoesBackInPageHistory() {
        open(false);
        webView.pushEntryToHistory("file:///sdcard/h5/index.html");
        webView.pushEntryToHistory("file:///sdcard/h5/app/appoauth.html");

        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, webView.getGoBackInvocations());
    }
}
