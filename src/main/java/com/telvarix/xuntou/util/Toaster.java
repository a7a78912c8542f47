/*
 * Shows app-wide SuperToast messages through one shared toast built by init from the application
 * context. Every overload resolves a resource id to text, picks the short or long duration and
 * reaches showToast. With force the toast shows at once; otherwise it is posted through
 * ToastHandler to show 150 ms later. init has to run before any show call, since the toast and
 * context start as null.
 */
package com.telvarix.xuntou.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.github.johnpersano.supertoasts.SuperToast;
import com.telvarix.xuntou.XTApplication;

public class Toaster {
    public static final int TOAST_DURATION_LONG = 3500;
    public static final int TOAST_DURATION_SHORT = 1200;
    public static final SuperToast.Animations TOAST_ANIMATIONS = SuperToast.Animations.FLYIN;
    public static final int TOAST_BACKGROUND = SuperToast.Background.BLUE;
    /**
     * Single toast reused for every message; it is null until init runs.
     */
    private static SuperToast sSuperToast;
    /**
     * Built when the class loads with the no-argument Handler constructor, so it binds to the
     * looper of the thread that first touches Toaster.
     */
    private static ToastHandler sToastHandler = new ToastHandler();
    private static Context sContext;

    public static int initColor() {
        return Color.parseColor("#967adc");
    }


    /**
     * Runs only once; later calls keep the first toast and context.
     */
    public static void init() {
        if (sSuperToast == null) {
            sContext = XTApplication.getXtApplication();
            sSuperToast = new SuperToast(sContext);
            sSuperToast.setAnimations(TOAST_ANIMATIONS);
            sSuperToast.setBackground(TOAST_BACKGROUND);
        }
    }

    public static void showSuperToast(CharSequence charSequence, final int duration) {
        sSuperToast.setText(charSequence);
        // While a toast is showing, only its text is replaced. The new duration is ignored and the
        // toast is not shown again.
        if (!sSuperToast.isShowing()) {
            sSuperToast.setDuration(duration);
            sSuperToast.show();
        }
    }

    public static void showToast(CharSequence charSequence, final int duration, boolean force) {
        if (force) {
            showSuperToast(charSequence, duration);
        } else {
            sToastHandler.showDelayedSuperToast(charSequence, duration);
        }
    }

    public static void showShortToast(CharSequence charSequence) {
        showShortToast(charSequence, false);
    }

    /**
     * The resource-id overloads read sContext, so they also depend on init having run.
     */
    public static void showShortToast(int resId) {
        showShortToast(sContext.getResources().getString(resId));
    }

    public static void showLongToast(CharSequence charSequence) {
        showLongToast(charSequence, false);
    }

    public static void showLongToast(int resId) {
        showLongToast(sContext.getResources().getString(resId));
    }

    public static void showShortToast(CharSequence charSequence, boolean force) {
        showToast(charSequence, TOAST_DURATION_SHORT, force);
    }

    public static void showShortToast(int resId, boolean force) {
        showShortToast(sContext.getResources().getString(resId), force);
    }

    public static void showLongToast(CharSequence charSequence, boolean force) {
        showToast(charSequence, TOAST_DURATION_LONG, force);
    }

    public static void showLongToast(int resId, boolean force) {
        showLongToast(sContext.getResources().getString(resId), force);
    }


    /**
     * Moves delayed toasts onto the handler's thread, carrying the text in obj and the duration in
     * arg1.
     */
    private static class ToastHandler extends Handler {
        private static final int DELAYED_TOAST = 100;
        private static final int DELAYED_TIME_MILLS = 150;

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == DELAYED_TOAST) {
                showSuperToast((CharSequence) msg.obj, msg.arg1);
            }
        }

        /**
         * Each call queues its own message, so several calls within 150 ms update the same toast
         * one after another.
         */
        public void showDelayedSuperToast(CharSequence charSequence, final int duration) {
            Message msg = obtainMessage();
            msg.what = DELAYED_TOAST;
            msg.obj = charSequence;
            msg.arg1 = duration;
            sendMessageDelayed(msg, DELAYED_TIME_MILLS);
        }
    }
}
