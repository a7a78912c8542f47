/*
 * Wraps common support-library fragment transactions and activity launches. Each fragment helper
 * begins and commits a single transaction on the activity's support FragmentManager. The overloads
 * that take a tag also push that transaction onto the back stack under the tag, so Back reverses
 * it. The launch helpers either start another app's activity by package and class name with a
 * marker or tab-index extra, or open MainActivity or GuideActivity with the saved token, login
 * flag and tab menu, then finish the calling activity.
 */
package com.telvarix.xuntou.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.telvarix.xuntou.constants.Constants;
import com.telvarix.xuntou.ui.activity.GuideActivity;
import com.telvarix.xuntou.ui.activity.MainActivity;

/**
 * UI工具类
 */
public class UIHelper {

    /**
     * 用于初始化fragment 以及 fragment切换
     *
     * @param activity
     * @param layout
     * @param fragment
     * @param tag
     */
    public static void replaceFragment(FragmentActivity activity, int layout,
                                       Fragment fragment, String tag) {
        FragmentManager mFragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager
                .beginTransaction();
        // The tag names the back-stack entry, not the fragment; pressing Back undoes this replace
        // and restores the previous fragment.
        mFragmentTransaction.addToBackStack(tag);
        mFragmentTransaction.replace(layout, fragment);
        // commit applies the change later on the main thread, and it throws if the activity has
        // already saved its state.
        mFragmentTransaction.commit();
    }

    /**
     * 用于fragment切换
     *
     * @param fragmentActivity
     * @param layoutResId
     * @param f
     */
    public static void replaceFragment(FragmentActivity fragmentActivity,
                                       int layoutResId, Fragment f) {
        FragmentManager mFragmentManager = fragmentActivity
                .getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager
                .beginTransaction();
        // No back-stack entry is made here, so Back does not undo this replace.
        mFragmentTransaction.replace(layoutResId, f);
        mFragmentTransaction.commit();
    }

    /**
     * 用于初始化fragment
     *
     * @param activity
     * @param layout
     * @param fragment
     * @param tag
     */
    public static void addFragment(FragmentActivity activity, int layout,
                                   Fragment fragment, String tag) {
        FragmentManager mFragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager
                .beginTransaction();
        mFragmentTransaction.addToBackStack(tag);
        // add keeps any fragment already in the container, so the new one is layered over it until
        // Back pops the entry.
        mFragmentTransaction.add(layout, fragment);
        mFragmentTransaction.commit();
    }

    /**
     * 用于初始化fragment
     *
     * @param fragmentActivity
     * @param layoutResId
     * @param f
     */
    public static void addFragment(FragmentActivity fragmentActivity,
                                   int layoutResId, Fragment f) {
        FragmentManager mFragmentManager = fragmentActivity
                .getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager
                .beginTransaction();
        // Without a back-stack entry, the added fragment stays until removeFragment or a replace
        // takes it out.
        mFragmentTransaction.add(layoutResId, f);
        mFragmentTransaction.commit();
    }

    /**
     * 用于移除fragment
     *
     * @param fragmentActivity
     * @param f
     */
    public static void removeFragment(FragmentActivity fragmentActivity,
                                      Fragment f) {
        FragmentManager mFragmentManager = fragmentActivity
                .getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager
                .beginTransaction();
        mFragmentTransaction.remove(f);
        mFragmentTransaction.commit();
    }

    /**
     * 用于显示fragment
     *
     * @param fragmentActivity
     * @param f
     */
    public static void showFragment(FragmentActivity fragmentActivity,
                                    Fragment f) {
        FragmentManager mFragmentManager = fragmentActivity
                .getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager
                .beginTransaction();
        // show and hide only toggle the view of a fragment that is already added, keeping its
        // state, unlike remove.
        mFragmentTransaction.show(f);
        mFragmentTransaction.commit();
    }

    /**
     * 用于隐藏fragment
     *
     * @param fragmentActivity
     * @param f
     */
    public static void hideFragment(FragmentActivity fragmentActivity,
                                    Fragment f) {
        FragmentManager mFragmentManager = fragmentActivity
                .getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager
                .beginTransaction();
        mFragmentTransaction.hide(f);
        mFragmentTransaction.commit();
    }

    /**
     * 箱子跳转其它app的任意activity
     *
     * @param context
     * @param packageName
     * @param activityPath
     */
    public static void toOtherAppActivity(Context context, String packageName,
                                          String activityPath) {

        // No new-task flag is set, so context should be an Activity for startActivity to succeed.
        Intent intent = new Intent();
        //标记来自箱子
        intent.putExtra(Constants.COMMON_FROM_OTHER_APP_STRING, true);

        // Targets an exact component in another package; startActivity fails if that activity is
        // missing or not exported.
        intent.setClassName(packageName, activityPath);
        context.startActivity(intent);
    }


    /**
     * 跳转其它app的首页，并选择一个tab
     *
     * @param context
     * @param packageName
     * @param activityPath
     * @param tabIndex
     */
    public static void toBoxAppHomeActivity(Context context, String packageName,
                                            String activityPath, int tabIndex) {

        // The receiving app reads the tab index under the same key from Constants.
        Intent intent = new Intent();
        //标记选中第几个tab
        intent.putExtra(Constants.COMMON_BOX_APP_TAB_INDEX, tabIndex);

        intent.setClassName(packageName, activityPath);
        context.startActivity(intent);
    }

    /**
     * 跳转到主页
     *
     * @param context 当前页面上下文
     */
    public static void jumpToMainActivity(Context context) {
        // context must be an Activity, because it is cast in order to finish the caller, which
        // takes it off the back stack so Back cannot return to it.
        Intent intent = new Intent(context, MainActivity.class);
        initToMainIntent(intent);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    /**
     * 跳转到引导页
     *
     * @param context
     */
    public static void jumpToGuideActivity(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        initToMainIntent(intent);
        context.startActivity(intent);
        ((Activity) context).finish();
    }


    /**
     * Public so other launch code can fill the same extras. If nothing is saved, the values
     * default to empty strings and false.
     */
    public static void initToMainIntent(Intent intent) {
        //传递token、登录状态及tab菜单
        intent.putExtra(Constants.COMMON_BOX_TOKEN_STRING,SPUtils.getString(Constants.SP_BOX_TOKEN_STRING, ""));
        intent.putExtra(Constants.COMMON_BOX_IS_LOGIN_STRING,SPUtils.getBoolean(Constants.SP_BOX_IS_LOGIN_STRING, false));
        intent.putExtra(Constants.COMMON_TAB_MENU_STRING, SPUtils.getString(Constants.SP_TAB_MENU_STRING, ""));
    }

}
