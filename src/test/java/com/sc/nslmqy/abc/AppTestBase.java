/*
 * Sets up each test with the application, cleared SPStaticUtils settings, MainActivity.PERMISSION
 * granted and an SdkServer listening on server_url, and stops the server afterwards. Subclasses
 * drive MainActivity through helpers: launch starts it from the launcher intent, click and until
 * advance the main looper, and loggedIn walks both consent dialogs and the login dialog until the
 * game URL carries a gametoken. Dialogs are found as the latest one shown, and views by resource
 * name through AppConfig, the same lookup the SDK dialogs use.
 */
package com.sc.nslmqy.abc;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.blankj.utilcode.util.SPStaticUtils;
import com.example.cxwrysdk.config.AppConfig;
import com.example.cxwrysdk.server.SdkServer;
import com.example.cxwrysdk.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app under Robolectric with the SDK server stand-in up, as the start command joins them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Application app;
    protected SdkServer server;
    /**
     * Kept from the last launch so tests can pause and resume that same activity.
     */
    protected ActivityController<MainActivity> controller;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Clearing stored settings makes each test a first run, so the consent dialogs show again.
        SPStaticUtils.clear();
        shadowOf(app).grantPermissions(MainActivity.PERMISSION);
        server = newServer().start(Utils.getPropertiesString(app, "server_url"));
    }

    /**
     * Override point: a test can return a subclass that answers differently, and startServer
     * starts that one.
     */
    protected SdkServer newServer() {
        return new SdkServer();
    }

    @After
    public void stopServer() {
        // Runs after every test, so each test starts against a newly started server.
        server.stop();
    }

    /** Runs the main looper until done holds, while the server answers on other threads. */
    protected static void until(BooleanSupplier done) {
        // Ten seconds counted from the first call.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling first runs main-thread work posted by server replies before done is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            // Fails the test once the deadline has passed instead of looping forever.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            try {
                // The short sleep gives server threads time between idles.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected MainActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs create, start and resume; idling afterwards lets dialogs posted during
        // start appear.
        controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * The latest dialog created, which may already be dismissed; callers check isShowing where
     * that matters.
     */
    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected View view(Dialog dialog, String id) {
        return dialog.findViewById(AppConfig.resourceId(app, id, "id"));
    }

    protected void click(Dialog dialog, String id) {
        // Idles after the click so work posted by the handler has run when click returns.
        view(dialog, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the login dialog after init, and logs in there. */
    protected void login(String account, String password) {
        // login_submit marks the login dialog, since other dialogs may be the latest while init is
        // still running.
        until(() -> dialog().isShowing() && view(dialog(), "login_submit") != null);
        ((EditText) view(dialog(), "login_account")).setText(account);
        ((EditText) view(dialog(), "login_password")).setText(password);
        click(dialog(), "login_submit");
    }

    /** Launches, agrees to both consent dialogs and logs in with the account. */
    protected MainActivity loggedIn(String account) {
        MainActivity activity = launch();
        // The first agree accepts the user agreement, the second the permission note shown after
        // it.
        click(dialog(), "dialog_agree");
        click(dialog(), "dialog_agree");
        // Every account here uses the password secret.
        login(account, "secret");
        // The game URL gains a gametoken parameter once login succeeds, which ends the flow.
        until(() -> url(activity).contains("gametoken="));
        return activity;
    }

    protected static android.webkit.WebView webView(MainActivity activity) {
        // The webView container holds the WebView as its first child.
        return (android.webkit.WebView) ((ViewGroup) activity.findViewById(R.id.webView)).getChildAt(0);
    }

    protected static String url(MainActivity activity) {
        return shadowOf(webView(activity)).getLastLoadedUrl();
    }

    protected static WebAppInterface page(MainActivity activity) {
        // The object MainActivity registered under the JavaScript name shunChenSDK, so tests call
        // page methods directly, as the page would.
        return (WebAppInterface) shadowOf(webView(activity)).getJavascriptInterface("shunChenSDK");
    }
}
