package com.telvarix.xuntou.net;

/**
 * Low-level callbacks from HttpController. Each method receives the requestType that was given
 * when the request was sent.
 */
public interface HttpHandler {

	/**
	 * 请求开始加载
	 */
	public void httpRequestStart(int requestType);

	/**
	 * 加载中，即下载或上传中
	 * 
	 * @param total
	 *            总大小
	 * @param current
	 *            当前下载或上传的大小
	 */
	public void httpRequestLoading(long total, long current, boolean isUploading, int requestType);

	/**
	 * 请求失败
	 * 
	 * @param code
	 *            Http异常代码
	 * @param msg
	 *            服务器失败信息
	 */
	public void httpRequestFailed(int code, String msg, int requestType);

	/**
	 * 请求成功
	 * 
	 * @param result
	 *            请求返回的结果
	 */
	public void httpRequestSuccess(String result, int requestType);
	
	
	
	/**
	 * json解析接口
	 */
	public void parseJSONString(String jsonString, int requestType);

}
