package com.telvarix.xuntou.net;

import com.telvarix.xuntou.net.action.BaseAction;

import org.json.JSONObject;

/**
 * Callbacks for the screen side. requestType tells which request an event belongs to, since one
 * handler can serve several requests.
 */
public interface ActivityHandler {

	/**
	 * 请求前开启等待对话框
	 */
	public void httpShowDailogHandler(int requestType);

	/**
	 * 隐藏等待对话框
	 */
	public void httpHideDailogHandler(int requestType);

	/**
	 * 请求开始加载
	 */
	public void httpStartHandler();

	/**
	 * 加载中，即下载或上传中
	 * 
	 * @param total
	 *            总大小
	 * @param current
	 *            当前下载或上传的大小
	 */
	public void httpLoadHandler(int requestType, long total, long current);

	/**
	 * 请求失败
	 * 
	 * @param msg
	 *            服务器失败信息
	 * @param lCode
	 *            Http异常代码
	 */
	public void httpFailedHandler(String msg, int requestType, int lCode);

	/**
	 * 请求成功
	 * 
	 * @param obj
	 *            请求的结果封装
	 * @param object
	 *            json对象
	 */
	public void httpSuccessHandler(BaseAction obj, int requestType,JSONObject object);

}
