/*
 * Drives a logged-in MainActivity the way its game page does, calling the shunChenSDK object from
 * page() directly and idling the main looper so posted work runs. It covers switching account,
 * role reports, payment that ends unpaid, left or paid, the exit dialog, callJs escaping, page
 * data reaching TapDB and UserData, the floating button and CXWSDK.sendData. Results are read from
 * the WebView's last URL, the server's maps, the TapDB test fields, dialogs and MainActivity log
 * lines.
 */
package com.sc.nslmqy.abc;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.example.cxwrysdk.activity.CXWPaymentActivity;
import com.example.cxwrysdk.common.CXWSDK;
import com.example.cxwrysdk.config.AppConfig;
import com.example.cxwrysdk.model.LoginMessageinfo;
import com.example.cxwrysdk.server.SdkServer;
import com.example.cxwrysdk.view.Exitdialog;
import com.tapdb.TapDB;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 4 to 8, 15 and 16: what the game page asks of a logged-in MainActivity.
 */
public class PageTest extends AppTestBase {
    /**
     * Order JSON in single quotes with the uid filled in by String.format; amount 6 shows as ￥6 on
     * the pay screen.
     */
    private static final String ORDER = "{'amount':'6','billno':'B1','subject':'60钻石','uid':'%s','productid':'p1'}";

