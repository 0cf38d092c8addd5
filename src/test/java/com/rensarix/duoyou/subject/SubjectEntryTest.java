/*
 * Robolectric tests of the subject entry screen LungActivty and the HomeActivity it leads to, run
 * against the shared local SERVER from AppTestCase. State passes between app and test through
 * SPManager preferences (consent flag, token, name, uid) and the static HttpHeaderUtil.map, which
 * gets a fresh utdid before each test and loses it after. readyLogin stores consent and ticks the
 * box, so login clicks reach the server. loggedIn puts a server-issued token where the app keeps
 * it. Tests click views by id, then check started intents, dialogs, toasts, stored preferences and
 * the server's users.
 */
package com.rensarix.duoyou.subject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.rensarix.duoyou.AppTestCase;
import com.rensarix.duoyou.R;
import com.rensarix.duoyou.subject.api.header.HttpHeaderUtil;
import com.rensarix.duoyou.subject.data.SPConfig;
import com.rensarix.duoyou.subject.other_utils.SPManager;
import com.rensarix.duoyou.subject.ui.HomeActivity;
import com.rensarix.duoyou.subject.ui.LungActivty;
import com.rensarix.duoyou.subject.webutils.X5Web;
import com.rensarix.duoyou.subject.webutils.X5WebAcitivty;
import com.tencent.smtt.sdk.QbSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

import localserver.User;

/** Subject side entry: LungActivty (consent, tick, WeChat/visitor login, legal pages) and its home. */
@RunWith(RobolectricTestRunner.class)
public class SubjectEntryTest extends AppTestCase {

    /**
     * The toast both login buttons show while the agreement box is unticked.
     */
    private static final String TICK_PROMPT = "请先阅读并同意用户协议和隐私政策";

    @Before
    public void ownDevice() {
        // a device of this test's own, so login/basic makes a new visitor for it
        HttpHeaderUtil.map.put("utdid", "subject-" + UUID.randomUUID());
    }

    @After
    public void deviceBack() {
        // The map is static and outlives this test class, so the per-test device id must not stay
        // in it.
        HttpHeaderUtil.map.remove("utdid");
    }

    /** LungActivty with consent given and the box ticked, as a user sees it before logging in. */
    private static LungActivty readyLogin() {
        // With consent already stored, setup shows no consent dialog, which
        // tickTogglesAgreementBox checks right after this.
        SPManager.putBoolean(SPManager.AGREE_USER_PROTOCOL, true);
        LungActivty a = Robolectric.buildActivity(LungActivty.class).setup().get();
        // One click ticks the box (tickTogglesAgreementBox finds it selected), so the login
        // buttons pass their tick check.
        a.findViewById(R.id.lung_Select).performClick();
        return a;
    }

