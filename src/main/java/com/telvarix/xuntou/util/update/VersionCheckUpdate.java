/*
 * Checks whether a newer app version exists and offers to download it. startCheckVersion reads the
 * installed version name, then sends a version request through LoginAction with this object as the
 * callback. httpSuccessHandler parses the reply, turns the numeric isCoerce flag into a boolean,
 * compares versions and posts a message to the handler, which builds the update dialog only for
 * UPDATA_CLIENT. Choosing to update in the dialog queues the APK with the system DownloadManager.
 * The fields localVersion, serverStr, isForce and isNeedUpdate carry state from the reply to the
 * dialog, so the reply must arrive before the dialog is built.
 */
package com.telvarix.xuntou.util.update;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import com.telvarix.xuntou.R;
import com.telvarix.xuntou.net.ActivityHandler;
import com.telvarix.xuntou.net.action.BaseAction;
import com.telvarix.xuntou.net.action.login.LoginAction;
import com.telvarix.xuntou.ui.widget.dialog.VersionUpdateDialog;
import com.telvarix.xuntou.util.SPUtils;
import com.telvarix.xuntou.util.StringUtils;
import com.telvarix.xuntou.util.Toaster;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionCheckUpdate implements ActivityHandler {
	private final String TAG = this.getClass().getName();
	private final int UPDATA_NONEED = 0;
	private final int UPDATA_CLIENT = 1;
	private final int GET_UNDATAINFO_ERROR = 2;
	private final int SDCARD_NOMOUNTED = 3;
	private final int DOWN_ERROR = 4;

	private static final String ANDROID_DEVICE_TAG = "1";
	public static final String ANDROID_DEVICE_TYPE = "2"; // 2代表是android机器
	private static final int DOWNLOAD_FINISH = 5; // 下载完成
	private Context mContext;
	private int checkType = 0; // 0表示 默认显示检测 1 表示强制检测
	private int isNeedUpdate = 0; // 0表示不需要 1 表示需要
	private boolean isForce;

	private String localVersion, serverVersion, serverStr;
	public static int LAUNCHERVERSION = 10, MOREVERSION = 11;// 更新标识

	public VersionUpdateDialog dlg;
	private CheckUpdateListener checkUpdateListener; // 监听事件

	/**
	 * Created without a Looper, so it uses the looper of the thread that builds this object, and
	 * showUpdataDialog runs on that thread. Messages other than UPDATA_CLIENT, meaning no update
	 * or an error, are dropped without any feedback.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == UPDATA_CLIENT) {
				showUpdataDialog();
			}
		}
	};

	public interface CheckUpdateListener {
		public void checkOver();

		public void cancleUpdateProess(boolean isForceInstall);

		public void cancleUpdate();// 当发现更新时，用户点击了取消按钮,说明 用户之后会再主动更新,或者 强制更新时点击了退出不是我们退出

		public void isNeedUpdate(boolean isNeed);

	}

	/**
	 * 
	 * @param mContext
	 *            上下文
	 */
	public VersionCheckUpdate(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * 开始检测
	 */
	public void startCheckVersion() {
		// 获取当前软件版本
		try {
			// If reading the version fails, localVersion stays null and the check still runs, so
			// the comparison and the dialog receive null.
			localVersion = getVersionName();
		} catch (Exception e) {
			e.printStackTrace();
		}
		checkVersionTask();// 检测版本
	}

	/**
	 * 获取软件版本名
	 */

	private String getVersionName() throws Exception {
		// 获取packagemanager的实例
		PackageManager packageManager = mContext.getPackageManager();
		// getPackageName()是当前应用的包名，0代表不附加额外信息
		PackageInfo packInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
		String version = packInfo.versionName;
		return version;
	}

	protected void showUpdataDialog() {
		// checkType stays 0 because no method of this class changes it, while isNeedUpdate has
		// already been set to 1 by httpSuccessHandler.
		dlg = new VersionUpdateDialog(checkType, isNeedUpdate, mContext, R.style.UpdateVersion, serverStr, localVersion,
				new VersionUpdateDialog.PriorityListener() {

					public void refreshPriorityUI() {
						// 下载APK 更新
						Log.i(TAG, "下载apk,更新");
						downLoadApk(serverStr);
					}

					public void cancelPriority() {
						// For a forced update, cancelling ends the whole process, so the listener
						// is told only when the update was optional.
						if (isForce) {
							System.exit(0);
						}
						if (null != checkUpdateListener)
							checkUpdateListener.cancleUpdate();
					}
				});
		dlg.setCanceledOnTouchOutside(false);
		dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					switch (event.getAction()) {
					case KeyEvent.ACTION_UP:
					}
				}
				// Returning true consumes every key, Back included, so the dialog cannot be
				// dismissed by key. The empty ACTION_UP case changes nothing.
				return true;
			}
		});
		try {
			// show can throw if the owning activity has already closed. The exception is
			// swallowed, so the check ends silently.
			dlg.show();
		} catch (Exception e) {
			// 如果出现没有响应的话 则 不显示 因为有可能是当前activity 以及 退出
			e.printStackTrace();
		}

	}

	/**
	 * 下载APK，并保存下载任务编号
	 * 
	 * @param info
	 */
	@SuppressLint("NewApi")
	public void downLoadApk(String info) {
		DownloadManager downloadManager;
		JSONObject object;
		try {
			// info is the serverStr built in httpSuccessHandler. If it fails to parse, no download
			// starts and the user sees nothing.
			object = new JSONObject(info);
			String serverVersion = object.optString("newVersionNumber");
			downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
			String downLaodUrl = object.optString("downLoadLink");
			DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downLaodUrl));
			// This local serverVersion hides the field. For newVersionNumber "2.1", the file goes
			// to Downloads/xuntou/xuntou2.1.apk.
			request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "xuntou/xuntou" + serverVersion + ".apk");
			request.setTitle("寻投V" + serverVersion);
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			request.setMimeType("application/vnd.android.package-archive");
			long refernece;
			try {
				refernece = downloadManager.enqueue(request);
				// enqueue returns the download id, which is saved under the key "refernece".
				SPUtils.putLong("refernece", refernece);
			} catch (Exception e) {
				e.printStackTrace();
				// enqueue throwing, for example because the system download manager is disabled,
				// makes the user see a toast asking to turn it on.
				Toaster.showShortToast("请开启系统下载管理器");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 安装APK文件
	 */
	protected void installApk(File file) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		mContext.startActivity(intent);
		// The process exits right after the installer starts, so nothing after this call runs.
		System.exit(0);
	}

	/**
	 * 检测版本信息
	 */
	public void checkVersionTask() {
		// 网络获取版本信息
		new LoginAction(mContext, this).sendUpdateVersionRequest(ANDROID_DEVICE_TYPE);
	}

	public void setOnCheckUpdateListener(CheckUpdateListener checkUpdateListener) {
		this.checkUpdateListener = checkUpdateListener;
	}

	/**
	 * The progress and loading callbacks are empty, so this request shows no loading UI.
	 */
	@Override
	public void httpShowDailogHandler(int whichRequest) {

	}

	@Override
	public void httpHideDailogHandler(int whichRequest) {

	}

	@Override
	public void httpStartHandler() {

	}

	@Override
	public void httpLoadHandler(int whichRequest, long count, long current) {

	}

	@Override
	public void httpSuccessHandler(BaseAction httpAction, int whichRequest, JSONObject jsonObject) {
		Message msg = new Message();
		// A null or empty reply is treated as an error, which the handler ignores.
		if (jsonObject == null || StringUtils.isJSONStrEmpty(jsonObject)) {
			msg.what = GET_UNDATAINFO_ERROR;
		} else {
			// 解析服务器返回json字符串
			serverVersion = jsonObject.optString("newVersionNumber");
			try {
				// isCoerce comes in as a number. Only 1 becomes true, and any other value or a
				// missing key becomes false. Writing it back into jsonObject makes serverStr carry
				// the boolean to the dialog.
				if (jsonObject.optInt("isCoerce") == 1) {
					jsonObject.put("isCoerce", true);
				} else {
					jsonObject.put("isCoerce", false);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			serverStr = jsonObject.toString();
			isForce = jsonObject.optBoolean("isCoerce");
			// A true result marks an update: the message becomes UPDATA_CLIENT and isNeedUpdate
			// becomes 1.
			if (StringUtils.compareVersionName(serverVersion, localVersion)) {
				msg.what = UPDATA_CLIENT;
				isNeedUpdate = 1;
			} else {
				msg.what = UPDATA_NONEED;
			}

		}
		handler.sendMessage(msg);

	}

	@Override
	public void httpFailedHandler(String errorInfo, int whichRequest, int status) {
		Message msg = new Message();
		msg.what = GET_UNDATAINFO_ERROR;
		// A network failure ends the same way as an empty reply, with no dialog shown.
		handler.sendMessage(msg);

	}

}
