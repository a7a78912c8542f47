/*
 * Android Application subclass that, when the process starts, publishes itself in a static field
 * and then initializes four helpers in a fixed order.
 */
package com.telvarix.xuntou;

import android.app.Application;

import com.telvarix.xuntou.constants.Config;
import com.telvarix.xuntou.controller.FCHandler;
import com.telvarix.xuntou.util.FileUtils;
import com.telvarix.xuntou.util.Toaster;

public class XTApplication extends Application {
    public static XTApplication xtApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the init calls, so getXtApplication() already returns this instance while
        // they run.
        xtApplication = this;

        FCHandler.init();
        Config.init();
        Toaster.init();
        FileUtils.init();
    }

    public static XTApplication getXtApplication() {
        return xtApplication;
    }
}
