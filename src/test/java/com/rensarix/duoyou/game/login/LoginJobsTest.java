/*
 * Drives each login screen the way a user would, tapping views through click and clickInDialog
 * from LoginTestCase, then reading back what the app did: the next started intent, the latest
 * toast, SPUtils values and the local SERVER's store. Every test runs on a fresh device id that
 * newDevice puts in the utdid header, so SERVER.store().findDevice(device) only sees requests from
 * that test. Routes that end in a login are checked through waitForLogin. It waits for
 * ACCESS_TOKEN, matches the stored uid, invite code and config value against the server's user,
 * checks the device binding and pops the HomeActivity intent.
 */
package com.rensarix.duoyou.game.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.os.Looper;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.hjq.umeng.Platform;
import com.hjq.umeng.UmengClient;
import com.hjq.umeng.UmengLogin;
import com.mob.secverify.SecVerify;
import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.other.AppConfig;
import com.rensarix.duoyou.game.other.SPConfig;
import com.rensarix.duoyou.game.ui.activity.AbnormalActivity;
import com.rensarix.duoyou.game.ui.activity.VerificationCodeLoginActivity;
import com.rensarix.duoyou.game.ui.activity.WeiXinBingLoginActivity;
import com.rensarix.duoyou.game.ui.activity.WeiXinLungActivity;
import com.rensarix.duoyou.subject.other_utils.SPManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import localserver.User;

