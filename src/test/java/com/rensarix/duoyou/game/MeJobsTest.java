/*
 * Robolectric tests that drive the Me tab, the profile screen (SetActivity), the settings screen
 * (SetAppActivity) and the binding and contact screens against the test server from AppTestCase,
 * then check the server's User object, the SPUtils store and the toasts shown. Each test first
 * calls signedIn(), which creates a server user and writes its token into SPUtils; the screens
 * read that token when they open, so it must run before any activity is built. The helpers then
 * click views, wait for replies, and read results back through right(), shown(), toasted() and
 * started(). SPUtils is emptied before and after every test so that no session leaks between them.
 */
package com.rensarix.duoyou.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.duoyou.widget.layout.SettingBar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.rensarix.duoyou.AppTestCase;
import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.helper.Utlis;
import com.rensarix.duoyou.game.ui.activity.AlipalyBingActivity;
import com.rensarix.duoyou.game.ui.activity.BindingInformationActivity;
import com.rensarix.duoyou.game.ui.activity.ContactUsActivity;
import com.rensarix.duoyou.game.ui.activity.HomeActivity;
import com.rensarix.duoyou.game.ui.activity.ImproveAccountInformationActivity;
import com.rensarix.duoyou.game.ui.activity.SetActivity;
import com.rensarix.duoyou.game.ui.activity.SetAppActivity;
import com.rensarix.duoyou.game.ui.activity.WebPageActivity;
import com.rensarix.duoyou.game.ui.activity.WeiXinBingActivity;
import com.rensarix.duoyou.game.ui.activity.WeiXinLungActivity;
import com.rensarix.duoyou.subject.api.header.HttpHeaderUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import localserver.User;

