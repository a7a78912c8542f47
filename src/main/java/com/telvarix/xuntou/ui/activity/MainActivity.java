/*
 * Shows local H5 pages in one WebView and gives them a JavaScript bridge. Each intent, the launch
 * one through initView and later ones through onNewIntent, clears the stored box login state,
 * reconfigures the WebView and loads either the index page or the OAuth page with the intent's
 * token. Links under h5Root stay in the WebView, other URLs go to external apps, and each finished
 * page receives the intent's menu text through setboxmenu.
 */
package com.telvarix.xuntou.ui.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.InjectView;

import com.telvarix.xuntou.R;
import com.telvarix.xuntou.constants.Constants;
import com.telvarix.xuntou.ui.activity.base.BaseActivity;
import com.telvarix.xuntou.util.DeviceUtil;
import com.telvarix.xuntou.util.FileUtils;
import com.telvarix.xuntou.util.SPUtils;
import com.telvarix.xuntou.util.UIHelper;
import com.telvarix.xuntou.util.update.VersionCheckUpdate;

@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
public class MainActivity extends BaseActivity {
    @InjectView(R.id.webview)
    WebView mWebView;

    Context context = this;

    private boolean isSendDevice = true;
    // Filled from each intent by uploadH5Code; loginToken goes into the OAuth URL and back to
    // pages via getAppToken.
    boolean isBoxLogin = false;
    String loginToken;
    String homeTabString = "";
    private String deviceIdString;
    // 本地h5页面的根地址，只有其下的页面在带js接口的webview里打开
    private final String h5Root = "file://" + FileUtils.DB_PATH + "h5/";

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        super.initView();
        uploadH5Code(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        uploadH5Code(intent);
    }

    // Clears the persisted token, login flag and menu first so no earlier login state survives; a
    // null intent stops after that. Example: a login intent with token abc loads h5Root +
    // app/appoauth.html?appToken=abc, any other intent loads h5Root + index.html.
    public void uploadH5Code(Intent intent) {
        SPUtils.putString(Constants.SP_BOX_TOKEN_STRING, "");
        SPUtils.putBoolean(Constants.SP_BOX_IS_LOGIN_STRING, false);
        SPUtils.putString(Constants.SP_TAB_MENU_STRING, "");

        if (intent != null) {
            setWvSetting();
            setWvProperty();
            isBoxLogin = intent.getBooleanExtra(Constants.COMMON_BOX_IS_LOGIN_STRING, false);
            loginToken = intent.getStringExtra(Constants.COMMON_BOX_TOKEN_STRING);
            homeTabString = intent.getStringExtra(Constants.COMMON_TAB_MENU_STRING);
            if (!isBoxLogin) {
                mWebView.loadUrl(h5Root + "index.html");
            } else {
                mWebView.loadUrl(h5Root + "app/appoauth.html?appToken=" + loginToken);
            }
        }
    }


    @Override
    protected void initData() {
        super.initData();
        // Runs before initView in BaseActivity.onCreate, so the id exists before the first page
        // load.
        deviceIdString = DeviceUtil.getUUID(context);
    }


    @Override
    protected void initSendHttpRequest() {
        super.initSendHttpRequest();
        checkVersion();
    }

    public void checkVersion() {
        VersionCheckUpdate versionCheckUpdate = new VersionCheckUpdate(context);
        versionCheckUpdate.startCheckVersion();
    }

    public void setWvSetting() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(false);
        webSettings.supportMultipleWindows();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
    }


    @SuppressLint("NewApi")
    public void setWvProperty() {
        // Each call installs new clients and registers the bridge again under the name
        // appJsInterface.
        mWebView.setWebViewClient(new MYWebViewClient());

        mWebView.requestFocusFromTouch();

        mWebView.setWebChromeClient(new MyWebChromViewClient());
        mWebView.addJavascriptInterface(new JavaScriptObject(), "appJsInterface");

        // Remote debugging is enabled only for debuggable builds on KitKat or later; the static
        // setting covers every WebView in the process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if ((0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE))) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

    }

    private class MYWebViewClient extends WebViewClient {
        /**
         * Returning true for every URL keeps the WebView from navigating by itself: local pages
         * are loaded explicitly and the rest are handed to other apps.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 只在带js接口的webview里打开本地h5页面，其他网页交给浏览器
            if (url.startsWith(h5Root)) {
                view.loadUrl(url);
            } else {
                try {
                    // If no app handles the URL, the error is logged and nothing opens.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // escape the menu text so it stays inside the JS string literal, also once the javascript: url is percent-decoded
            String menu = homeTabString == null ? null : homeTabString.replace("\\", "\\\\").replace("'", "\\'")
                    .replace("\n", "\\n").replace("\r", "\\r").replace("%", "\\x25");
            // Example: menu text it's 50% becomes it\'s 50\x25; a null menu is concatenated as the
            // word null.
            String jsstr = "javascript:setboxmenu('" + menu + "')";
            mWebView.loadUrl(jsstr);
        }
    }

    private class MyWebChromViewClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

    // WebView calls these bridge methods on a background thread, not the UI thread.
    public class JavaScriptObject {
        @JavascriptInterface
        public void toBoxApp(int page) {

            // -1 opens the box app's login screen; any other value opens its home screen at that
            // page and then ends this process with System.exit(0).
            switch (page) {
                case -1:
                    UIHelper.toOtherAppActivity(mActivity, "com.telvarix.xtbox", "com.telvarix.xtbox.ui.activity.LoginActivity");
                    break;
                default:
                    UIHelper.toBoxAppHomeActivity(mActivity, "com.telvarix.xtbox", "com.telvarix.xtbox.ui.activity.HomeActivity", page);
                    System.exit(0);

            }

        }

        @JavascriptInterface
        public String getAppToken() {
            // Null when the intent carried no token extra.
            return loginToken;
        }

        @JavascriptInterface
        public void setScreenOrientation(int screenOrientation) {
            // The page passes an ActivityInfo screen orientation constant directly.
            setRequestedOrientation(screenOrientation);
        }

    }

    /**
     * 重写这个方法，防止点击back直接退出应用
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through WebView history first; with no history left, default key handling
        // applies.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
