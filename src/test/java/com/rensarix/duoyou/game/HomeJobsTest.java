/*
 * Runs the Home tab's user jobs end to end under Robolectric against the shared local server. Each
 * test creates a server user and stores its token and ids in SPUtils as a login would, then builds
 * HomeActivity or another screen. It drives taps, dialogs, refreshes, clock shifts and lifecycle
 * changes, and asserts on views, started intents and the server's User record. clean resets
 * SPUtils, sticky EventBus events, the ad SDK switches and the server clock before and after every
 * test, because these outlive a single test. Helpers lay lists out before reading items, find the
 * shown dialog of a given screen, and post API requests directly.
 */
package com.rensarix.duoyou.game;

import static com.rensarix.duoyou.game.MeJobsTest.started;
import static com.rensarix.duoyou.game.MeJobsTest.startedClass;
import static com.rensarix.duoyou.game.MeJobsTest.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.duoyou.task.openapi.DyAdApi;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.rensarix.duoyou.AppTestCase;
import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.bean.httpApi.AdvertBackApi;
import com.rensarix.duoyou.game.bean.httpApi.GoSignApi;
import com.rensarix.duoyou.game.helper.SignUtilVideo;
import com.rensarix.duoyou.game.helper.download.PathUtils;
import com.rensarix.duoyou.game.helper.otherSdk.TTAdHelper;
import com.rensarix.duoyou.game.helper.otherSdk.TopOnVideoPlay;
import com.rensarix.duoyou.game.helper.otherSdk.VideoPlayUtils;
import com.rensarix.duoyou.game.ui.activity.HomeActivity;
import com.rensarix.duoyou.game.ui.activity.NewRemActivity;
import com.rensarix.duoyou.game.ui.activity.SetAppActivity;
import com.rensarix.duoyou.game.ui.activity.SignInActivity;
import com.rensarix.duoyou.subject.other_utils.utils.JSONUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.time.Clock;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import localserver.FilesApi;
import localserver.User;