/** The Me tab's jobs J28-J35 and J37-J45, each from its screen to the server's state. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest extends AppTestCase {

    /**
     * Unseeded, so each run draws different mobile numbers; only newMobile uses it.
     */
    private static final Random RANDOM = new Random();

    /** SPUtils keeps its values in a static cache across Robolectric tests: start and end empty. */
    @Before
    @After
    public void clearPrefs() {
        SPUtils.getInstance().clear();
    }

    /** A new server user whose session the app holds, as after a login. */
    static User signedIn() {
        // The user exists only in the server's store until its token is written below.
        User user = SERVER.store().createUser();
        user.nickname = "用户" + user.uid;
        // The token comes from the same store that the test later inspects, so the app's requests
        // authenticate as this user.
        SPUtils.getInstance().put("ACCESS_TOKEN", SERVER.store().issueToken(user));
        SPUtils.getInstance().put("UserUid", String.valueOf(user.uid));
        SPUtils.getInstance().put("my_invite", user.inviteCode);
        SPUtils.getInstance().put("FIRST_ENTRY", "0");
        return user;
    }

    static String newMobile() {
        // Always 11 digits: "139" plus nextInt padded to eight places, e.g. 42 gives
        // "13900000042"; two tests may draw the same number, though it is unlikely.
        return "139" + String.format("%08d", RANDOM.nextInt(100_000_000));
    }

    /** Whether a toast with the text was shown (other screens' late replies may toast too). */
    static boolean toasted(String text) {
        // Runs posted main-thread work first, so a toast queued by a reply that has just arrived
        // is counted.
        ShadowLooper.idleMainLooper();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // Compares the text rendered in the toast's view, not a stored message, so the text
            // must match in full.
            if (shown(toast.getView()).equals(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Concatenates the text of visible TextViews depth-first; a null or non-VISIBLE view yields
     * "", which drops its whole subtree. For example, a layout holding an ImageView and a TextView
     * reading "x" gives "x", because the ImageView is neither a TextView nor a ViewGroup.
     */
    static String shown(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(shown(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    static String right(Activity activity, int settingBarId) {
        // Throws ClassCastException if the id is not a SettingBar; only the bar's right-hand text
        // is read.
        return ((SettingBar) activity.findViewById(settingBarId)).getRightView().getText().toString();
    }

    static Intent started(Activity from) {
        // getNextStartedActivity removes the intent it returns, so successive calls see successive
        // starts, in order.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        return next;
    }

    static String startedClass(Activity from) {
        // getComponent is null for implicit intents, so the tests use started() rather than this
        // for the ACTION_VIEW starts.
        return started(from).getComponent().getClassName();
    }

    /** HomeActivity on the Me tab, once the summary has arrived. */
    static HomeActivity meTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.bottom_home_navigation)).setSelectedItemId(R.id.home_me);
        TextView name = home.findViewById(R.id.home_me_name);
        // A filled name shows that the summary reply has been applied to the tab.
        waitFor(() -> name != null && name.getText().length() > 0);
        settle(); // the home tab's own replies too
        return home;
    }

    static SetActivity setActivity() {
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        // A non-empty nickname bar shows that the profile has loaded, so later edits do not race
        // with that first reply.
        waitFor(() -> right(set, R.id.sb_setting2).length() > 0);
        return set;
    }

    static void editDialog(String text) {
        // Takes the newest dialog, so it must be called right after the click that opens the edit
        // box.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_et)).setText(text);
        dialog.findViewById(R.id.edit_wancheng).performClick();
    }

    // ---- J28-J35, J37: the Me tab and the profile ----

    @Test
    public void j28MeTabShowsSummaryAndStoresFlags() {
        User user = signedIn();
        // Set on the server object before the tab opens, so the summary reply carries the WeChat
        // binding.
        user.wxUnionid = "wx-" + user.uid;
        user.wxNickname = "微信昵称";
        HomeActivity home = meTab();

        assertEquals(user.nickname, ((TextView) home.findViewById(R.id.home_me_name)).getText().toString());
        assertEquals("来玩ID：" + user.inviteCode, ((TextView) home.findViewById(R.id.home_me_id)).getText().toString());
        // These keys end in a space, so a lookup has to use exactly the same string.
        assertEquals("1", SPUtils.getInstance().getString("BIND_WX "));
        assertEquals("微信昵称", SPUtils.getInstance().getString("wechetname "));
        assertEquals("0", SPUtils.getInstance().getString("BIND_ZFB "));
        // Visible because this user has no inviter yet; j35 checks that binding one hides it.
        assertEquals(View.VISIBLE, home.findViewById(R.id.yqm_tc).getVisibility());

        // signed in again as someone else: the tab, shown again, asks with the token held now
        User next = signedIn();
        BottomNavigationView tabs = home.findViewById(R.id.bottom_home_navigation);
        // Switching to another tab and back makes the Me tab ask the server again, now with the
        // second user's token.
        tabs.setSelectedItemId(R.id.menu_home);
        tabs.setSelectedItemId(R.id.home_me);
        waitFor(() -> text(home, R.id.home_me_name).equals(next.nickname));
    }

    @Test
    public void j29AvatarIsUploadedAndSaved() throws Exception {
        User user = signedIn();
        SetActivity set = setActivity();
        // The avatar bar launches the picture picker, whose intent is read and answered below.
        set.findViewById(R.id.sb_setting1).performClick();
        Intent gallery = started(set);
        // A non-null result means some activity in the manifest can handle the picker intent.
        assertNotNull(set.getPackageManager().resolveActivity(gallery, 0)); // the picker is declared
        pick(set, gallery);
        waitFor(() -> user.headerpic.length() > 0);

        // The saved avatar is a download URL on the test server, not the local file path.
        assertTrue(user.headerpic, user.headerpic.startsWith(SERVER.url() + "upload/file?name="));
        // indexOf returns the start of "name=", and adding 5 skips those five characters; for
        // "...upload/file?name=a.png" this gives "a.png".
        String name = user.headerpic.substring(user.headerpic.indexOf("name=") + 5);
        try (InputStream served = new URL(user.headerpic).openStream()) {
            // The bytes served back must equal those the store kept, which proves the upload
            // reached the server intact.
            assertArrayEquals(SERVER.store().file(name), okio.Okio.buffer(okio.Okio.source(served)).readByteArray());
        }
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The picker hands back a small picture, as after the user chose and cropped it. */
    private static void pick(SetActivity set, Intent gallery) throws Exception {
        // Seven bytes that begin like a PNG header; the test only needs bytes to send, not a real
        // picture.
        File picture = new File(set.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        // The cropped path equals the original, so the screen finds the file whichever path it
        // reads.
        media.setCutPath(picture.getPath());
        // Delivers RESULT_OK to the activity as the reply to that exact gallery intent.
        shadowOf(set).receiveResult(gallery, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
    }

    @Test
    public void avatarNotSavedClosesTheWaitDialogAndSaysWhy() throws Exception {
        SPUtils.getInstance().put("ACCESS_TOKEN", "expired"); // the screen keeps the session it opened with
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        // The load with the expired token fails first, before any picture is chosen.
        waitFor(() -> toasted("登录已失效，请重新登录"));
        // Clears the toasts shown so far, so the check below sees only the upload's own message.
        ShadowToast.reset();
        // Signing in now does not help this screen, since it still holds the expired token.
        User user = signedIn();
        set.findViewById(R.id.sb_setting1).performClick();
        pick(set, started(set));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(toasted("登录已失效，请重新登录"));

        set = setActivity();
        Thread.sleep(800); // the picker opens again only 0.8 s after it last opened
        set.findViewById(R.id.sb_setting1).performClick();
        pick(set, started(set)); // the picture is on its way when the connection drops
        // The connection is cut while the wait dialog is up, so the failure path has to close it.
        offline(() -> waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertTrue(toasted("服务器连接异常，请稍后再试"));
        // Neither attempt changed the server, so the avatar stays empty.
        assertEquals("", user.headerpic);
    }

    @Test
    public void j30NicknameIsSavedAndSurvivesReopening() {
        User user = signedIn();
        SetActivity set = setActivity();
        set.findViewById(R.id.sb_setting2).performClick();
        editDialog("新的昵称");
        waitFor(() -> right(set, R.id.sb_setting2).equals("新的昵称"));
        // The server's user is updated as well as the bar on screen.
        assertEquals("新的昵称", user.nickname);

        set.finish();
        // A fresh SetActivity shows the new name, so the value comes from the server, not from the
        // closed screen.
        assertEquals("新的昵称", right(setActivity(), R.id.sb_setting2));
        assertEquals("新的昵称", ((TextView) meTab().findViewById(R.id.home_me_name)).getText().toString());
    }

    @Test
    public void j31GenderIsSaved() {
        User user = signedIn();
        SetActivity set = setActivity();
        // A new user shows "男"; j34 shows that gender 1 maps to "女".
        assertEquals("男", right(set, R.id.sb_setting3));
        set.findViewById(R.id.sb_setting3).performClick();
        ViewGroup rows = ShadowDialog.getLatestDialog().findViewById(R.id.menu_list);
        // The second row of the menu list chooses "女", which the server stores as gender 1.
        rows.getChildAt(1).performClick();
        waitFor(() -> right(set, R.id.sb_setting3).equals("女"));
        assertEquals(1, user.gender);
    }

    @Test
    public void j32BirthdayIsSavedAndAgeShown() {
        User user = signedIn();
        SetActivity set = setActivity();
        set.findViewById(R.id.sb_setting4).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(1990, 4, 1);
        dialog.findViewById(R.id.date_confirm).performClick();
        // The bar shows Utlis.getYear() minus the birth year, with no adjustment for the month; if
        // getYear gave 2030, it would read "40".
        String age = String.valueOf(Utlis.getYear() - 1990);
        waitFor(() -> right(set, R.id.sb_setting4).equals(age));
        assertEquals("19900501", user.birthday);
    }

    @Test
    public void j33AddressIsSaved() {
        User user = signedIn();
        SetActivity set = setActivity();
        set.findViewById(R.id.sb_setting5).performClick();
        editDialog("浙江杭州");
        waitFor(() -> right(set, R.id.sb_setting5).equals("浙江杭州"));
        assertEquals("浙江杭州", user.address);
    }

    @Test
    public void j34ProfileShowsServerValues() {
        User user = signedIn();
        // Values set on the server before any screen opens, so they can only come from the
        // server's reply.
        user.gender = 1;
        user.birthday = "20000101";
        user.address = "北京";
        HomeActivity home = meTab();
        home.findViewById(R.id.me_head).performClick();
        assertEquals(SetActivity.class.getName(), startedClass(home));

        SetActivity set = setActivity();
        assertEquals(user.nickname, right(set, R.id.sb_setting2));
        assertEquals("女", right(set, R.id.sb_setting3));
        // Birthday "20000101" gives Utlis.getYear() minus 2000.
        assertEquals(String.valueOf(Utlis.getYear() - 2000), right(set, R.id.sb_setting4));
        assertEquals("北京", right(set, R.id.sb_setting5));
    }

    @Test
    public void j35InvitationCodeBindsInviter() {
        // Created directly in the store, so its token is never written; the signed-in user is the
        // second one.
        User inviter = SERVER.store().createUser();
        User user = signedIn();
        HomeActivity home = meTab();
        home.findViewById(R.id.me_invitation_code).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.invitation_code_et)).setText(inviter.inviteCode);
        dialog.findViewById(R.id.invitation_code_tj).performClick();
        // The dialog closes only once the server has accepted the code.
        waitFor(() -> !dialog.isShowing());

        assertEquals(inviter.uid, user.inviterUid);
        assertEquals(View.GONE, home.findViewById(R.id.yqm_tc).getVisibility());
        assertTrue(toasted("绑定成功"));
    }

    @Test
    public void j37MemberTutorialFeedbackAndServiceOpen() {
        signedIn();
        HomeActivity home = meTab();
        home.findViewById(R.id.mw_tail_rl0).performClick();
        // Each click is matched with its own started() call, in the same order as the clicks.
        assertTrue(started(home).getStringExtra("url").endsWith("/lw/#/vip"));
        home.findViewById(R.id.mw_tail_rl1).performClick();
        assertTrue(started(home).getStringExtra("url").endsWith("/lw/#/my/tutorial"));
        home.findViewById(R.id.mw_tail_rl4).performClick();
        Intent feedback = started(home);
        assertEquals(WebPageActivity.class.getName(), feedback.getComponent().getClassName());
        assertTrue(feedback.getStringExtra("url").endsWith("/lw/#/my/suggest"));

        home.findViewById(R.id.mw_tail_rl2).performClick();
        Intent qq = started(home);
        assertEquals(Intent.ACTION_VIEW, qq.getAction());
        // The QQ row opens an implicit view intent whose data is the server's configured group
        // URL.
        assertEquals(SERVER.content().config("qq_group_url", ""), qq.getDataString());
    }

    // ---- J38-J44: the settings screen ----

    @Test
    public void j38SettingsOpenFromMeTabAndLoadGroup() {
        signedIn();
        HomeActivity home = meTab();
        home.findViewById(R.id.mw_tail_rl5).performClick();
        assertEquals(SetAppActivity.class.getName(), startedClass(home));

        // Robolectric does not launch the started intent, so the screen is built directly.
        Robolectric.buildActivity(SetAppActivity.class).setup();
        waitFor(() -> !SPUtils.getInstance().getString("qq_group_hao ").isEmpty());
        // The settings screen stores the group number fetched from the server under this key,
        // which also ends in a space.
        assertEquals(SERVER.content().config("qq_group", ""), SPUtils.getInstance().getString("qq_group_hao "));
    }

    @Test
    public void j39BindPhoneWithSmsCode() {
        User user = signedIn();
        SetAppActivity settings = Robolectric.buildActivity(SetAppActivity.class).setup().get();
        // With no mobile stored, the phone bar asks the user to complete the account.
        assertEquals("请完善账号信息", right(settings, R.id.set_sjbd));
        settings.findViewById(R.id.set_sjbd).performClick();
        assertEquals(BindingInformationActivity.class.getName(), startedClass(settings));

        BindingInformationActivity bind = Robolectric.buildActivity(BindingInformationActivity.class).setup().get();
        String mobile = newMobile();
        ((EditText) bind.findViewById(R.id.binding_information_phone)).setText(mobile);
        bind.findViewById(R.id.binding_information_countdown).performClick();
        waitFor(() -> toasted("验证码已发送，请注意查收"));
        ((EditText) bind.findViewById(R.id.binding_information_code)).setText(SERVER.store().smsCode(mobile, 5).code);
        bind.findViewById(R.id.binding_information_bt).performClick();
        // The screen closes itself once the binding succeeds.
        waitFor(bind::isFinishing);

        assertEquals(mobile, user.mobile);
        assertEquals(mobile, SPUtils.getInstance().getString("UserMobile"));
        assertTrue(toasted("绑定成功"));
    }

    @Test
    public void j40BindWeChatFlipsFlag() {
        User user = signedIn();
        SetAppActivity settings = Robolectric.buildActivity(SetAppActivity.class).setup().get();
        settings.findViewById(R.id.set_wxbd).performClick();
        // The first click binds through the test server; once the flag reads "1", the second click
        // opens the WeChat details screen instead.
        waitFor(() -> SPUtils.getInstance().getString("BIND_WX ").equals("1"));

        assertFalse(user.wxUnionid.isEmpty());
        assertEquals(user.wxNickname, SPUtils.getInstance().getString("wechetname "));
        settings.findViewById(R.id.set_wxbd).performClick();
        assertEquals(WeiXinBingActivity.class.getName(), startedClass(settings));
    }

    @Test
    public void j41BindAlipayFlipsFlag() {
        User user = signedIn();
        SetAppActivity settings = Robolectric.buildActivity(SetAppActivity.class).setup().get();
        settings.findViewById(R.id.set_zfb).performClick();
        waitFor(() -> SPUtils.getInstance().getString("BIND_ZFB ").equals("1"));

        // After binding, the Alipay bar shows the nickname the server gave.
        assertEquals(user.alipayNick, right(settings, R.id.set_zfb));
        assertTrue(user.alipayNick.startsWith("支付宝用户"));
        settings.findViewById(R.id.set_zfb).performClick();
        assertEquals(AlipalyBingActivity.class.getName(), startedClass(settings));
    }

    @Test
    public void j42ClearCacheEmptiesCacheFolder() throws Exception {
        signedIn();
        SetAppActivity settings = Robolectric.buildActivity(SetAppActivity.class).setup().get();
        File junk = new File(settings.getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            // Writes 4096 zero bytes into the cache folder for the clear to remove.
            out.write(new byte[4096]);
        }
        settings.findViewById(R.id.set_qlhc).performClick();
        // The toast comes at once, but the file may be deleted later, so the deletion is awaited.
        assertTrue(toasted("清理成功"));
        waitFor(() -> !junk.exists());
    }

    @Test
    public void j43ContactUsShowsGroupAndOpensService() {
        signedIn();
        SetAppActivity settings = Robolectric.buildActivity(SetAppActivity.class).setup().get();
        waitFor(() -> !SPUtils.getInstance().getString("qq_group_hao ").isEmpty());
        settings.findViewById(R.id.set_lxwm).performClick();
        assertEquals(ContactUsActivity.class.getName(), startedClass(settings));

        // Written before the contact screen is built, since it reads the number when it opens.
        SPUtils.getInstance().put("QQ", "100200301");
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        assertEquals(SERVER.content().config("qq_group", ""), right(contact, R.id.contact_gffs));
        contact.findViewById(R.id.contact_qqkf).performClick();
        // The customer-service link ends with the QQ number taken from SPUtils.
        assertTrue(started(contact).getDataString().endsWith("uin=100200301"));
    }

    @Test
    public void j44LogOutClearsSessionAndOpensLogin() {
        signedIn();
        SetAppActivity settings = Robolectric.buildActivity(SetAppActivity.class).setup().get();
        settings.findViewById(R.id.set_tcdl).performClick();
        // Confirms in the log-out dialog; the delayed steps run during the 300 ms idle below.
        ShadowDialog.getLatestDialog().findViewById(R.id.log_out_tc).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);

        assertEquals("", SPUtils.getInstance().getString("ACCESS_TOKEN"));
        // The login screen is started from the application context, so its shadow records the
        // intent.
        Intent login = shadowOf(settings.getApplication()).getNextStartedActivity();
        assertEquals(WeiXinLungActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(settings.isFinishing());

        // a new (visitor) login from there works
        HttpHeaderUtil.map.put("utdid", "me-" + UUID.randomUUID());
        try {
            WeiXinLungActivity lung = Robolectric.buildActivity(WeiXinLungActivity.class, login).setup().get();
            lung.findViewById(R.id.weixin_login_user).performClick();
            // The visitor login goes ahead only after the policy dialog is accepted.
            ShadowDialog.getLatestDialog().findViewById(R.id.policy_yes).performClick();
            waitFor(() -> shadowOf(lung).peekNextStartedActivity() != null);
            assertEquals(HomeActivity.class.getName(), startedClass(lung));
            // The token now stored must belong to a user that exists in the server's store.
            assertNotNull(SERVER.store().userByToken(SPUtils.getInstance().getString("ACCESS_TOKEN")));
        } finally {
            HttpHeaderUtil.clear();
        }
    }

    @Test
    public void j45DoubleBackLeavesHome() {
        signedIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The first back press only shows the exit hint and keeps the screen open.
        home.onBackPressed();
        assertTrue(toasted(home.getString(R.string.home_exit_hint)));
        assertFalse(home.isFinishing());
        home.onBackPressed();
        // The second press, made right after the first, finishes the screen, which the 300 ms idle
        // lets happen.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(home.isFinishing());
    }

    // ---- rules and errors ----

    @Test
    public void emptyNicknameIsRefusedWithMessage() {
        User user = signedIn();
        SetActivity set = setActivity();
        set.findViewById(R.id.sb_setting2).performClick();
        // An empty nickname is refused on the client with a toast, and the bar keeps the old name.
        editDialog("");
        waitFor(() -> toasted("昵称不能为空"));
        assertEquals(user.nickname, right(set, R.id.sb_setting2));
    }

    @Test
    public void emptyPhoneAndWrongSmsCodeGetMessages() {
        User user = signedIn();
        BindingInformationActivity bind = Robolectric.buildActivity(BindingInformationActivity.class).setup().get();
        // The bind button starts disabled while the fields are empty.
        assertFalse(bind.findViewById(R.id.binding_information_bt).isEnabled());
        bind.findViewById(R.id.binding_information_countdown).performClick();
        // With no phone entered, asking for a code only shows a toast.
        assertTrue(toasted("请填入正确的手机号"));

        String mobile = newMobile();
        ((EditText) bind.findViewById(R.id.binding_information_phone)).setText(mobile);
        bind.findViewById(R.id.binding_information_countdown).performClick();
        waitFor(() -> SERVER.store().smsCode(mobile, 5) != null);
        // Picks a code that surely differs from the real one: "1111" when the real code is "0000",
        // otherwise "0000".
        String wrong = SERVER.store().smsCode(mobile, 5).code.equals("0000") ? "1111" : "0000";
        ((EditText) bind.findViewById(R.id.binding_information_code)).setText(wrong);
        bind.findViewById(R.id.binding_information_bt).performClick();
        waitFor(() -> toasted("验证码错误或已过期"));
        assertFalse(bind.isFinishing());
        // A refused code leaves the server's mobile unset and the screen open.
        assertEquals("", user.mobile);
    }

    @Test
    public void changeNumberMasksOldAndBindsNew() {
        User user = signedIn();
        user.mobile = newMobile();
        SPUtils.getInstance().put("UserMobile", user.mobile);
        SetAppActivity settings = Robolectric.buildActivity(SetAppActivity.class).setup().get();
        settings.findViewById(R.id.set_sjbd).performClick();
        // A user who already has a mobile is sent to the change-number screen instead of the bind
        // screen.
        assertEquals(ImproveAccountInformationActivity.class.getName(), startedClass(settings));

        ImproveAccountInformationActivity change = Robolectric.buildActivity(ImproveAccountInformationActivity.class).setup().get();
        TextView old = change.findViewById(R.id.improve_account_information_phone);
        // The old number is shown masked: first three digits, four stars, then the digits from
        // index 7; "13912345678" shows "139****5678".
        assertTrue(old.getText().toString().contains(user.mobile.substring(0, 3) + "****" + user.mobile.substring(7)));
        String mobile = newMobile();
        ((EditText) change.findViewById(R.id.improve_account_information_phone_et)).setText(mobile);
        change.findViewById(R.id.improve_account_information_countdown).performClick();
        waitFor(() -> SERVER.store().smsCode(mobile, 4) != null);
        ((EditText) change.findViewById(R.id.improve_account_information_code)).setText(SERVER.store().smsCode(mobile, 4).code);
        change.findViewById(R.id.improve_account_information_bt).performClick();
        waitFor(change::isFinishing);
        assertEquals(mobile, user.mobile);
    }

    @Test
    public void inviteCodeRules() {
        User user = signedIn();
        HomeActivity home = meTab();
        home.findViewById(R.id.me_invitation_code).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText code = dialog.findViewById(R.id.invitation_code_et);
        // The user's own code is refused with a toast.
        code.setText(user.inviteCode);
        dialog.findViewById(R.id.invitation_code_tj).performClick();
        waitFor(() -> toasted("不能填写自己的邀请码"));
        // An empty code gets a different toast, and the dialog stays open after both refusals.
        code.setText("");
        dialog.findViewById(R.id.invitation_code_tj).performClick();
        waitFor(() -> toasted("请输入邀请码"));
        assertTrue(dialog.isShowing());
        // Neither attempt reached the server, so the user still has no inviter.
        assertEquals(0, user.inviterUid);
    }
}
