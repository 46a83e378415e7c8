/*
 * Tests CXWSDK's calls from a Robolectric activity once init has finished: login by type, TapTap
 * login and its refusal, the anti-addiction callback, one-click phone login, SMS requests, network
 * type, the saved-account file, and ad and certification reports. Before each test, a fresh
 * activity is built, and the test waits until InitListener.Success fires. The callbacks below
 * write into fields that the tests poll with until. Results are checked against what the fake
 * server recorded, such as its uid for the account tap_taptap-player.
 */
package com.sc.nslmqy.abc;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.blankj.utilcode.util.SPStaticUtils;
import com.example.cxwrysdk.common.ApiListenerInfo;
import com.example.cxwrysdk.common.CXWSDK;
import com.example.cxwrysdk.common.InitListener;
import com.example.cxwrysdk.config.AppConfig;
import com.example.cxwrysdk.model.LoginMessageinfo;
import com.example.cxwrysdk.utils.Preference;
import com.example.cxwrysdk.utils.TapLoginUtils;
import com.example.cxwrysdk.utils.Utils;
import com.taptap.sdk.AccessToken;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 9 to 13: CXWSDK's own calls, made by a game activity after init.
 */
public class SdkCallsTest extends AppTestBase {
    private Activity game;
    /**
     * Written by tapCallback.onSuccess. It is reset to null before each TapTap login, so that
     * until waits for a new result rather than an earlier one.
     */
    private LoginMessageinfo tapResult;
    private String tapError;
    /**
     * Stays 0 until onAntiAddiction is called.
     */
    private int antiAddiction;
    /**
     * Holds either the LoginMessageinfo from onSuccess or the Integer code from onError, so a test
     * must cast it to the type it expects.
     */
    private Object loginResult;

    private final TapLoginUtils.TapLoginCallback tapCallback = new TapLoginUtils.TapLoginCallback() {
        @Override
        public void onSuccess(LoginMessageinfo loginInfo) {
            tapResult = loginInfo;
        }

        @Override
        public void onError(String error) {
            tapError = error;
        }

        @Override
        public void onAntiAddiction(int status, Map<String, Object> info) {
            // Stores -1 instead of the status when the map has no description key, so the
            // assertion on 1030 also proves that the map was passed through.
            antiAddiction = info.containsKey("description") ? status : -1;
        }
    };

    private final ApiListenerInfo loginListener = new ApiListenerInfo() {
        @Override
        public void onSuccess(Object obj) {
            loginResult = obj;
        }

        @Override
        public void onError(int code) {
            loginResult = code;
        }
    };

