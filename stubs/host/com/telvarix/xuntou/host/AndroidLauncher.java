/*
 * Stand-in for Android's launcher, with Robolectric as the app's host (it stands for the device).
 * Robolectric creates the Application from the manifest; this opens the app twice, as a user would:
 * the MAIN/LAUNCHER activity first, then each screen that the one before starts, letting the main
 * looper and the app's requests run until the app settles. It runs against the backend replacement
 * (stubs/backend) serving stubs/release, prints what it saw and asserts nothing.
 * Start: mvn -q test -Dtest=AndroidLauncher (the default test run doesn't select it).
 */
package com.telvarix.xuntou.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.webkit.WebView;

import com.telvarix.xuntou.R;
import com.telvarix.xuntou.backend.BackendServer;
import com.telvarix.xuntou.ui.activity.MainActivity;
import com.telvarix.xuntou.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncher {

    /** The port of the env_dev URL in res/values/config.xml. */
    public static final int BACKEND_PORT = 18089;
    private static final long SETTLE_MILLIS = 3000;

    @Test
    public void openTheAppTwice() throws Exception {
        BackendServer backend = new BackendServer(BACKEND_PORT, new File("stubs/release")).start();
        try {
            for (int opening = 1; opening <= 2; opening++) {
                List<String> names = new ArrayList<String>();
                String page = null;
                for (Activity screen : open(launcherIntent())) {
                    names.add(screen.getClass().getSimpleName());
                    if (screen instanceof MainActivity) {
                        page = shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl();
                    }
                }
                System.out.println("opening " + opening + ": " + String.join(" -> ", names));
                System.out.println("  WebView page: " + (page == null ? "(MainActivity not opened)" : page));
                System.out.println("  H5 version stored: " + SPUtils.getString("SP_H5_UPDATE_VERSION", ""));
            }
        } finally {
            backend.stop();
        }
    }

    /**
     * The intent the launcher sends: MAIN/LAUNCHER, resolved through the app's manifest.
     */
    public static Intent launcherIntent() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ActivityInfo info = app.getPackageManager().resolveActivity(intent, 0).activityInfo;
        return intent.setClassName(info.packageName, info.name);
    }

    /**
     * Opens the intent's activity, then each screen it starts, until one starts no other: the screens in order.
     */
    public static List<Activity> open(Intent intent) {
        List<Activity> screens = new ArrayList<Activity>();
        for (Activity screen = start(intent); screen != null; screen = next(screen, SETTLE_MILLIS)) {
            screens.add(screen);
        }
        return screens;
    }

    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper and the app's requests until the screen starts another activity, then opens
     * that one; null when it started none within the time.
     */
    public static Activity next(Activity screen, long millis) {
        final Intent[] started = new Intent[1];
        runUntil(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null, millis);
        return started[0] == null ? null : start(started[0]);
    }

    /**
     * Runs the main looper until the condition holds: false when it didn't within the time.
     */
    public static boolean runUntil(BooleanSupplier condition, long millis) {
        long deadline = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }
}