/** J2–J11 of the login screens, one test each. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest extends LoginTestCase {

    /**
     * Builds the activity and runs it through create, start and resume, so each test gets its own
     * instance of the login screen.
     */
    private static WeiXinLungActivity lung() {
        return Robolectric.buildActivity(WeiXinLungActivity.class).setup().get();
    }

    @Test
    public void j2FlaggedAccountCopiesIdOpensQqAndAppeal() {
        // The device id is stored before the activity is built, because the text asserted right
        // after setup must already show it; the key is removed again at the end of the test.
        SPManager.putString(com.rensarix.duoyou.subject.data.SPConfig.OAID, "oaid-1234");
        AbnormalActivity a = Robolectric.buildActivity(AbnormalActivity.class).setup().get();
        assertEquals("当前设备ID：oaid-1234", ((TextView) a.findViewById(R.id.abnormal_sbid)).getText().toString());

        click(a, R.id.abnormal_fz);
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard gets the bare id, without the label prefix shown on screen.
        assertEquals("oaid-1234", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", lastToast());

        click(a, R.id.abnormal_qq);
        // nextStarted pops started intents in order, so each tap here is checked against the
        // intent it produced.
        assertTrue(nextStarted().getDataString().startsWith("mqqwpa://im/chat"));
        click(a, R.id.abnormal_zsu);
        assertEquals(SPConfig.H5_APPEAL, nextStarted().getStringExtra("url"));
        SPManager.removeKey(com.rensarix.duoyou.subject.data.SPConfig.OAID);
    }

    /**
     * Declining closes the dialog and sends nothing: a null device record for this test's utdid
     * shows that no request reached the server.
     */
    @Test
    public void j3PolicyDeclinedKeepsOutAcceptedResumesLastRoute() {
        WeiXinLungActivity a = lung();
        click(a, R.id.weixin_login);
        clickInDialog(R.id.policy_no);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(SERVER.store().findDevice(device));

        // the route tapped last (visitor) is the one resumed on 同意
        click(a, R.id.weixin_login_user);
        clickInDialog(R.id.policy_yes);
        // waitForLogin also checks that the device now exists on the server and is bound to the
        // returned user.
        User user = waitForLogin();
        assertTrue(user.visitor);
    }

    @Test
    public void j4WeChatLoginStoresSessionAndOpensHome() {
        WeiXinLungActivity a = lung();
        click(a, R.id.weixin_login);
        clickInDialog(R.id.policy_yes);
        User user = waitForLogin();
        // A non-empty union id shows the account came from the stubbed sign-in, and the server's
        // nickname is the one stored locally.
        assertFalse(user.wxUnionid.isEmpty());
        assertEquals(user.nickname, sp("UserNickname"));
    }

    @Test
    public void j5OneKeyLoginByPhoneNumber() {
        WeiXinLungActivity a = lung();
        // restore in LoginTestCase sets SecVerify.outcome back to COMPLETE after each test; with
        // the stub succeeding, its phone number ends up as both the server user's mobile and the
        // local UserMobile.
        click(a, R.id.weixin_login_iphone);
        clickInDialog(R.id.policy_yes);
        User user = waitForLogin();
        assertEquals(SecVerify.STUB_PHONE, user.mobile);
        assertEquals(SecVerify.STUB_PHONE, sp("UserMobile"));
    }

    @Test
    public void j6VisitorLogin() {
        WeiXinLungActivity a = lung();
        click(a, R.id.weixin_login_user);
        clickInDialog(R.id.policy_yes);
        User user = waitForLogin();
        // A visitor's nickname is the prefix followed by the uid, so uid 42 would give the prefix
        // plus 42.
        assertEquals("游客" + user.uid, sp("UserNickname"));
    }

    @Test
    public void j7PhoneAndSmsCodeLogin() {
        VerificationCodeLoginActivity a = Robolectric.buildActivity(VerificationCodeLoginActivity.class).setup().get();
        // 10000000 plus (int) of up to 89999998.99 stays within 10000000..99999998, so the number
        // always has 11 digits; with Math.random() at 0.5 it is 13954999999. A new number per run
        // keeps codes and send limits of earlier runs out of the way.
        String mobile = "139" + (10000000 + (int) (Math.random() * 89999999));
        ((TextView) a.findViewById(R.id.et_password_forget_phone)).setText(mobile);
        click(a, R.id.cv_password_forget_countdown);
        // Sending is asynchronous, so the test waits until the server holds a code for this number
        // and the screen has shown its toast.
        waitFor(() -> SERVER.store().smsCode(mobile, 1) != null && lastToast() != null);
        assertEquals("验证码已发送，请注意查收", lastToast());

        ((TextView) a.findViewById(R.id.et_password_forget_code)).setText(SERVER.store().smsCode(mobile, 1).code);
        // The login button only counts as enabled once both fields are filled; LoginRulesTest
        // shows it disabled on an empty screen.
        assertTrue(a.findViewById(R.id.password_login_bt).isEnabled());
        click(a, R.id.password_login_bt);
        User user = waitForLogin();
        assertEquals(mobile, user.mobile);
        // The default nickname ends with the number's last four digits: substring(7) of
        // 13954999999 is 9999.
        assertEquals("用户" + mobile.substring(7), sp("UserNickname"));
        // smsCode returns null once a successful login has used the code.
        assertNull(SERVER.store().smsCode(mobile, 1));
    }

    @Test
    public void j8ReturningUserLogsInWithWeChat() {
        // the returning user: this device's user, with the WeChat account the sign-in reports
        UmengLogin.LoginData[] wx = new UmengLogin.LoginData[1];
        // Runs the stubbed sign-in once on a bare activity only to learn the union id it reports,
        // so the user created below holds the same account the login screen will receive.
        UmengClient.login(Robolectric.buildActivity(Activity.class).setup().get(), Platform.WECHAT, (platform, data) -> wx[0] = data);
        waitFor(() -> wx[0] != null);
        User old = SERVER.store().createUser();
        old.nickname = "老用户";
        old.wxUnionid = wx[0].getUnionid();
        // Binding this test's device to the old user makes the server treat the device as already
        // owned by that account.
        SERVER.store().bindDevice(SERVER.store().device(device), old);
        SPUtils.getInstance().put("UserNickname", "老用户");

        WeiXinBingLoginActivity a = Robolectric.buildActivity(WeiXinBingLoginActivity.class).setup().get();
        assertEquals("老用户", ((TextView) a.findViewById(R.id.weixin_bing_name)).getText().toString());
        click(a, R.id.weixin_bing_login_aty);
        // The login returns the existing user rather than creating a new one.
        assertEquals(old, waitForLogin());
    }

    @Test
    public void j9CustomerServiceOpensQqGroup() {
        WeiXinLungActivity a = lung();
        // The group URL reaches the settings asynchronously after the screen starts, so the test
        // waits for it before opening the customer-service dialog.
        waitFor(() -> !sp(SPConfig.QQ_GROUP_URL).isEmpty());
        click(a, R.id.weixin_login_kf);
        clickInDialog(R.id.lianxikefu_qq);
        Intent qq = nextStarted();
        assertEquals(Intent.ACTION_VIEW, qq.getAction());
        // The view intent carries exactly the server's configured URL, and the dialog is dismissed
        // once it fires.
        assertEquals(SERVER.content().config("qq_group_url", null), qq.getDataString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Pops the next started intent and checks that its url extra ends with the page path; the url
     * itself is the failure message.
     */
    private static void assertOpened(String page) {
        String url = nextStarted().getStringExtra("url");
        assertTrue(url, url.endsWith(page));
    }

    /** Taps the link of the showing dialog that reads this label. */
    private static void clickLink(String label) {
        // FIND_VIEWS_WITH_TEXT matches views anywhere in the dialog window whose text contains the
        // label, ignoring case; exactly one match is required, so an ambiguous label fails instead
        // of tapping the wrong view.
        ArrayList<View> links = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(links, label, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, links.size());
        links.get(0).performClick();
        waitFor(() -> true);
    }

    @Test
    public void j10AgreementPagesOpenUserAgreementAndPrivacy() {
        // endsWith keeps the two apart: the privacy URL ends in /privacy, not in /lw/#/protocol,
        // so the agreement check fails if the privacy page opens instead.
        String agreement = "/lw/#/protocol";
        String privacy = "/lw/#/protocol/privacy";
        WeiXinLungActivity a = lung();
        click(a, R.id.weixin_login_yhxy);
        assertOpened(agreement);
        click(a, R.id.weixin_login_yszc);
        assertOpened(privacy);
        // weixin_login opens the policy dialog, whose two inline links open the same pages as the
        // screen's own links.
        click(a, R.id.weixin_login);
        clickLink("《用户协议》");
        assertOpened(agreement);
        clickLink("《隐私政策》");
        assertOpened(privacy);
        // The SMS screen has its own pair of links to the same two paths.
        VerificationCodeLoginActivity v = Robolectric.buildActivity(VerificationCodeLoginActivity.class).setup().get();
        click(v, R.id.verification_code_yhxy);
        assertOpened(agreement);
        click(v, R.id.verification_code_yszc);
        assertOpened(privacy);
    }

    @Test
    public void j11NineTapsInDebugBuildSwitchServer() {
        // Set before the activity is built and cleared in finally, so only this test runs as a
        // debug build.
        System.setProperty(AppConfig.DEBUG_PROPERTY, "true");
        try {
            WeiXinLungActivity a = lung();
            // A session is stored so the test can see the server switch clear it.
            SPUtils.getInstance().put("ACCESS_TOKEN", "old-session");
            // Runs the main looper's delayed work 10 s ahead before the taps start.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            // Eight taps must not open anything yet; the ninth opens the server selection dialog.
            for (int i = 0; i < 8; i++) {
                click(a, R.id.ladin_im);
            }
            assertNull(ShadowDialog.getLatestDialog());
            click(a, R.id.ladin_im);
            Dialog select = ShadowDialog.getLatestDialog();
            LinearLayout list = select.findViewById(R.id.select_list);
            ((CheckBox) list.getChildAt(1)).setChecked(true); // 测试
            clickInDialog(R.id.select_confirm);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

            // Checking the second entry stores 0 under LWSERVER in the host settings file; the
            // default of -9 tells a missing key apart from a stored 0.
            assertEquals(0, SPUtils.getInstance(AppConfig.HOST_SP_NAME).getInt(SPConfig.LWSERVER, -9));
            // Switching server drops the stored session.
            assertEquals("", sp("ACCESS_TOKEN"));
            Dialog message = ShadowDialog.getLatestDialog();
            // After confirming, a different, newer dialog is left showing in place of the
            // selection dialog.
            assertTrue(message != select && message.isShowing());
        } finally {
            System.clearProperty(AppConfig.DEBUG_PROPERTY);
        }
    }
}