/** The Home tab's jobs J12-J23, each from its screen to the server's state. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends AppTestCase {

    /** SPUtils and EventBus keep their state across Robolectric tests: start and end clean. */
    @Before
    @After
    public void clean() {
        SPUtils.getInstance().clear();
        EventBus.getDefault().removeAllStickyEvents();
        // The DyAdApi singleton records the last game opened; j13 and j14 read those records right
        // after their taps.
        DyAdApi.getDyAdApi().reset();
        // Default: the ad SDK verifies rewards itself. rewardedVideosReachTheServerOnce turns this
        // off for part of its run.
        TTRewardVideoAd.verifies = true;
        // Default: banner requests come back empty. expressBannerAdsAreEachShownOnce turns filling
        // on.
        TTAdNative.fillsBanners = false;
        // null returns the server to its own clock after tests that shift it by days or decades.
        SERVER.store().setClock(null);
    }

    /** A new server user whose session the app holds, as after a login, at this guide step. */
    private static User signedIn(String step) {
        // Every test gets a fresh user, so amounts and steps asserted later start from the store's
        // defaults.
        User user = SERVER.store().createUser();
        user.nickname = "新用户" + user.uid;
        user.step = step;
        // The issued token is what the app sends with its requests. UserUid and FIRST_ENTRY mirror
        // the same user and guide step, so the app and server start in agreement.
        SPUtils.getInstance().put("ACCESS_TOKEN", SERVER.store().issueToken(user));
        SPUtils.getInstance().put("UserUid", String.valueOf(user.uid));
        SPUtils.getInstance().put("FIRST_ENTRY", step);
        // Copied from the server's content config, with an empty default, as the app would have
        // stored it.
        SPUtils.getInstance().put("less_red_bag", SERVER.content().config("less_red_bag", ""));
        return user;
    }

    /** HomeActivity on the Home tab, once its replies have arrived. */
    private static ActivityController<HomeActivity> home() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        settle();
        return home;
    }

    private static NewRemActivity bags() {
        NewRemActivity bags = Robolectric.buildActivity(NewRemActivity.class).setup().get();
        settle();
        return bags;
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** The item at position of a list, laid out first. */
    private static View item(RecyclerView list, int position) {
        // Waits until the adapter's data covers the position, then measures at 1080 wide by at
        // most 2000 high and lays out. Without the layout, findViewHolderForAdapterPosition has no
        // holder. A row placed beyond that height also yields null and then a
        // NullPointerException.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the Home shortcut with this title. */
    private static void shortcut(Activity home, String title) {
        RecyclerView list = home.findViewById(R.id.fragment_home_rv1);
        // Position 0 is fetched first only to wait until the list has data before its count is
        // read.
        item(list, 0);
        // Each item(list, i) lays the list out again. The first row whose rv1_tv2 text equals the
        // title is tapped.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View v = item(list, i);
            if (((TextView) v.findViewById(R.id.rv1_tv2)).getText().toString().equals(title)) {
                v.performClick();
                return;
            }
        }
        // No row matched, which fails the calling test with the missing title.
        throw new AssertionError("no shortcut " + title);
    }

    /** The shown dialog of this screen that holds the view id, once there is one. */
    private static Dialog dialog(Activity owner, int id) {
        Dialog[] found = new Dialog[1];
        // The assignment inside the condition keeps the dialog that satisfied it, so the search is
        // not run a second time.
        waitFor(() -> (found[0] = shownDialog(owner, id)) != null);
        return found[0];
    }

    private static Dialog shownDialog(Activity owner, int id) {
        // Copied so it can be walked from the end, newest first; when an older matching dialog is
        // still open, the newest one is returned.
        List<Dialog> dialogs = new ArrayList<Dialog>(ShadowDialog.getShownDialogs());
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog d = dialogs.get(i);
            Context c = d.getContext();
            // A dialog's context is often a ContextThemeWrapper around the activity, so wrappers
            // are peeled until an Activity or an unwrapped context is reached.
            while (c instanceof ContextWrapper && !(c instanceof Activity)) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            // The identity check against owner keeps dialogs of another screen from matching, such
            // as the earlier NewRemActivity in j18.
            if (c == owner && d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        return null;
    }

    /**
     * Sends the request through EasyHttp bound to the screen and waits until a reply arrives. A
     * failure returns the exception's toString instead of a body, so callers inspect the text
     * either way.
     */
    private static String post(FragmentActivity screen, IRequestApi api) {
        String[] reply = new String[1];
        EasyHttp.post(screen).api(api).request(new OnHttpListener<String>() {
            @Override
            public void onSucceed(String result) {
                reply[0] = result;
            }

            @Override
            public void onFail(Exception e) {
                reply[0] = e.toString();
            }
        });
        waitFor(() -> reply[0] != null);
        return reply[0];
    }

    private static String url(Activity from) {
        return started(from).getStringExtra("url");
    }

    // ---- J12-J23 ----

    @Test
    public void j12DashboardShowsServerFiguresOnResumeAndRefresh() {
        // Step "6" is the step j19's guide ends on, so no guide dialog opens on Home.
        User user = signedIn("6");
        ActivityController<HomeActivity> controller = home();
        HomeActivity home = controller.get();
        // A fresh user's balance reads 0.00.
        assertEquals("0.00", text(home, R.id.home_head_tv1));
        assertEquals("星河消消乐", ((TextView) item(home.findViewById(R.id.fragment_home_rv3), 0)
                .findViewById(R.id.tv1)).getText().toString());

        // Amounts are kept in hundredths: a reward of 120 shows as "1.20", and 80 more makes
        // "2.00" below.
        SERVER.store().addReward(user, "102", "果园大亨", 120);
        ((SmartRefreshLayout) home.findViewById(R.id.home_refresh)).autoRefresh();
        // Advances the looper a second so the refresh layout's delayed start runs before the test
        // waits for the reply.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitFor(() -> text(home, R.id.home_head_tv1).equals("1.20"));
        settle(); // the summary and the lists come in two replies
        assertEquals("1.20", text(home, R.id.today_zhuan));
        assertTrue(toasted("刷新成功"));
        waitFor(() -> home.findViewById(R.id.fragment_home_rv2).getVisibility() == View.VISIBLE);

        SERVER.store().addReward(user, "102", "果园大亨", 80);
        // Pause and resume make the screen fetch the figures again without a pull.
        controller.pause().resume();
        waitFor(() -> text(home, R.id.home_head_tv1).equals("2.00"));
    }

    @Test
    public void j13GamePagesOpenWithTheUserAndGameId() {
        User user = signedIn("6");
        HomeActivity home = home().get();
        DyAdApi sdk = DyAdApi.getDyAdApi();

        // The first quick-game row opens game 101 with isFast "1"; the row in rv5 below opens 102
        // with no extras at all.
        item(home.findViewById(R.id.fragment_home_rv3), 0).performClick();
        assertEquals(String.valueOf(user.uid), sdk.getLastUserId());
        assertEquals("101", sdk.getLastAdvertId());
        assertEquals("1", sdk.getLastExtras().get("isFast"));

        item(home.findViewById(R.id.fragment_home_rv5), 0).performClick();
        assertEquals("102", sdk.getLastAdvertId());
        assertTrue(sdk.getLastExtras().isEmpty());
    }

    @Test
    public void j14QuickEarnOffersAnotherGameOnEachRefreshAndOpensIt() {
        User user = signedIn("6");
        HomeActivity home = home().get();
        shortcut(home, "赚一下");
        Dialog earn = dialog(home, R.id.make_profit_name);
        waitFor(() -> text(earn, R.id.make_profit_name).equals("星河消消乐"));
        assertEquals("+3.00元", text(earn, R.id.make_profit_one_proic));

        // Each tap on make_profit_hyh asks the server for another game. After two offers,
        // user.home.earnOffers reads 2 and the dialog names the second game.
        earn.findViewById(R.id.make_profit_hyh).performClick();
        waitFor(() -> text(earn, R.id.make_profit_name).equals("果园大亨"));
        assertEquals(2, user.home.earnOffers);
        // One second of looper time lets the delayed showing of make_coment_grl run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, earn.findViewById(R.id.make_coment_grl).getVisibility());

        earn.findViewById(R.id.make_profit_ljzq).performClick();
        assertEquals(String.valueOf(user.uid), DyAdApi.getDyAdApi().getLastUserId());
        assertEquals("102", DyAdApi.getDyAdApi().getLastAdvertId());
    }

    @Test
    public void j15WithdrawOpensPayPageFromHeaderAndFromMeOnlyWhenAllowed() {
        User user = signedIn("6");
        // With withdrawals blocked, the header button still opens the pay page, while the Me tab's
        // button shows the blocked dialog instead.
        user.home.withdrawBlocked = true;
        ActivityController<HomeActivity> controller = home();
        HomeActivity home = controller.get();
        home.findViewById(R.id.home_head_tx).performClick();
        assertTrue(url(home).endsWith("/lw/#/pay"));

        ((BottomNavigationView) home.findViewById(R.id.bottom_home_navigation)).setSelectedItemId(R.id.home_me);
        // mestatus "0" marks that the Me tab has loaded the blocked state. After the flag is
        // cleared and the screen resumed, it becomes "1".
        waitFor(() -> "0".equals(SPUtils.getInstance().getString("mestatus")));
        home.findViewById(R.id.me_head_tixian).performClick();
        Dialog blocked = dialog(home, R.id.withdrawal_prohibited_lxkf);
        blocked.findViewById(R.id.withdrawal_prohibited_lxkf).performClick();
        // The contact button opens a URI ending in uin= followed by the server's qq config value.
        assertTrue(started(home).getDataString().endsWith("uin=" + SERVER.content().config("qq", "")));
        // Both zdl and close dismiss the dialog; a further tap on the button opens a new one.
        blocked.findViewById(R.id.withdrawal_prohibited_zdl).performClick();
        assertFalse(blocked.isShowing());
        home.findViewById(R.id.me_head_tixian).performClick();
        Dialog again = dialog(home, R.id.withdrawal_prohibited_close);
        again.findViewById(R.id.withdrawal_prohibited_close).performClick();
        assertFalse(again.isShowing());

        user.home.withdrawBlocked = false;
        // Resume reloads the status, so the cleared flag takes effect without a new activity.
        controller.pause().resume();
        waitFor(() -> "1".equals(SPUtils.getInstance().getString("mestatus")));
        home.findViewById(R.id.me_head_tixian).performClick();
        assertTrue(url(home).endsWith("/lw/#/pay"));
    }

    @Test
    public void j16AccountDetailsPagesOpen() {
        signedIn("6");
        HomeActivity home = home().get();
        // The three detail links open the same page and differ only in their type query: none, 2
        // or 1.
        home.findViewById(R.id.home_head_return).performClick();
        assertTrue(url(home).endsWith("/lw/#/pay/detail"));
        home.findViewById(R.id.today_zhuan).performClick();
        assertTrue(url(home).endsWith("/lw/#/pay/detail?type=2"));
        ((BottomNavigationView) home.findViewById(R.id.bottom_home_navigation)).setSelectedItemId(R.id.home_me);
        home.findViewById(R.id.me_withdrawal_details).performClick();
        assertTrue(url(home).endsWith("/lw/#/pay/detail?type=1"));
    }

    @Test
    public void j17RedPaperAndCouponPagesOpen() {
        signedIn("6");
        HomeActivity home = home().get();
        shortcut(home, "我的红包");
        assertTrue(url(home).endsWith("/lw/#/redPaper"));
        shortcut(home, "我的卡券");
        assertTrue(url(home).endsWith("/lw/#/coupon"));
    }

    @Test
    public void j18ReadyRedBagOpensOnceAndTheBalanceShowsIt() {
        User user = signedIn("6");
        ActivityController<HomeActivity> controller = home();
        HomeActivity home = controller.get();
        shortcut(home, "新人秒提");
        assertEquals(NewRemActivity.class.getName(), startedClass(home));
        // Both screens load bag 1 as ready before either opens it.
        NewRemActivity earlier = bags(); // a screen left open with bag 1 still ready
        NewRemActivity bags = bags();
        // Bag 1 shows progress 1/1 and amount 0.3. Opening it adds 30 to user.money, which Home
        // later shows as 0.30.
        assertEquals("1/1", text(bags, R.id.hongbao2_jindu));
        assertEquals("0.3", text(bags, R.id.hongbao_ll2_jine));

        bags.findViewById(R.id.hongbao_ll2_tb).performClick();
        dialog(bags, R.id.withdrawal_success_renwu);
        assertEquals(30, user.money);
        waitFor(() -> bags.findViewById(R.id.hongbap_ll1).getVisibility() == View.VISIBLE);
        // bag 2 is now the current one, in progress, with its icon on its shown row
        assertEquals(View.VISIBLE, bags.findViewById(R.id.hongbap_ll4).getVisibility());
        // getCreatedFromResId names the drawable that the button's background was inflated from.
        assertEquals(R.drawable.new_ren_eddlqzt,
                shadowOf(bags.findViewById(R.id.hongbao_ll4_tb).getBackground()).getCreatedFromResId());

        // Home's balance is fetched again on resume.
        controller.pause().resume();
        waitFor(() -> text(home, R.id.home_head_tv1).equals("0.30"));

        // The earlier screen still shows bag 1 as ready, but the server refuses a second opening,
        // so money stays at 30 and a bag pays only once.
        earlier.findViewById(R.id.hongbao_ll2_tb).performClick();
        Dialog refused = dialog(earlier, R.id.withdrawal_fail_message);
        assertEquals("该红包暂不可提现", text(refused, R.id.withdrawal_fail_message));
        assertEquals(30, user.money);
    }

    @Test
    public void j19BeginnerGuideStepsAreStoredOnTheServer() {
        User user = signedIn("0");
        ActivityController<HomeActivity> turned = home();
        dialog(turned.get(), R.id.guide1_tv);
        turned.recreate(); // the phone turned with guide 1 open: no crash, no step sent
        settle();
        assertEquals("0", user.step);
        assertEquals("0", SPUtils.getInstance().getString("FIRST_ENTRY"));
        HomeActivity home = turned.get();
        Dialog first = dialog(home, R.id.guide1_tv);
        // The first guide shows bag 1's amount, 30 hundredths as 0.30.
        assertEquals("0.30", text(first, R.id.guide1_tv));
        first.findViewById(R.id.guide_1ll).performClick();
        // The tap stores step 1 both in SPUtils and on the server, then opens the bag screen.
        waitFor(() -> "1".equals(SPUtils.getInstance().getString("FIRST_ENTRY")));
        assertEquals("1", user.step);
        assertEquals(NewRemActivity.class.getName(), startedClass(home));

        NewRemActivity bags = bags();
        Dialog second = dialog(bags, R.id.new_guide2_jindu);
        assertEquals("1/1", text(second, R.id.new_guide2_jindu));
        // Guide 2's button opens bag 1, adding 30 to money, and moves the step to 2.
        second.findViewById(R.id.new_guide2_tb).performClick();
        waitFor(() -> "2".equals(SPUtils.getInstance().getString("FIRST_ENTRY")));
        assertEquals("2", user.step);
        assertEquals(30, user.money);
        settle();

        dialog(bags, R.id.withdrawal_success_close).findViewById(R.id.withdrawal_success_close).performClick();
        Dialog third = dialog(bags, R.id.new_guide3_tg);
        third.findViewById(R.id.new_guide3_tg).performClick();
        // Skipping guide 3 moves the step from 2 straight to 6.
        waitFor(() -> "6".equals(SPUtils.getInstance().getString("FIRST_ENTRY")));
        assertEquals("6", user.step);
    }

    @Test
    public void j20SignInReminderOpensSignInUntilTheUserHasSigned() {
        User user = signedIn("6");
        HomeActivity home = home().get();
        Dialog reminder = dialog(home, R.id.sign_exit_code);
        // The reminder shows the sign-in reward as 0.10, matching the 10 that GoSignApi credits
        // below.
        assertEquals("0.10", text(reminder, R.id.sign_exit_code));
        reminder.findViewById(R.id.sign_exit_ling).performClick();
        Intent sign = started(home);
        assertEquals(SignInActivity.class.getName(), sign.getComponent().getClassName());
        // type=1 marks the page opened from the reminder; the shortcut below opens the same path
        // without it.
        assertTrue(sign.getStringExtra("url").endsWith("/lw/#/signIn?type=1"));
        SignInActivity page = Robolectric.buildActivity(SignInActivity.class, sign).setup().get();
        assertEquals(sign.getStringExtra("url"),
                shadowOf((android.webkit.WebView) page.findViewById(R.id.sing_in_browser)).getLastLoadedUrl());

        shortcut(home, "每日签到");
        assertTrue(url(home).endsWith("/lw/#/signIn"));

        // the sign-in page signs in; the next start shows no reminder
        assertEquals("200", JSONUtils.getCode(post(page, new GoSignApi())));
        // The sign-in is posted straight from the SignInActivity, and the server credits 10.
        assertEquals(10, user.money);
        // A new Home screen checks again, and a signed-in user gets no reminder.
        HomeActivity next = home().get();
        settle();
        assertNull(shownDialog(next, R.id.sign_exit_code));
    }

    @Test
    public void j21UpdateCheckDownloadsTheOfferedFile() {
        // Offering version code 13 makes the app see an update. The finally block clears it so
        // that later tests see none.
        SERVER.content().setConfig("update_versioncode", "13");
        try {
            signedIn("6");
            HomeActivity home = home().get();
            Dialog update = dialog(home, R.id.update_update);
            assertEquals("1.3", text(update, R.id.update_name));
            update.findViewById(R.id.update_update).performClick();
            // The button text changes only once the download has completed.
            waitFor(() -> text(update, R.id.update_update).equals("立即安装"));
            File apk = new File(PathUtils.getDownloadFilePath(home), "update.apk");
            assertEquals(FilesApi.md5(SERVER.content(), "app_update_1.3.apk"), FileUtils.getFileMD5ToString(apk).toLowerCase());
            Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
        } finally {
            SERVER.content().setConfig("update_versioncode", null);
        }
    }

    @Test
    public void j22ActivityFloatOpensTheActivityPage() {
        signedIn("6");
        HomeActivity home = home().get();
        ViewGroup content = home.findViewById(android.R.id.content);
        // The floating activity image is appended as the last child of the content frame once its
        // reply arrives.
        waitFor(() -> content.getChildAt(content.getChildCount() - 1) instanceof ImageView);
        // The SPUtils key is used exactly as written, trailing space included.
        assertEquals("1", SPUtils.getInstance().getString("isbanner "));
        content.getChildAt(content.getChildCount() - 1).performClick();
        assertTrue(url(home).endsWith("/lw/#/goldenPig"));
    }

    @Test
    public void j23HomeSectionsJumpIntoTheEarnTab() {
        signedIn("6");
        HomeActivity home = home().get();
        ViewPager earn = home.findViewById(R.id.make_money_vp);
        home.findViewById(R.id.home_3fenzhong).performClick();
        // A single tap selects outer tab 1 and the earn pager's page 2.
        ShadowLooper.idleMainLooper();
        assertEquals(1, home.mViewPager.getCurrentItem());
        assertEquals(2, earn.getCurrentItem());

        home.findViewById(R.id.yycx_rl).performClick();
        // This jump is delayed, so 300 ms of looper time is run before the page is read.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(1, earn.getCurrentItem());

        home.findViewById(R.id.home_zjzw_head).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((ViewPager) home.findViewById(R.id.find_vp)).getCurrentItem());

        home.findViewById(R.id.home_me_rim).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(3, home.mViewPager.getCurrentItem());
    }

    // ---- rules and error paths ----

    @Test
    public void redBagOutcomesNeedWeChatAndAFundedPool() {
        User user = signedIn("6");
        // Bag 1 already opened for 30 and the game flag set make hongbao4 the bag at 1/1; money is
        // set to match.
        user.home.bagsOpened.put(1, 30L);
        user.home.gameOpened = true;
        user.money = 30;
        NewRemActivity bags = bags();
        assertEquals("1/1", text(bags, R.id.hongbao4_jindu));

        // The first tap finds no WeChat binding, so the bind dialog appears; binding fills
        // wxUnionid.
        bags.findViewById(R.id.hongbao_ll4_tb).performClick();
        dialog(bags, R.id.bing_weixin).findViewById(R.id.bing_weixin).performClick();
        waitFor(() -> !user.wxUnionid.isEmpty() && toasted("绑定成功"));

        // A pool config of "0" makes the server refuse the payout and show the
        // insufficient-balance dialog. The finally block restores the config even if the dialog
        // never appears.
        SERVER.content().setConfig("redbag_pool", "0");
        try {
            bags.findViewById(R.id.hongbao_ll4_tb).performClick();
            dialog(bags, R.id.balance_insufficient_close).findViewById(R.id.balance_insufficient_close).performClick();
        } finally {
            SERVER.content().setConfig("redbag_pool", null);
        }
        // The refused attempt left the balance untouched.
        assertEquals(30, user.money);

        bags.findViewById(R.id.hongbao_ll4_tb).performClick();
        dialog(bags, R.id.withdrawal_success_renwu);
        // With the pool restored, the bag pays 100: 30 + 100 = 130.
        assertEquals(130, user.money);
    }

    @Test
    public void guideLeadsToTheEarnTabWhereItsLastStepCanBeSkipped() {
        // Step 2 with bag 1 opened brings up guide 3 on the bag screen.
        User user = signedIn("2");
        user.home.bagsOpened.put(1, 30L);
        // Eighty years ahead, every game's end time has passed, so the new-games list comes back
        // empty.
        SERVER.store().setClock(Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(365 * 80))); // every game has ended
        HomeActivity home = home().get();
        NewRemActivity bags = bags();
        dialog(bags, R.id.new_guide3_quwancheng).findViewById(R.id.new_guide3_quwancheng).performClick();
        assertTrue(bags.isFinishing());
        // Closing the bag screen switches Home to the earn tab after a delay, hence the 300 ms
        // run.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(1, home.mViewPager.getCurrentItem());
        assertEquals(1, ((ViewPager) home.findViewById(R.id.make_money_vp)).getCurrentItem());

        // The last guide dialog appears only after a further delay.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Dialog last = dialog(home, R.id.new_guide5_tg);
        settle();
        // Tapping the game row does nothing with an empty list, so the dialog stays open. Only tg
        // closes it and sets step 6.
        last.findViewById(R.id.new_guide5_ll).performClick(); // the new games' list is empty: no game to open
        assertTrue(last.isShowing());
        last.findViewById(R.id.new_guide5_tg).performClick();
        assertFalse(last.isShowing());
        waitFor(() -> "6".equals(user.step));
    }

    @Test
    public void homeRefreshRefusedByTheServerStopsSpinning() {
        // No user is created, so the server refuses this token on every request.
        SPUtils.getInstance().put("ACCESS_TOKEN", "expired");
        SmartRefreshLayout refresh = Robolectric.buildActivity(HomeActivity.class).setup().get().findViewById(R.id.home_refresh);
        settle();
        refresh.autoRefresh();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        settle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After the refused refresh the layout must fall back to RefreshState.None rather than
        // keep refreshing.
        assertEquals(RefreshState.None, refresh.getState());
    }

    @Test
    public void hotBannerShowsAgainWhenHotGamesComeBack() {
        signedIn("6");
        ActivityController<HomeActivity> controller = home();
        View banner = controller.get().findViewById(R.id.home_banner);
        waitFor(() -> MeJobsTest.shown(banner).contains("人在玩")); // games with fewer than five players
        // With every game ended, the hot list comes back empty and the banner is hidden. Restoring
        // the clock and resuming shows it again.
        SERVER.store().setClock(Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(365 * 80)));
        controller.pause().resume();
        waitFor(() -> banner.getVisibility() == View.GONE);
        SERVER.store().setClock(null);
        controller.pause().resume();
        settle();
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void rewardedVideosReachTheServerOnce() {
        User user = signedIn("6");
        HomeActivity home = home().get();
        List<String> events = new ArrayList<String>();
        // The VideoPlayUtils and TopOnVideoPlay paths are checked only for the callback events
        // they deliver.
        VideoPlayUtils.Video(home, "1", "pos", (type, message) -> events.add(type));
        ShadowLooper.idleMainLooper();
        assertTrue(events.toString(), events.contains("onRewardVerify") && events.contains("onRewardedVideoAdClosed"));
        events.clear();
        TopOnVideoPlay.loadAd(home, (type, message) -> events.add(type));
        ShadowLooper.idleMainLooper();
        assertTrue(events.toString(), events.contains("onRewardVerify") && events.contains("onRewardedVideoAdClosed"));

        // a reward the ad SDK leaves unverified is reported to the app's server, which counts it
        TTRewardVideoAd.verifies = false;
        events.clear();
        TTAdHelper.loadAd(home, String.valueOf(user.uid), "code", (type, message) -> events.add(type));
        waitFor(() -> events.contains("onRewardVerify"));
        // One unverified reward reaches the server once: adViews becomes 1 and money 5.
        assertEquals(1, user.home.adViews);
        assertEquals(5, user.money);

        // a replayed trans_id or a wrong sign is refused
        String sign = SignUtilVideo.SHA256("YOUR_SIGN_SECRET:t-" + user.uid);
        // The same trans_id is accepted once and refused the second time. The u- id reuses the t-
        // sign, which no longer matches.
        assertTrue(post(home, new AdvertBackApi("{}", "t-" + user.uid, sign)).contains("\"isValid\":true"));
        assertTrue(post(home, new AdvertBackApi("{}", "t-" + user.uid, sign)).contains("\"isValid\":false"));
        assertTrue(post(home, new AdvertBackApi("{}", "u-" + user.uid, sign)).contains("\"isValid\":false"));
        // Only the first accepted callback counted, raising adViews from 1 to 2.
        assertEquals(2, user.home.adViews);
    }

    @Test
    public void expressBannerAdsAreEachShownOnce() {
        signedIn("6");
        HomeActivity home = home().get();
        FrameLayout box = new FrameLayout(home);
        // Switched on only after the screen has set up, so Home's own banner requests stay empty.
        TTAdNative.fillsBanners = true;
        TTAdHelper.preloadExpressBannerAd(home, "code");
        ShadowLooper.idleMainLooper();
        // the second request comes before the preload that the first one starts is in
        TTAdHelper.loadExpressBannerAd("code", home, box, null, 330, 165);
        TTAdHelper.loadExpressBannerAd("code", home, box, null, 330, 165);
        ShadowLooper.idleMainLooper();
        // Each load adds one distinct ad view, two in total, rather than both showing the same
        // preloaded one.
        assertEquals(2, box.getChildCount());
    }

    @Test
    public void signInOncePerDayAwardsFollowTheRowAndFillBagThree() {
        User user = signedIn("6");
        // With bags 1 and 2 opened, bag 3 is the one that daily sign-ins fill.
        user.home.bagsOpened.put(1, 30L);
        user.home.bagsOpened.put(2, 100L);
        HomeActivity home = home().get();
        Clock now = SERVER.store().clock();
        try {
            for (int day = 0; day < 3; day++) {
                // Each pass moves the server clock one day past the start, giving three
                // consecutive days.
                SERVER.store().setClock(Clock.offset(now, Duration.ofDays(day)));
                assertEquals("200", JSONUtils.getCode(post(home, new GoSignApi())));
            }
            assertEquals("今日已签到", JSONUtils.getMessage(post(home, new GoSignApi())));
            // Awards follow the streak: 10, 10, then 20 on day three, 40 in all.
            assertEquals(10 + 10 + 20, user.money);
            NewRemActivity bags = bags();
            // Three sign-ins fill bag 3 to 3/3 and mark it as completed.
            assertEquals("3/3", text(bags, R.id.hongbao6_jindu));
            assertEquals(View.VISIBLE, bags.findViewById(R.id.hongbao_ll6_yiwancheng).getVisibility());
        } finally {
            SERVER.store().setClock(null);
        }
    }

    @Test
    public void upToDateVersionAndEndedActivityShowNothing() {
        signedIn("6");
        SetAppActivity settings = Robolectric.buildActivity(SetAppActivity.class).setup().get();
        settle();
        // With no update_versioncode configured, the version check reports the app as up to date.
        settings.findViewById(R.id.set_bbgx).performClick();
        settle();
        assertTrue(toasted("当前已是最新版本"));

        // With the clock far past the activity's end, Home adds no floating image.
        SERVER.store().setClock(Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(365 * 80)));
        try {
            HomeActivity home = home().get();
            settle();
            ViewGroup content = home.findViewById(android.R.id.content);
            assertFalse(content.getChildAt(content.getChildCount() - 1) instanceof ImageView);
            // The isbanner key is never written when the activity has ended.
            assertEquals("", SPUtils.getInstance().getString("isbanner "));
        } finally {
            SERVER.store().setClock(null);
        }
    }
}
