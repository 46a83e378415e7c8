/*
 * Checks the app's launch: a normal start loads the login page with hideBtn=true, and a start
 * whose assets lack the config shows the error alert with its restart and exit buttons.
 */
package com.sc.nslmqy.abc;

import android.app.AlertDialog;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 1: the start.
 */
public class StartTest extends AppTestBase {

    /** The app as installed without its app.properties. */
    public static class NoConfigActivity extends MainActivity {
        /**
         * Returns the system's assets instead of the app's, so the app's own config cannot be
         * found.
         */
        @Override
        public AssetManager getAssets() {
            return Resources.getSystem().getAssets();
        }
    }

    @Test
    public void startLoadsTheLoggedOutPageWithItsButtonHidden() {
        assertEquals("https://game.sdk-vendor.example/login.html?hideBtn=true", url(launch()));
    }

    @Test
    public void missingConfigShowsTheAlertWithRestartAndExit() {
        Robolectric.buildActivity(NoConfigActivity.class).setup();
        // Runs the work posted to the main looper, so the alert exists before getLatestAlertDialog
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("配置加载错误", shadowOf(alert).getMessage().toString());
        assertEquals("重启", alert.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("退出", alert.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
    }
}
