/*
 * Base for the app's activities: onCreate inflates the subclass layout, injects annotated views
 * with ButterKnife, then calls the hooks in a fixed order (initData, initView, setView,
 * setViewListener, initSendHttpRequest), so views are bound before any hook runs. It also reports
 * resume and pause to the Baidu statistics service and implements the HTTP callbacks, calling
 * setViewEnabled(false) when a request starts and setViewEnabled(true) on success or failure.
 */
package com.telvarix.xuntou.ui.activity.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvarix.xuntou.net.ActivityHandler;
import com.telvarix.xuntou.net.action.BaseAction;

import org.json.JSONObject;

public abstract class BaseActivity extends FragmentActivity implements ActivityHandler {
    protected FragmentActivity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Set before ButterKnife.inject(mActivity) and before the hooks, which rely on it.
        mActivity = this;
        setContentView(getLayoutResId());
        ButterKnife.inject(mActivity);
        initData();
        initView();
        setView();
        setViewListener();
        initSendHttpRequest();

    }

    public abstract int getLayoutResId();

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }


    protected void initData() {

    }

    protected void initView() {
    }

    protected void setView() {

    }

    protected void updateView() {
    }

    protected void setViewListener() {
    }

    protected void setViewEnabled(boolean isEnabled) {
    }

    protected void initSendHttpRequest() {
    }


    @Override
    public void httpShowDailogHandler(int requestType) {

    }

    @Override
    public void httpHideDailogHandler(int requestType) {

    }

    @Override
    public void httpStartHandler() {
        // setViewEnabled is empty here, so only a subclass override gives these calls any effect.
        setViewEnabled(false);
    }

    @Override
    public void httpLoadHandler(int requestType, long total, long current) {

    }

    @Override
    public void httpSuccessHandler(BaseAction request, int requestType, JSONObject jsonObject) {
        setViewEnabled(true);

    }

    @Override
    public void httpFailedHandler(String errorMsg, int requestType, int errorCode) {
        setViewEnabled(true);
    }


}
