/*
 * Startup screen that copies the launch intent's extras into shared preferences and makes sure the
 * bundled h5.zip is unpacked once per app version. It then asks the server for the current package
 * version. If the returned version differs from the stored one, it downloads the package to
 * h5zip/h5.zip and unzips it into h5/ on a worker thread. After a matching version, after the
 * unzip, or after a failed request, intoXtApp opens the guide or the main screen. Preference keys
 * end with the package version code, so these one-time steps run again after each app update.
 */
package com.telvarix.xuntou.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.baidu.mobstat.StatService;
import com.telvarix.xuntou.R;
import com.telvarix.xuntou.constants.Constants;
import com.telvarix.xuntou.constants.InterfaceConstants;
import com.telvarix.xuntou.net.action.BaseAction;
import com.telvarix.xuntou.net.action.login.LoginAction;
import com.telvarix.xuntou.ui.activity.base.BaseActivity;
import com.telvarix.xuntou.util.FileUtils;
import com.telvarix.xuntou.util.PackageUtils;
import com.telvarix.xuntou.util.SPUtils;
import com.telvarix.xuntou.util.UIHelper;

import java.io.File;

import org.json.JSONObject;

/**
 * 欢迎界面
 */
public class LauncherActivity extends BaseActivity {

    Context context = this;
    boolean isBoxLogin = false;  //标记从box进入
    String loginToken;
    String homeTabString;
    LoginAction loginAction;
    /**
     * Holds the server's version between the version reply and the unzip thread; it is stored only
     * once unzipping succeeds.
     */
    String h5VersionCode;

    public LauncherActivity() {
    }

    @Override
    protected void initData() {
        super.initData();
        // The three extras are written to preferences on every launch so that later screens can
        // read them there; missing extras are passed on as false or null.
        if (getIntent() != null) {
            isBoxLogin = getIntent().getBooleanExtra(Constants.COMMON_BOX_IS_LOGIN_STRING, false);
            loginToken = getIntent().getStringExtra(Constants.COMMON_BOX_TOKEN_STRING);
            homeTabString = getIntent().getStringExtra(Constants.COMMON_TAB_MENU_STRING);
            SPUtils.putBoolean(Constants.SP_BOX_IS_LOGIN_STRING, isBoxLogin);
            SPUtils.putString(Constants.SP_TAB_MENU_STRING, homeTabString);
            SPUtils.putString(Constants.SP_BOX_TOKEN_STRING,loginToken);
        }
        StatService.setDebugOn(true);
        loginAction = new LoginAction(context,this);
        addH5CodeToSd();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            isBoxLogin = intent.getBooleanExtra(Constants.COMMON_BOX_IS_LOGIN_STRING, false);
            loginToken = intent.getStringExtra(Constants.COMMON_BOX_TOKEN_STRING);
            homeTabString = intent.getStringExtra(Constants.COMMON_TAB_MENU_STRING);
            SPUtils.putBoolean(Constants.SP_BOX_IS_LOGIN_STRING, isBoxLogin);
            SPUtils.putString(Constants.SP_TAB_MENU_STRING, homeTabString);
            SPUtils.putString(Constants.SP_BOX_TOKEN_STRING,loginToken);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_launcher_main;
    }

    /**
     * 将h5静态包添加到应用私有目录里
     */
    private void addH5CodeToSd() {
        // The flag's key includes the version code, so after an upgrade the flag reads false and
        // the bundled zip is extracted again, with the old h5zip and h5 folders deleted first. The
        // flag is set only if unZip succeeds, so a failed extraction is retried on the next
        // launch.
        if (!SPUtils.getBoolean(Constants.SP_ISUPDATE_H5CODE + PackageUtils.getPackageVersionCode(mActivity), false)) {
            FileUtils.deleteFile(FileUtils.DB_PATH + "h5zip");
            FileUtils.deleteFile(FileUtils.DB_PATH + "h5");
            boolean isSuccess = FileUtils.unZip(context, "h5.zip", FileUtils.DB_PATH);
            if (isSuccess) {
                SPUtils.putBoolean(Constants.SP_ISUPDATE_H5CODE + PackageUtils.getPackageVersionCode(mActivity), true);
            }
        }
        // The version check runs whether or not extraction happened on this launch.
        updateH5Code();

    }

    /**
     * 判断版本
     */
    public void updateH5Code() {
        loginAction.sendUpdateVersionRequest("2");
    }

    public void intoXtApp() {
        // The guide is shown once per version code: the flag defaults to true and is set to false
        // before the jump.
        boolean openGuide = SPUtils.getBoolean(Constants.SP_OPEN_GUIDE + PackageUtils.getPackageVersionCode(mActivity), true);
        if (openGuide) {
            SPUtils.putBoolean(Constants.SP_OPEN_GUIDE + PackageUtils.getPackageVersionCode(mActivity), false);
            UIHelper.jumpToGuideActivity(context);
        } else {
            UIHelper.jumpToMainActivity(context);
        }
    }


    @Override
    public void httpSuccessHandler(BaseAction request, int requestType, JSONObject jsonObject) {
        super.httpSuccessHandler(request, requestType, jsonObject);
        switch (requestType) {
            case InterfaceConstants.UrlType.UPDATE_VERSION_INTERFACE:
                // addContext is the download address passed to sendDownloadH5UpdateFile.
                String addContext = jsonObject.optString("addContext");
                jsonObject.optString("delContext");
                h5VersionCode = jsonObject.optString("iosH5VoVersion");
                // Example: the server returns "3" and nothing is stored yet (default ""), so the
                // strings differ and the package is downloaded. If the key is missing, optString
                // gives "", which equals the default, and the app opens directly.
                if (!h5VersionCode.equals(SPUtils.getString(Constants.SP_H5_UPDATE_VERSION,""))){
                    // Clears the previous download folder before the new file is saved there.
                    FileUtils.deleteFile(FileUtils.DB_PATH + "h5zip");
                    loginAction.sendDownloadH5UpdateFile(addContext,FileUtils.DB_PATH + "h5zip/h5.zip");
                }else{
                    intoXtApp();
                }
                break;
            case InterfaceConstants.UrlType.DOWNLOAD_H5_UPDATE_CODE:
                // Unzipping runs off the main thread. The version is stored only when upZipFile
                // returns 0, so a failed unzip leads to another download on the next launch;
                // intoXtApp runs either way.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int ret = FileUtils.upZipFile(new File(FileUtils.DB_PATH + "h5zip/h5.zip"), FileUtils.DB_PATH + "h5/");
                        if(ret == 0){
                          SPUtils.putString(Constants.SP_H5_UPDATE_VERSION,h5VersionCode );
                        }
                        intoXtApp();
                    }
                }).start();
                break;
            default:
                break;
        }
    }

    @Override
    public void httpLoadHandler(int requestType, long count, long current) {
        super.httpLoadHandler(requestType, count, current);
    }

    @Override
    public void httpFailedHandler(String errorInfo, int requestType, int errorCode) {
        super.httpFailedHandler(errorInfo,requestType,errorCode);
        // A failed version check or download still lets the user enter the app.
        intoXtApp();
    }
}
