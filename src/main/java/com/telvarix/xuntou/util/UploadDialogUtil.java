/*
 * Keeps one shared LoadingDialog. Showing a new dialog first dismisses any that is showing, and
 * the field clears itself when its own dialog leaves the window, so isShowing and dismiss act only
 * on the current dialog.
 */
package com.telvarix.xuntou.util;

import android.content.Context;

import com.telvarix.xuntou.R;
import com.telvarix.xuntou.ui.widget.dialog.LoadingDialog;

public class UploadDialogUtil {

    /**
     * Holds the current dialog, or null once it has detached.
     */
    private static LoadingDialog mProgressDialog = null;

    public static void showProgressDialog(Context mContext) {
        dismissProgressDialog(mContext);
        mProgressDialog = new LoadingDialog(mContext, R.style.dialogNeed) {
            @Override
            public void onDetachedFromWindow() {
                super.onDetachedFromWindow();
                // 关闭或所在activity销毁后不再持有，以免泄漏activity
                if (mProgressDialog == this) {
                    mProgressDialog = null;
                }
            }
        };
        mProgressDialog.setCanceledOnTouchOutside(false);
        // Back can cancel the dialog, but touching outside it cannot.
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }

    public static boolean isShowing() {
        return mProgressDialog != null && mProgressDialog.isShowing();
    }

    public static void dismissProgressDialog(Context mContext) {
        // Does nothing when no dialog exists or it is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 注：loading的两个接口必须顺序调用，同步
     *
     * @param loading
     * @param mContext
     */
    public static void setLoadingAndUnLoading(boolean loading, Context mContext) {
        if (loading) {
            showProgressDialog(mContext);
        } else {
            dismissProgressDialog(mContext);
        }
    }

}
