/*
 * Robolectric tests of state the application sets up and of the crash handler. The first test
 * checks, without any setup of its own, that Config's base URL points at the local backend port
 * and that a toast text reaches the window manager. The second makes named threads throw, reads
 * the newest crash log, and checks that the exception is also handed to a previously installed
 * default handler.
 */
package com.telvarix.xuntou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telvarix.xuntou.constants.Config;
import com.telvarix.xuntou.controller.FCHandler;
import com.telvarix.xuntou.host.AndroidLauncher;
import com.telvarix.xuntou.util.PathUtils;
import com.telvarix.xuntou.util.Toaster;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XTApplicationTest {

    @Test
    public void startSetsBaseUrlAndToaster() {
        assertEquals("http://127.0.0.1:" + AndroidLauncher.BACKEND_PORT, Config.getBaseUrl());

        Toaster.showShortToast("你好", true);
        assertTrue(AndroidLauncher.runUntil(() -> toastShows("你好"), 2000));
    }

    private static boolean toastShows(String text) {
        Object windowManager = RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // The window manager shadow lists the views added to it. A toast counts as shown when one
        // of them holds a message view with the same text.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            TextView message = view.findViewById(com.github.johnpersano.supertoasts.R.id.message_textview);
            if (message != null && text.contentEquals(message.getText())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void crashIsLoggedThenHandedOn() throws Exception {
        crash("first");
        // The first crash runs before this test calls init, so it relies on an FCHandler already
        // being the default.
        File[] logs = new File(PathUtils.externalFCLog()).listFiles();
        String log = new String(Files.readAllBytes(logs[logs.length - 1].toPath()));
        assertTrue(log, log.contains("thread: first") && log.contains("IllegalStateException: boom"));

        List<Throwable> handedOn = new ArrayList<Throwable>();
        // Setting a recording lambda as default and then calling init makes FCHandler wrap that
        // lambda, so the second crash is logged and then passed to the lambda.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
        FCHandler.init();
        crash("second");
        assertEquals("boom", handedOn.get(0).getMessage());
    }

    private static void crash(String name) throws InterruptedException {
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("boom");
        }, name);
        thread.start();
        // The uncaught exception handler runs on the dying thread itself, so its log and handoff
        // are finished by the time join returns.
        thread.join();
    }
}
