package com.telvarix.xuntou.ui.widget.view.webview;

/**
 * 执行回调
 */
public interface CallBackFunction {
    /**
     * 回调
     */
    void onCallBack(String data);
}
