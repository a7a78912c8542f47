/*
 * A dialog that only shows the loading layout, using the dialogNeed style unless a caller passes
 * another theme.
 */
package com.telvarix.xuntou.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import com.telvarix.xuntou.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        this(context, R.style.dialogNeed);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.widget_dialog_loading);
    }
}
