/*
 * Declares two send forms for string data, one taking a CallBackFunction.
 */
package com.telvarix.xuntou.ui.widget.view.webview;

/**
 * 自定义接口
 */
public interface WebViewJavascriptBridge {

    void send(String data);

    void send(String data, CallBackFunction responseCallback);

}