    @Before
    public void initGame() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array because the anonymous listener can only capture an effectively final
        // local; Success flips it, and until polls it.
        boolean[] ready = new boolean[1];
        CXWSDK.initInterface(game, new InitListener() {
            @Override
            public void fail(String msg) {
            }

            @Override
            public void Success(String msg) {
                ready[0] = true;
            }
        });
        until(() -> ready[0]);
    }

    /**
     * A negative type calls tapLogin directly; zero or more goes through login with that type. The
     * TapTap stub always signs in kid taptap-player, so both paths end at the server account
     * tap_taptap-player. The server replaces the game token on every login, so each call compares
     * against the latest one.
     */
    private void tapLoginSucceeds(int type) {
        tapResult = null;
        if (type < 0) {
            CXWSDK.tapLogin(game, tapCallback);
        } else {
            CXWSDK.login(game, type, loginListener, tapCallback);
        }
        until(() -> tapResult != null);
        String uid = server.uids.get("tap_taptap-player");
        assertEquals(uid, tapResult.getUid());
        assertEquals(server.gametokens.get(uid), tapResult.getGametoken());
    }

    @Test
    public void tapLoginByTypeOneTapLoginAndDefaultTypeZeroElseAccountLogin() {
        tapLoginSucceeds(1);
        tapLoginSucceeds(-1);
        // Type 0 still takes the TapTap path here, because defaultTap has not been set to false
        // yet.
        tapLoginSucceeds(0);
        SPStaticUtils.put("defaultTap", false);
        // With defaultTap off, type 0 opens the account-login dialog with its submit button
        // instead of calling TapTap.
        CXWSDK.login(game, 0, loginListener, tapCallback);
        until(() -> dialog().isShowing() && view(dialog(), "login_submit") != null);
    }

    @Test
    public void refusedServerLoginAndOtherAntiAddictionStatusReachTheirCallbacks() {
        tapLoginSucceeds(1);
        tapResult = null;
        // Feeds an empty access token straight into the login callback. The server refuses
        // taplogin when access_token is empty, and its msg reaches onError word for word.
        TapLoginUtils.get().onLoginSuccess(new AccessToken("taptap-player", ""));
        until(() -> tapError != null);
        assertEquals("TapTap 授权无效", tapError);
        // Status 1030 with a description must reach onAntiAddiction unchanged and must not count
        // as a success, so tapResult stays null.
        TapLoginUtils.get().onCallback(1030, Collections.singletonMap("description", "未成年玩家当前不能游戏"));
        assertEquals(1030, antiAddiction);
        assertNull(tapResult);
    }

    @Test
    public void oneClickLoginNeedsTheSimNumberAndReachesItsCallback() {
        CXWSDK.verificationPhone(game);
        assertEquals("当前环境不支持一键登录", ShadowToast.getTextOfLatestToast());
        // Once the line-1 number is set, the number-auth stub hands that number over as the token,
        // so the server keys the account as phone_13800000000.
        shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13800000000");
        CXWSDK.verificationPhone(game);
        assertEquals("当前环境支持一键登录", ShadowToast.getTextOfLatestToast());
        CXWSDK.oneClickLogin(game, loginListener);
        until(() -> loginResult != null);
        assertEquals(server.uids.get("phone_13800000000"), ((LoginMessageinfo) loginResult).getUid());
    }

    @Test
    public void smsNeedsANumberAndCarriesTheUpdatersToken() {
        CXWSDK.setTokenUpdater(() -> "sms-token");
        // An empty number is refused with a toast before any request is sent.
        CXWSDK.sendSMS(game, "", "verify");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        CXWSDK.sendSMS(game, "13900000000", "verify");
        until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("sms-token", server.sms.get("13900000000").get("token"));
        // The server makes the code with String.format("%06d"), so a draw of 42 is stored as
        // 000042 and the length is always 6.
        assertEquals(6, server.sms.get("13900000000").get("code").length());
    }

    @Test
    public void networkTypeIsEmptyWithoutANetwork() {
        // Null active network info must give an empty string rather than throw.
        shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("", Utils.getNetworkType(game));
    }

    @Test
    public void savedAccountsGoToStorageNewestFirstOncePerAccount() throws Exception {
        Preference preference = new Preference(game);
        preference.saveAccount("a", "p", "1");
        preference.saveAccount("b", "q", "2");
        // Saves account a again with a new password after b.
        preference.saveAccount("a", "p2", "1");
        CXWSDK.saveUserToSd(game);
        File saved = new File(game.getExternalFilesDir(null), "cxw_user.txt");
        // Account a appears once, with p2, at the front, then b; each entry is
        // account:password:third field, followed by #.
        assertEquals("a:p2:1#b:q:2#", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
    }

    @Test
    public void adVideoIsRecordedAndCertificationIsAnswered() {
        tapLoginSucceeds(1);
        // Needs the uid that AppConfig holds after the TapTap login above, since the server counts
        // an ad view only for a known uid.
        CXWSDK.uploadVideoAd(game);
        until(() -> server.adViews.containsKey(AppConfig.uid));
        CXWSDK.isCertification(game);
        until(() -> "未实名认证".equals(ShadowToast.getTextOfLatestToast()));
        // Adding the uid flips the server's answer, and the toast shows the server's msg text.
        server.certified.add(AppConfig.uid);
        CXWSDK.isCertification(game);
        until(() -> "已实名认证".equals(ShadowToast.getTextOfLatestToast()));
    }
}
