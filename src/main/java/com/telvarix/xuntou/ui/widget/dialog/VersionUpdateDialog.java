/*
 * Shows an app update prompt built from a server JSON string: the text views display the update
 * notes, the new version number and size, and the local version with the release date. The cancel
 * button reads exit for a forced update and cancel otherwise. Confirm calls refreshPriorityUI and
 * cancel calls cancelPriority on the PriorityListener, and both then dismiss the dialog.
 */
package com.telvarix.xuntou.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.telvarix.xuntou.R;
import com.telvarix.xuntou.util.ResourceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionUpdateDialog extends Dialog implements DialogInterface {
    private PriorityListener listener;
    TextView tvSure;
    TextView tvCancle;
    String serverStr = "";
    TextView tvUpdateVersion;//新版本内容
    TextView tvSize;//新版本号和size信息
    TextView tvDate;//旧版本号和新版本时间

    int type;
    int isNeedUpdate;

    String localVersion = "";


    public VersionUpdateDialog dialog = null;

    /**
     * Binds views and listeners using the field defaults; with serverStr empty, parsing fails and
     * no text is filled in.
     */
    public VersionUpdateDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.widget_dialog_update_version);
        initView(type, isNeedUpdate, context, theme, serverStr, localVersion);
        initListener();
    }


    public VersionUpdateDialog(Context context) {
        this(context, R.style.UpdateVersion);
    }


    /**
     * The delegated constructor has already laid out the dialog with empty data; after the
     * arguments are stored, the layout is set again, so views are rebound from the fresh layout,
     * filled from the real JSON and given listeners.
     */
    public VersionUpdateDialog(int type, int isNeedUpdate, Context context, int theme, String serverStr, String localVersion, PriorityListener listener) {
        this(context, theme);
        this.listener = listener;
        this.serverStr = serverStr;
        this.type = type;
        this.isNeedUpdate = isNeedUpdate;
        this.localVersion = localVersion;
        setContentView(R.layout.widget_dialog_update_version);
        initView(type, isNeedUpdate, context, theme, serverStr, localVersion);
        initListener();
    }


    private void initView(int type, int isNeedUpdate, Context context, int theme, String serverStr, String localVersion) {
        tvCancle = (TextView) findViewById(R.id.back_btn_dialog);
        tvSure = (TextView) findViewById(R.id.submit_btn_dialog);
        tvUpdateVersion = (TextView) findViewById(R.id.tv_update_version);
        tvSize = (TextView) findViewById(R.id.version_name_size);
        tvDate = (TextView) findViewById(R.id.version_name_date);

        // Malformed JSON is caught and logged, leaving jObject null so every text stays unset.
        JSONObject jObject = null;
        try {
            jObject = new JSONObject(serverStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jObject != null) {
            // optBoolean returns false when the key is missing, so a missing isCoerce counts as a
            // non-forced update.
            if (jObject.optBoolean("isCoerce")) {//true 是强制更新，false 是非强制更新
                tvCancle.setText("退出");
            } else {
                tvCancle.setText("取消");
                if (jObject.optBoolean("1")) {

                } else {

                }
            }
/**
 * 新版本内容
 */
            tvUpdateVersion.setText(jObject.optString("versionMsg"));

/**
 * 新版本信息
 */
            tvSize.setText("V" + jObject.optString("newVersionNumber") + "    " + jObject.optString("newVsersionSize") + "M");
            // Example: newVersionNumber 2.1 and newVsersionSize 12 show V2.1    12M above; here
            // the update_version_name_date resource is formatted with localVersion first, then
            // date.
            tvDate.setText(String.format(ResourceUtils.getString(R.string.update_version_name_date), localVersion, jObject.optString("date")));

        }

    }

    private void initListener() {

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires a listener passed through the seven-argument constructor.
                listener.refreshPriorityUI();
                dismiss();
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.cancelPriority();
                dismiss();
            }
        });
    }


    /**
     * 优先级改变监听器
     */
    public interface PriorityListener {
        /**
         * 刷新优先级
         */
        public void refreshPriorityUI();

        public void cancelPriority();
    }


}
