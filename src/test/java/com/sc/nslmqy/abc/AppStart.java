/*
 * Runs the app's launch under Robolectric with the SDK server listening on the address from the
 * server_url property, then prints three lines: the launched activity's class, the latest dialog
 * with its texts or none, and the URL last loaded into the game WebView. main runs this test
 * through JUnitCore so it can be started as a program, printing the trace of each failure.
 */
package com.sc.nslmqy.abc;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.cxwrysdk.server.SdkServer;
import com.example.cxwrysdk.utils.Utils;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command, the host's part: the SDK server stand-in up on loopback, the
 * permissions granted as the user would, MainActivity launched from the launcher intent under
 * Robolectric, and what the screen shows printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Exit status 0 only when every test passed, 1 otherwise, so a shell can check the run.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Started before the activity so any request made during launch finds it listening.
        SdkServer server = new SdkServer().start(Utils.getPropertiesString(app, "server_url"));
        // Granting MainActivity.PERMISSION up front plays the part of the user accepting the
        // system prompt.
        shadowOf(app).grantPermissions(MainActivity.PERMISSION);
        // The launcher intent is what the home screen sends, so the activity chosen is the one the
        // manifest marks for launch.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // setup() runs create, start and resume; idling the main looper then runs work they
        // posted, such as dialogs shown from handlers.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("Activity: " + activity.getClass().getName());
        // Only a dialog still showing is described; a dismissed one prints none.
        System.out.println("Dialog: " + (dialog != null && dialog.isShowing()
                ? dialog.getClass().getSimpleName() + " " + texts(dialog.getWindow().getDecorView()) : "none"));
        // The game WebView is the first child of the R.id.webView container.
        System.out.println("Web view: " + shadowOf((android.webkit.WebView) ((ViewGroup) activity
                .findViewById(R.id.webView)).getChildAt(0)).getLastLoadedUrl());
        server.stop();
    }

    /**
     * Collects text depth first: a TextView gives its text in brackets, a ViewGroup the
     * concatenation of its children, any other view an empty string. A layout holding a title Hi
     * and a button OK gives [Hi][OK].
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return "[" + ((TextView) view).getText() + "]";
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }
}