    private static Intent waitForStart(Activity a) {
        // A one-element array lets the lambda keep the intent; getNextStartedActivity hands each
        // start out once, so the value polled must be the one returned.
        Intent[] next = new Intent[1];
        // Login answers asynchronously from the server, so the start is polled for rather than
        // read once.
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    /** A server user with a token stored as the app stores it at login. */
    private static void loggedIn() {
        User u = SERVER.store().createUser();
        // The token comes from the server for a real user, so HomeActivity's requests are
        // accepted.
        SPManager.putString(SPConfig.TOKEN, SERVER.store().issueToken(u));
    }

    @Test
    public void consentAgreeStoresItAndStartsSdks() {
        // Without stored consent, setup shows the consent dialog, whose text mentions the privacy
        // policy title.
        Robolectric.buildActivity(LungActivty.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().contains("《隐私政策》"));

        dialog.findViewById(R.id.tv_agree).performClick();

        assertFalse(dialog.isShowing());
        assertTrue(SPManager.getBoolean(SPManager.AGREE_USER_PROTOCOL));
        // Agreeing also initialises the X5 environment, not just the preference.
        assertTrue(QbSdk.getIsInitX5Environment());
    }

    @Test
    public void consentDisagreeCloses() {
        LungActivty a = Robolectric.buildActivity(LungActivty.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_disagree).performClick();

        // Disagreeing finishes the entry screen and leaves the consent flag unset.
        assertTrue(a.isFinishing());
        assertFalse(SPManager.getBoolean(SPManager.AGREE_USER_PROTOCOL));
    }

    @Test
    public void tickTogglesAgreementBox() {
        LungActivty a = readyLogin();
        assertNull(ShadowDialog.getLatestDialog());
        ImageButton box = a.findViewById(R.id.lung_Select);
        assertTrue(box.isSelected());
        // The drawable follows the selection state: selected uses lung_select_btn, and one more
        // click turns it to lung_normal_btn.
        assertEquals(R.drawable.lung_select_btn, shadowOf(box.getDrawable()).getCreatedFromResId());

        box.performClick();
        assertFalse(box.isSelected());
        assertEquals(R.drawable.lung_normal_btn, shadowOf(box.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void wechatLoginStoresUserAndOpensHome() {
        LungActivty a = readyLogin();
        a.findViewById(R.id.lung_login).performClick();

        assertEquals(HomeActivity.class.getName(), waitForStart(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
        User u = SERVER.store().userByToken(SPManager.getString(SPConfig.TOKEN));
        // The server makes a WeChat user whose unionid has this prefix; the stored name and uid
        // must be that user's.
        assertTrue(u.wxUnionid.startsWith("standin_unionid_"));
        assertEquals(u.nickname, SPManager.getString(SPConfig.NAME));
        assertEquals(String.valueOf(u.uid), SPManager.getString(SPConfig.UID));
    }

    @Test
    public void visitorLoginStoresUserAndOpensHome() {
        LungActivty a = readyLogin();
        a.findViewById(R.id.lung_visitor).performClick();

        assertEquals(HomeActivity.class.getName(), waitForStart(a).getComponent().getClassName());
        User u = SERVER.store().userByToken(SPManager.getString(SPConfig.TOKEN));
        assertTrue(u.visitor);
        // A visitor's stored name is the fixed prefix followed by the server uid, for uid 42 the
        // prefix then "42".
        assertEquals("游客" + u.uid, SPManager.getString(SPConfig.NAME));
    }

    @Test
    public void legalPagesOpenInX5Web() {
        LungActivty a = readyLogin();
        a.findViewById(R.id.lung_yhxy).performClick();
        // The legal rows start X5WebAcitivty at once, so no wait is needed here, unlike login.
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(X5WebAcitivty.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("user_protocol.html"));
        a.findViewById(R.id.lung_yszc).performClick();
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("url").endsWith("privacy.html"));

        // Building the web screen from that same intent must load its url into the X5Web's inner
        // WebView.
        X5WebAcitivty web = Robolectric.buildActivity(X5WebAcitivty.class, page).setup().get();
        X5Web view = web.findViewById(R.id.x5_browser_view);
        assertEquals(page.getStringExtra("url"), shadowOf((WebView) view.getView()).getLastLoadedUrl());
    }

    @Test
    public void homeShowsGoodsPerGameAndTiles() {
        loggedIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView skins = home.findViewById(R.id.rv_more_skin);
        // Goods come from the server asynchronously, so the test waits for a first row.
        waitFor(() -> skins.getAdapter().getItemCount() > 0);

        // One row per entry of the server's shop_goods list, and the first row is labelled with
        // the first entry's game field.
        int games = SERVER.content().list("shop_goods").size();
        assertEquals(games, skins.getAdapter().getItemCount());
        String first = SERVER.content().list("shop_goods").get(0).getAsJsonObject().get("game").getAsString();
        assertEquals(first, ((TextView) skins.getChildAt(0).findViewById(R.id.more_skin_tv)).getText().toString());
        // The activities list always has four tiles.
        assertEquals(4, ((RecyclerView) home.findViewById(R.id.rv_more_activities)).getAdapter().getItemCount());
    }

    @Test
    public void skinTileAndMoreJumpToTabs() {
        loggedIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TabLayout tabs = home.findViewById(R.id.find_tab);
        RecyclerView skins = home.findViewById(R.id.rv_more_skin);
        // Both the third skin row and a third tab must exist before position 2 is tapped.
        waitFor(() -> skins.getChildCount() > 2 && tabs.getTabCount() > 2);

        // Tapping the third skin tile (index 2) moves the pager to page 1 and selects tab 2, the
        // same index as the tile.
        skins.getChildAt(2).performClick();
        assertEquals(1, home.mViewPager.getCurrentItem());
        assertEquals(2, tabs.getSelectedTabPosition());

        // The two "more" links switch the pager to page 2 (activities) and page 1 (skins).
        home.findViewById(R.id.home_more_activities).performClick();
        assertEquals(2, home.mViewPager.getCurrentItem());
        home.findViewById(R.id.home_more_skin).performClick();
        assertEquals(1, home.mViewPager.getCurrentItem());
    }

    // ---- rules and error paths ----

    @Test
    public void loginWithoutTickShowsPrompt() {
        LungActivty a = readyLogin();
        // The second click unticks the box that readyLogin ticked.
        a.findViewById(R.id.lung_Select).performClick();
        a.findViewById(R.id.lung_login).performClick();
        assertEquals(TICK_PROMPT, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        a.findViewById(R.id.lung_visitor).performClick();
        assertEquals(TICK_PROMPT, ShadowToast.getTextOfLatestToast());

        // Idling the main looper flushes any posted work, so the checks below prove nothing
        // started and no token was stored.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("", SPManager.getString(SPConfig.TOKEN));
    }

    @Test
    public void visitorLoginWithoutServerClosesSpinner() throws Exception {
        LungActivty a = readyLogin();
        // Inside offline the server cannot be reached: the spinner shows, then must close on its
        // own when the request fails.
        offline(() -> {
            a.findViewById(R.id.lung_visitor).performClick();
            Dialog spinner = ShadowDialog.getLatestDialog();
            assertTrue(spinner.isShowing());
            waitFor(() -> !spinner.isShowing());
        });
        // After the failure the connection error toast is shown and the entry screen stays open.
        assertEquals("服务器连接异常，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void storedTokenGoesStraightHome() {
        loggedIn();
        // A stored token sends LungActivty home during setup itself, so no waiting is needed.
        LungActivty a = Robolectric.buildActivity(LungActivty.class).setup().get();
        assertEquals(HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void homeWithStaleTokenShowsServerMessage() {
        // The server does not know this token; home must show the server's message and leave the
        // goods list empty.
        SPManager.putString(SPConfig.TOKEN, "stale");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> ShadowToast.showedToast("登录已失效，请重新登录"));
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.rv_more_skin)).getAdapter().getItemCount());
    }
}
