package com.telvarix.xuntou.ui.widget.view.webview;

/**
 * Js交互句柄
 */
public interface BridgeHandler {

    /**
     * 处理Js发送的数据
     */
    void handler(String data, CallBackFunction function);
}
