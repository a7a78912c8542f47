/*
 * Sends a version check as a POST form field and downloads a package to a local file, then turns
 * both replies into JSONObjects for the handler's success callback, keyed by requestType. A
 * download's result string is not JSON, so it is wrapped under DOWNLOAD_STRING. Other request
 * types are ignored.
 */
package com.telvarix.xuntou.net.action.login;

import android.content.Context;

import com.telvarix.xuntou.constants.InterfaceConstants;
import com.telvarix.xuntou.net.ActivityHandler;
import com.telvarix.xuntou.net.action.BaseAction;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginAction extends BaseAction {

	public LoginAction(Context context,ActivityHandler activityHandler) {
		super(context,activityHandler);
	}

	/**
	 * 判断版本
	 * @param type
	 */
	public void sendUpdateVersionRequest(String type){
		// versionType goes as a form parameter, not in a JSON body.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("versionType", type));
		sendHttpRequestParameter(HttpRequest.HttpMethod.POST, InterfaceConstants.Url.UPDATE_VERSION_INTERFACE, InterfaceConstants.UrlType.UPDATE_VERSION_INTERFACE,nameValuePairs);
	}

	/**
	 * 下载h5包
	 * @param url
	 * @param target
	 */
	public void sendDownloadH5UpdateFile(String url,String target){
		// url must be a full address because downloads skip the base URL; target is the file path
		// to save to.
		sendHttpRequestParameter(HttpRequest.HttpMethod.DOWNLOAD, url, InterfaceConstants.UrlType.DOWNLOAD_H5_UPDATE_CODE,target);
	}

	@Override
	public void parseJSONString(String jsonStr, int requestType) {
		super.parseJSONString(jsonStr, requestType);
		try {
			switch (requestType) {
				case InterfaceConstants.UrlType.UPDATE_VERSION_INTERFACE:
					JSONObject jsonObjectUpdateVersion = new JSONObject(jsonStr);
					activityHandler.httpSuccessHandler(this,requestType,jsonObjectUpdateVersion);
					break;
				case InterfaceConstants.UrlType.DOWNLOAD_H5_UPDATE_CODE:
					JSONObject jsonObject = new JSONObject();
					jsonObject.put(DOWNLOAD_STRING,jsonStr);
					activityHandler.httpSuccessHandler(this,requestType,jsonObject);
					break;
				default:
					break;
			}

		} catch (JSONException e) {
			e.printStackTrace();
			httpRequestFailed(0, e.getMessage(), requestType);
		}
	}


}
