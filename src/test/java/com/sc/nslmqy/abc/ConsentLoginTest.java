/*
 * Checks the first-run flow from launch: the user agreement dialog, then the permission note, then
 * SDK init showing the login dialog, and how refusing or an earlier agreement shortens that path.
 * It also checks account login against the server's records and the local copies the app keeps,
 * failed logins, failed init while the server is down, and reading the channel from an entry name
 * in the package file. Each test starts from cleared settings and a running server set up by
 * AppTestBase.
 */
package com.sc.nslmqy.abc;

import android.app.Dialog;

import com.blankj.utilcode.util.SPStaticUtils;
import com.example.cxwrysdk.config.AppConfig;
import com.example.cxwrysdk.common.CXWApplication;
import com.example.cxwrysdk.utils.Preference;
import com.example.cxwrysdk.utils.Utils;
import com.example.cxwrysdk.view.BeforePermissionDialog;
import com.example.cxwrysdk.view.UserAgreementDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 2 and 3: first-run consent, SDK init and account login, from the app's start.
 */
public class ConsentLoginTest extends AppTestBase {

    private void untilLoginDialog() {
        // Waits for a showing dialog that has the login_submit view.
        until(() -> dialog().isShowing() && view(dialog(), "login_submit") != null);
    }

    @Test
    public void agreeingTwiceRequestsPermissionsThenInitShowsTheLoginDialog() {
        launch();
        // With no FirstOpen flag the first dialog is the user agreement.
        assertTrue(dialog() instanceof UserAgreementDialog);
        click(dialog(), "dialog_agree");
        // Agreeing to it brings up the permission note as the next dialog.
        assertTrue(dialog() instanceof BeforePermissionDialog);
        click(dialog(), "dialog_agree");
        untilLoginDialog();
        // Agreeing twice leaves FirstOpen, Launcher and getPermission all true.
        assertTrue(SPStaticUtils.getBoolean("FirstOpen") && SPStaticUtils.getBoolean("Launcher"));
        assertTrue(SPStaticUtils.getBoolean("getPermission"));
    }

    @Test
    public void refusalsSkipAheadAndASecondLaunchSkipsEveryDialog() {
        launch();
        // Refusing the user agreement goes on to init without ever showing the permission note,
        // and getPermission still ends true.
        click(dialog(), "dialog_refuse");
        untilLoginDialog();
        assertTrue(SPStaticUtils.getBoolean("getPermission"));
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof BeforePermissionDialog));

        // Second case: agreement accepted but the permission note refused, which leaves
        // getPermission false.
        SPStaticUtils.clear();
        launch();
        click(dialog(), "dialog_agree");
        click(dialog(), "dialog_refuse");
        untilLoginDialog();
        assertFalse(SPStaticUtils.getBoolean("getPermission"));

        // Third case: both flags set, as after an earlier agreement, so the login dialog is the
        // only dialog this launch shows.
        SPStaticUtils.put("FirstOpen", true);
        SPStaticUtils.put("Launcher", true);
        // Reset so the count covers this launch alone.
        ShadowDialog.reset();
        launch();
        untilLoginDialog();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void agreementLinksOpenTheirPagesWhichClose() {
        launch();
        // Kept to click again later, because after a link click dialog() returns the page dialog
        // instead.
        Dialog agreement = dialog();
        click(agreement, "agreement_user");
        assertTrue(shadowOf((android.webkit.WebView) view(dialog(), "web_info_view")).getLastLoadedUrl().endsWith("yonghuxieyi.html"));
        click(dialog(), "web_info_close");
        // After close the page dialog is no longer showing.
        assertFalse(dialog().isShowing());
        click(agreement, "agreement_privacy");
        assertTrue(shadowOf((android.webkit.WebView) view(dialog(), "web_info_view")).getLastLoadedUrl().endsWith("yinsixieyi.html"));
    }

    @Test
    public void accountLoginLoadsTheGamePageWithTheServersUidAndToken() throws Exception {
        MainActivity activity = loggedIn("alice");
        // The server assigns the uid at login, so the expected URL is built from its maps.
        String uid = server.uids.get("alice");
        // The URL carries uid, gametoken, time, sessid and then a fixed channelId, in that order.
        assertEquals("https://game.sdk-vendor.example/index.html?uid=" + uid + "&gametoken=" + server.gametokens.get(uid)
                + "&time=" + AppConfig.time + "&sessid=" + AppConfig.Sessid + "&channelId=cxw", url(activity));
        // The Sessid is also stored in the game preferences file, and the gametoken in AppConfig.
        assertEquals(AppConfig.Sessid, new Preference(app).getPreferenceData("game", "sessid"));
        assertEquals(server.gametokens.get(uid), AppConfig.gametoken);
        // The user file holds account:password:uid followed by #.
        assertEquals("alice:secret:" + uid + "#", new String(Files.readAllBytes(
                new File(CXWApplication.getApplication().getExternalFilesDir(null), "cxw_user.txt").toPath()), "UTF-8"));
    }

    @Test
    public void emptyFieldSendsNothingAndAWrongPasswordFailsWithTheDialogLeftOpen() {
        // One account now exists on the server, and the relaunch shows the login dialog again.
        loggedIn("bob");
        launch();
        // An empty password is rejected with a toast and no login happens.
        login("bob", "");
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
        login("bob", "wrong");
        // A wrong password gives the failure toast and leaves the login dialog showing.
        until(() -> "登录失败，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog().isShowing());
        // Neither failed attempt added a uid to the server.
        assertEquals(1, server.uids.size());
    }

    @Test
    public void initFailsWhileTheServerIsDownAndALaterLaunchInitsAgain() throws Exception {
        // Server down before launch, so init fails after both agrees and no dialog stays showing.
        server.stop();
        launch();
        click(dialog(), "dialog_agree");
        click(dialog(), "dialog_agree");
        until(() -> "平台初始化失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog().isShowing());
        // Started again on AppConfig.serverUrl; the relaunch skips consent because both agrees
        // were stored, and init now reaches the login dialog.
        server = newServer().start(AppConfig.serverUrl);
        launch();
        untilLoginDialog();
    }

    @Test
    public void thePackagesChannelStandsForTheAgentAlone() throws Exception {
        // A temporary package file whose only content is an empty META-INF entry named with the
        // channel.
        File apk = File.createTempFile("channel", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("META-INF/CXWRYchannel_abc_1"));
        }
        // Pointing sourceDir at that file makes the app read its own package from it.
        app.getApplicationInfo().sourceDir = apk.getPath();
        // agent is the part of the entry name after CXWRYchannel_, here abc_1, while tap_id and
        // ali_phone_key keep their configured values.
        assertEquals("abc_1", Utils.getPropertiesString(app, "agent"));
        assertEquals("cxw-tapdb", Utils.getPropertiesString(app, "tap_id"));
        assertEquals("cxw-phone-key", Utils.getPropertiesString(app, "ali_phone_key"));
    }
}
