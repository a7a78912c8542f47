/*
 * Login screen that so far only supplies its layout and leaves BaseActivity's data setup as it is.
 */
package com.telvarix.xuntou.ui.activity;

import com.telvarix.xuntou.R;
import com.telvarix.xuntou.ui.activity.base.BaseActivity;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_login_main;
    }

}
