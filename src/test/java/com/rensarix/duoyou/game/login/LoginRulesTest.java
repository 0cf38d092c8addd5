/*
 * Covers the rules and error paths behind the login flows with the same tap-and-observe helpers:
 * phone validation, wrong, expired and too-frequent SMS codes, and splash routing after
 * permissions are granted outside the app. It also covers one-key login falling back to the SMS
 * screen and devices already bound to another user. sendCode and login share the sms and mobile
 * fields, so a test calls sendCode before login can type into its screen. The server's clock is
 * moved through SERVER.store().setClock and always reset to null in a finally block, so later
 * tests see the real time.
 */
package com.rensarix.duoyou.game.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.mob.secverify.CustomUIRegister;
import com.mob.secverify.SecVerify;
import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.ui.activity.TopOnSplashActivity;
import com.rensarix.duoyou.game.ui.activity.VerificationCodeLoginActivity;
import com.rensarix.duoyou.game.ui.activity.WeiXinBingLoginActivity;
import com.rensarix.duoyou.game.ui.activity.WeiXinLungActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Clock;
import java.time.Duration;

import localserver.User;

/**
 * The rules and error paths the login jobs rest on: the splash's routing, SMS codes, one-key login
 * failing, the suspect-account rule, 10016.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest extends LoginTestCase {

    /**
     * Screen and number of the current test, set by sendCode and read by login and the assertions;
     * both stay null until sendCode runs.
     */
    private VerificationCodeLoginActivity sms;
    private String mobile;

    /** SMS login screen with a new mobile typed in and a code sent; returns the code. */
    private String sendCode() {
        sms = Robolectric.buildActivity(VerificationCodeLoginActivity.class).setup().get();
        // Same eleven-digit scheme as in LoginJobsTest but starting with 137, a new random number
        // for each code sent.
        mobile = "137" + (10000000 + (int) (Math.random() * 89999999));
        ((TextView) sms.findViewById(R.id.et_password_forget_phone)).setText(mobile);
        click(sms, R.id.cv_password_forget_countdown);
        // Only the toast is awaited; the code is then read straight from the store, so it must
        // already be stored when the screen reports the send.
        waitFor(() -> lastToast() != null);
        return SERVER.store().smsCode(mobile, 1).code;
    }

    private void login(String code) {
        // Clearing toasts first makes the wait below end on a new outcome, not on the send toast
        // still recorded.
        ShadowToast.reset();
        ((TextView) sms.findViewById(R.id.et_password_forget_code)).setText(code);
        click(sms, R.id.password_login_bt);
        // Ends on any of three outcomes: an error toast, a stored session, or a dialog such as the
        // confirmation shown when the device belongs to another user.
        waitFor(() -> lastToast() != null || !sp("ACCESS_TOKEN").isEmpty()
                || ShadowDialog.getLatestDialog() != null);
    }

    @Test
    public void emptyOrWrongPhoneSendsNothing() {
        VerificationCodeLoginActivity a = Robolectric.buildActivity(VerificationCodeLoginActivity.class).setup().get();
        // With the phone field empty, both the send button and the login button start disabled.
        assertFalse(a.findViewById(R.id.cv_password_forget_countdown).isEnabled());
        assertFalse(a.findViewById(R.id.password_login_bt).isEnabled());

        ((TextView) a.findViewById(R.id.et_password_forget_phone)).setText("12345678901");
        click(a, R.id.cv_password_forget_countdown);
        assertEquals("请填入正确的手机号", lastToast());
        assertNull(SERVER.store().smsCode("12345678901", 1));
    }

    @Test
    public void wrongCodeShowsServerMessageAndStays() {
        String code = sendCode();
        // Any code other than the one sent: 1111 when the real one is 0000, 0000 otherwise.
        login(code.equals("0000") ? "1111" : "0000");
        assertEquals("验证码错误或已过期", lastToast());
        assertEquals("", sp("ACCESS_TOKEN"));
        // The screen stays open for another attempt.
        assertFalse(sms.isFinishing());
    }

    @Test
    public void expiredCodeIsRefused() {
        String code = sendCode();
        // Moving only the server's clock six minutes ahead makes the fresh code count as expired.
        SERVER.store().setClock(Clock.offset(Clock.systemDefaultZone(), Duration.ofMinutes(6)));
        try {
            login(code);
        } finally {
            SERVER.store().setClock(null);
        }
        assertEquals("验证码错误或已过期", lastToast());
        assertEquals("", sp("ACCESS_TOKEN"));
    }

    @Test
    public void codeCanBeResentOnlyAfterAMinute() {
        String first = sendCode();
        // the countdown runs out after 60 s of the screen's clock; the server's clock has not moved
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // Once the countdown has run out the button is enabled again, but the server still sees
        // under a minute since the first send, refuses it and keeps the first code.
        assertTrue(sms.findViewById(R.id.cv_password_forget_countdown).isEnabled());
        ShadowToast.reset();
        click(sms, R.id.cv_password_forget_countdown);
        waitFor(() -> lastToast() != null);
        assertEquals("发送过于频繁，请稍后再试", lastToast());
        assertEquals(first, SERVER.store().smsCode(mobile, 1).code);

        // Now both the screen's and the server's clocks are 61 s on, so the server accepts the
        // resend.
        SERVER.store().setClock(Clock.offset(Clock.systemDefaultZone(), Duration.ofSeconds(61)));
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            ShadowToast.reset();
            click(sms, R.id.cv_password_forget_countdown);
            waitFor(() -> lastToast() != null);
        } finally {
            SERVER.store().setClock(null);
        }
        assertEquals("验证码已发送，请注意查收", lastToast());
    }

    @Test
    public void splashLeftForSettingsAndResumedWithoutTokenGoesToLogin() {
        SPUtils.getInstance().put("riskmanagement", "200");
        ActivityController<TopOnSplashActivity> splash = Robolectric.buildActivity(TopOnSplashActivity.class).setup();
        waitFor(() -> true); // no ad: the permissions are asked for
        splash.pause().stop(); // to the app's settings, where they are granted
        // On resume the splash routes on; with no ACCESS_TOKEN stored, since newDevice cleared the
        // settings, it starts WeiXinLungActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        splash.restart().start().resume();
        assertEquals(WeiXinLungActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void oneKeyFailureAndOtherLoginOpenSmsLogin() {
        WeiXinLungActivity a = Robolectric.buildActivity(WeiXinLungActivity.class).setup().get();
        // With the one-key stub failing, accepting the policy opens the SMS screen instead.
        SecVerify.outcome = SecVerify.Outcome.FAIL;
        click(a, R.id.weixin_login_iphone);
        clickInDialog(R.id.policy_yes);
        assertEquals(VerificationCodeLoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // With OPEN the stub shows its own page, and tapping its other_login view, which must be
        // found, also leads to the SMS screen; since neither path logged in, the server has no
        // record of this device.
        SecVerify.outcome = SecVerify.Outcome.OPEN;
        click(a, R.id.weixin_login_iphone);
        assertTrue(CustomUIRegister.click(R.id.other_login));
        assertEquals(VerificationCodeLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(SERVER.store().findDevice(device));
    }

    @Test
    public void smsLoginOnDeviceOfAnotherUserNeedsConfirmation() {
        // The device is bound to a bare user first, so the SMS login meets a device that belongs
        // to someone else.
        User visitor = SERVER.store().createUser();
        SERVER.store().bindDevice(SERVER.store().device(device), visitor);
        String code = sendCode();
        login(code);
        assertEquals("", sp("ACCESS_TOKEN"));
        // Instead of logging in, the screen asks for confirmation and stores no session.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        clickInDialog(R.id.landing_interception_qd);
        User user = waitForLogin();
        // Confirming logs in as a new user with the typed mobile, not as the device's earlier
        // user.
        assertNotEquals(visitor, user);
        assertEquals(mobile, user.mobile);
    }

    @Test
    public void weChatLoginOnDeviceOfAVisitorNeedsConfirmation() {
        User visitor = SERVER.store().createUser();
        SERVER.store().bindDevice(SERVER.store().device(device), visitor);
        WeiXinLungActivity a = Robolectric.buildActivity(WeiXinLungActivity.class).setup().get();
        click(a, R.id.weixin_login);
        clickInDialog(R.id.policy_yes);
        // The latest dialog may still be the policy dialog until the server's reply arrives, so
        // the test waits for the one holding the confirm button.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.landing_interception_qd) != null);
        assertEquals("", sp("ACCESS_TOKEN"));

        clickInDialog(R.id.landing_interception_qd);
        User user = waitForLogin();
        assertNotEquals(visitor, user);
        assertFalse(user.wxUnionid.isEmpty());
    }

    @Test
    public void weChatLoginOnDeviceOfAnotherWeChatOffersOtherLogins() {
        // The device is bound to a user whose union id differs from the one the stub reports, so
        // this login is refused with a toast and a dialog holding weixin_bing_iphone_dialog, and
        // no session is stored.
        User other = SERVER.store().createUser();
        other.wxUnionid = "another-wechat";
        SERVER.store().bindDevice(SERVER.store().device(device), other);
        WeiXinBingLoginActivity a = Robolectric.buildActivity(WeiXinBingLoginActivity.class).setup().get();
        click(a, R.id.weixin_bing_login_aty);
        waitFor(() -> lastToast() != null);
        assertEquals("该设备已绑定其他微信，请使用原微信登录", lastToast());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.weixin_bing_iphone_dialog) != null);
        assertEquals("", sp("ACCESS_TOKEN"));
    }
}