    /**
     * The floating button is the first Button directly under the content root; null if there is
     * none.
     */
    private static Button floatButton(MainActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof Button) {
                return (Button) content.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Matches whole messages logged with tag MainActivity, such as the pay results.
     */
    private static boolean logged(String msg) {
        return ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(log -> log.msg.equals(msg));
    }

    @Test
    public void switchAccountShowsTheLoggedOutPageAndThePageLogsInAgain() {
        MainActivity activity = loggedIn("carol");
        assertEquals(View.VISIBLE, floatButton(activity).getVisibility());
        // Switching loads the login page with hideBtn=false and hides the floating button.
        page(activity).toQH();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(url(activity).endsWith("login.html?hideBtn=false"));
        assertEquals(View.GONE, floatButton(activity).getVisibility());
        // Logging in again loads a URL carrying the gametoken now held in AppConfig.
        page(activity).toLogin();
        login("carol", "secret");
        until(() -> url(activity).contains("gametoken=" + AppConfig.gametoken));
    }

    @Test
    public void roleReportReachesTheServerAndTapDB() {
        MainActivity activity = loggedIn("dave");
        // A call with undefined comes first; the full report after it still reaches the server.
        page(activity).roleBt("undefined");
        // The level arrives as the string 12 and reaches TapDB as int 12, and zoneName becomes
        // TapDB's server.
        page(activity).roleBt("{'roleId':'r1','roleName':'勇者','rolelevel':'12','zoneId':'s1','zoneName':'一区'}");
        until(() -> server.roles.containsKey(AppConfig.uid));
        assertEquals("勇者", server.roles.get(AppConfig.uid).get("rolename"));
        assertEquals("一区", TapDB.server);
        assertEquals(12, TapDB.level);
    }

    /**
     * toPay starts CXWPaymentActivity by intent; Robolectric only records the start, so the screen
     * is built here from that intent.
     */
    private CXWPaymentActivity payScreen(MainActivity activity) {
        page(activity).toPay(String.format(ORDER, AppConfig.uid));
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(CXWPaymentActivity.class, intent).setup().get();
    }

    @Test
    public void paymentShowsTheItemAndUnpaidOrLeavingEndsInOnFail() {
        MainActivity activity = loggedIn("erin");
        CXWPaymentActivity pay = payScreen(activity);
        assertEquals("60钻石", ((TextView) pay.findViewById(AppConfig.resourceId(pay, "pay_subject", "id"))).getText().toString());
        assertEquals("￥6", ((TextView) pay.findViewById(AppConfig.resourceId(pay, "pay_amount", "id"))).getText().toString());
        // The default server treats the order as unpaid, so submitting finishes the screen with
        // the failure log, while the server has recorded order B1.
        pay.findViewById(AppConfig.resourceId(pay, "pay_submit", "id")).performClick();
        until(pay::isFinishing);
        assertTrue(logged("支付失败") && server.orders.containsKey("B1"));
        // Cleared so the next check sees only the back press's log.
        ShadowLog.clear();
        // Leaving a new pay screen with back also ends in the failure log.
        payScreen(activity).onBackPressed();
        assertTrue(logged("支付失败"));
    }

    @Test
    public void paidOrderEndsInOnSuccess() throws Exception {
        // Replaced on the same address by a server whose paid() answers true for any order.
        server.stop();
        server = new SdkServer() {
            @Override
            protected boolean paid(Map<String, String> order) {
                return true;
            }
        }.start(AppConfig.serverUrl);
        CXWPaymentActivity pay = payScreen(loggedIn("frank"));
        pay.findViewById(AppConfig.resourceId(pay, "pay_submit", "id")).performClick();
        until(() -> logged("支付成功"));
    }

    @Test
    public void exitDialogCancelKeepsTheGameAndExitLogsOutAndEnds() {
        MainActivity activity = loggedIn("gina");
        // The back key opens the exit dialog.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog() instanceof Exitdialog);
        click(dialog(), "dialog_cancel");
        // Cancel closes the dialog and leaves the activity running.
        assertFalse(dialog().isShowing() || activity.isFinishing());
        page(activity).exit();
        shadowOf(Looper.getMainLooper()).idle();
        // If the exit path calls System.exit, checkExit throws instead of ending the test JVM, and
        // every other permission check passes; finally removes the manager so later tests run
        // without it.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("System.exit(" + status + ")");
            }
        });
        try {
            click(dialog(), "dialog_exit");
            until(activity::isFinishing);
        } finally {
            System.setSecurityManager(null);
        }
        // Exiting stores online_time in the indulge preferences.
        assertTrue(activity.getSharedPreferences("indulge", 0).contains("online_time"));
    }

    @Test
    public void callJsEscapesAndPageMessagesReachTapDBAndUserData() {
        MainActivity activity = launch();
        // callJs escapes quote and newline: a'b becomes a\'b, and the line break in c\nd becomes
        // the two characters \n inside the javascript: URL.
        activity.callJs("a'b", "c\nd");
        assertEquals("javascript:androidCallJsMethod('a\\'b','c\\nd')", shadowOf(webView(activity)).getLastEvaluatedJavascript());
        page(activity).upGameData();
        // upGameData's latest TapDB event name starts with #updata.
        assertTrue(TapDB.events.get(TapDB.events.size() - 1).startsWith("#updata"));
        // refushData takes the role name and level from the page's JSON; the later message with
        // only serverId sets mServerId.
        page(activity).refushData("{'uname':'u1','roleName':'法师','roleLevel':3,'vip':1}");
        assertEquals("法师", UserData.getInstance().mRoleName);
        assertEquals(3, UserData.getInstance().mRoleLevel);
        page(activity).refushData("{'uname':'u1','serverId':'s2'}");
        assertEquals("s2", UserData.getInstance().mServerId);
    }

    @Test
    public void floatingButtonHidesOnPauseShowsOnResumeAndOpensTheUserCenter() {
        MainActivity activity = loggedIn("hank");
        // Pausing hides the floating button and resuming shows it again.
        controller.pause();
        assertEquals(View.GONE, floatButton(activity).getVisibility());
        controller.resume();
        assertEquals(View.VISIBLE, floatButton(activity).getVisibility());
        // Clicking it opens AppConfig.USERURL in a web page dialog.
        floatButton(activity).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog userCenter = dialog();
        assertEquals(AppConfig.USERURL, shadowOf((android.webkit.WebView) view(userCenter, "web_info_view")).getLastLoadedUrl());
    }

    @Test
    public void sendDataDeliversLoginResultsAndSwitchesAccount() {
        MainActivity activity = loggedIn("iris");
        // sendData code 3 loads the logged-out page with hideBtn=false; code 2 with a
        // LoginMessageinfo loads the game with its uid and gametoken, here 42 and t42.
        CXWSDK.sendData(3, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(url(activity).endsWith("hideBtn=false"));
        LoginMessageinfo info = new LoginMessageinfo();
        info.setUid("42");
        info.setGametoken("t42");
        CXWSDK.sendData(2, info);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(url(activity).contains("uid=42&gametoken=t42"));
    }
}
