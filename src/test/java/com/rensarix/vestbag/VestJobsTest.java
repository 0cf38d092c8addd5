/*
 * Drives the vest face's screens under Robolectric against the local server, from each tap to the
 * user's state in the server's store. Each test starts with a random `utdid` header and no stored
 * token, and after it the headers, SPUtils and Glide are cleared. `signedIn` creates a server user
 * and stores its token where the app reads it; `withoutTokenTheServerRefusesTheCheckIn` leaves it
 * unset. The helpers read screens as the text of their visible TextViews, read the latest toast's
 * view, and advance the main looper so animations and delayed work finish before the asserts.
 */
package com.rensarix.vestbag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.duoyou.base.BaseFragmentAdapter;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.makeramen.roundedimageview.RoundedDrawable;
import com.rensarix.duoyou.AppTestCase;
import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.ui.activity.WebPageActivity;
import com.rensarix.duoyou.subject.api.header.HttpHeaderUtil;
import com.rensarix.vestbag.activity.BagDetailsPageActivity;
import com.rensarix.vestbag.activity.BagHomeActivity;
import com.rensarix.vestbag.activity.BagLoginActivity;
import com.rensarix.vestbag.activity.BagMeBrowsingHistoryActivity;
import com.rensarix.vestbag.activity.BagMeLikeActiivty;
import com.rensarix.vestbag.activity.BagSetActivity;
import com.rensarix.vestbag.activity.IntegralDetailedActivity;
import com.rensarix.vestbag.view.MyProgressView;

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

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import localserver.Store;
import localserver.User;

/** The vest face's jobs V1-V8, each from its screen to the server's state. */
@RunWith(RobolectricTestRunner.class)
public class VestJobsTest extends AppTestCase {

    /**
     * Runs before every test, so each one's visitor login and token start apart from any other
     * test's.
     */
    @Before
    public void ownDevice() {
        // a device of its own, so a visitor login makes a user of this test only
        HttpHeaderUtil.map.put("utdid", "vest-" + UUID.randomUUID());
        // SPUtils keeps its instances across tests
        SPUtils.getInstance().remove("ACCESS_TOKEN");
    }

    /**
     * Clears the static header map and the stored preferences, and tears down Glide's singleton so
     * the next test does not inherit its requests or cache.
     */
    @After
    public void forget() {
        HttpHeaderUtil.clear();
        SPUtils.getInstance().clear();
        Glide.tearDown();
    }

    /** A new server user whose token the app holds, as after BagLoginActivity. */
    static User signedIn() {
        // The token is issued by the store itself, so server calls made by the app resolve to this
        // user.
        User user = SERVER.store().createUser();
        SPUtils.getInstance().put("ACCESS_TOKEN", SERVER.store().issueToken(user));
        return user;
    }

    /** Every visible text under the view, one line each. */
    static String shown(View view) {
        // Both INVISIBLE and GONE views add nothing, and neither does anything under them.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Any TextView subclass, buttons included, adds its text and a newline.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder sb = new StringBuilder();
        // Children are read in index order; views that are neither TextViews nor groups add
        // nothing.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(shown(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    static String shown(Activity activity) {
        return shown(activity.getWindow().getDecorView());
    }

    static String toast() {
        // Idling first lets a toast that was posted but not yet shown become the latest one.
        ShadowLooper.idleMainLooper();
        Toast toast = ShadowToast.getLatestToast();
        // The toast is read through its view, so the text of every TextView in a custom toast
        // layout is included.
        return toast == null ? "" : shown(toast.getView());
    }

    /** The drawable resource a RoundedImageView shows (Glide's placeholder, before the load ends). */
    static int picture(ImageView view) {
        Drawable d = view.getDrawable();
        // Any other drawable, including none, gives 0, so a check against a resource id fails
        // rather than throwing.
        return d instanceof RoundedDrawable ? shadowOf(((RoundedDrawable) d).getSourceBitmap()).getCreatedFromResId() : 0;
    }

    static String firstRow(RecyclerView list, int textId) {
        // Reads position 0 after a second of looper time; during a change animation the holder
        // there can still show the old text.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);   // lets the row's change animation end
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(textId)).getText().toString();
    }

    static Intent started(Activity from) {
        // Pops the intent, so each call returns the next started activity in order.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        return next;
    }

    /** Starts the activity and lets its pull-to-refresh run (autoRefresh animates first). */
    static <T extends Activity> T refreshed(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // A second of looper time lets the auto-refresh animation end and its request start.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return activity;
    }

    static BagHomeActivity homeOnTab(int menuId) {
        BagHomeActivity home = Robolectric.buildActivity(BagHomeActivity.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.bag_bv_home_navigation)).setSelectedItemId(menuId);
        ShadowLooper.idleMainLooper();
        return home;
    }

    @Test
    public void v1PolicyThenVisitorLoginOpensHome() {
        BagLoginActivity login = Robolectric.buildActivity(BagLoginActivity.class).setup().get();
        login.findViewById(R.id.bag_logint_ll).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Declining the policy closes the dialog and logs nobody in.
        dialog.findViewById(R.id.policy_no).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());

        login.findViewById(R.id.bag_logint_ll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.policy_yes).performClick();
        // Peek rather than pop, so `started(login)` below still finds the intent.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        assertEquals(BagHomeActivity.class.getName(), started(login).getComponent().getClassName());
        User user = SERVER.store().userByToken(SPUtils.getInstance().getString("ACCESS_TOKEN"));
        assertNotNull(user);
        // The user id is stored as a string of the server's uid.
        assertEquals(String.valueOf(user.uid), SPUtils.getInstance().getString("UserUid"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void homeTabsSwitchPagesAndDoubleBackExits() {
        signedIn();
        BagHomeActivity home = homeOnTab(R.id.bag_home_message);
        // The message menu item maps to pager page 3, and found maps to page 2.
        assertEquals(3, home.mViewPager.getCurrentItem());
        assertTrue(shown(home).contains("设置"));
        ((BottomNavigationView) home.findViewById(R.id.bag_bv_home_navigation)).setSelectedItemId(R.id.bag_home_found);
        assertEquals(2, home.mViewPager.getCurrentItem());

        home.onBackPressed();
        // The first back press only shows the exit hint.
        assertTrue(toast().contains(home.getString(R.string.home_exit_hint)));
        assertFalse(home.isFinishing());
        home.onBackPressed();
        // The second press, given 300 ms of looper time, finishes home.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(home.isFinishing());
    }

    @Test
    public void v2CleanRollsToTargetAndStops() {
        signedIn();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();   // the device's memory
        // 3 << 30 bytes is 3 GiB, shown as 3072.00MB, and 8 << 30 bytes is 8 GiB, shown as
        // 8192.00MB, so the label divides bytes by 1024 twice.
        memory.availMem = 3L << 30;
        memory.totalMem = 8L << 30;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        BagHomeActivity home = homeOnTab(R.id.bag_menu_home);
        assertEquals("3072.00MB可用/总共8192.00MB", text(home, R.id.fund_tv1));
        MyProgressView progress = home.findViewById(R.id.clean_progress_view);
        home.findViewById(R.id.clean_ljty).performClick();
        assertTrue(progress.isAnimating());
        // Three seconds of looper time is enough for the clean animation to reach its target.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(progress.isAnimating());
        // The end value is not fixed; the test only bounds it between 70 and 99.
        int end = Integer.parseInt(progress.getTitle());
        assertTrue(end >= 70 && end <= 99);
    }

    @Test
    public void v3ArticleTabsListTheServersArticles() {
        signedIn();
        BagHomeActivity home = homeOnTab(R.id.bag_home_fund);
        ViewPager pages = home.findViewById(R.id.bag_home_vp);
        View recommended = ((BaseFragmentAdapter<?>) pages.getAdapter()).getItem(0).getView();
        waitFor(() -> shown(recommended).contains("手机越用越卡"));
        assertFalse(shown(recommended).contains("夏季手机发烫"));   // 推荐 holds the recommended ones only

        RecyclerView tabs = home.findViewById(R.id.bag_home_rv);
        // Tapping the second category tab moves the pager to page 1, whose fragment loads its own
        // list.
        tabs.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, pages.getCurrentItem());
        View info = ((BaseFragmentAdapter<?>) pages.getAdapter()).getItem(1).getView();
        waitFor(() -> shown(info).contains("夏季手机发烫"));
        assertFalse(shown(info).contains("休闲新游推荐"));   // 资讯 holds no 新游
    }

    @Test
    public void v4DetailShowsArticleWithCountsAndState() {
        User user = signedIn();
        // The like is put on the server before the page loads, so the page shows this user's state
        // for article 6.
        user.vest.likes.add("6");
        BagDetailsPageActivity page = Robolectric.buildActivity(BagDetailsPageActivity.class,
                new Intent().putExtra("details_id", "6")).setup().get();
        waitFor(() -> shown(page).contains("益智拼图新作上线"));
        // Both counts come from the server's article data.
        assertEquals("16", ((TextView) page.findViewById(R.id.details_dianzan_number)).getText().toString());
        assertEquals("6", ((TextView) page.findViewById(R.id.details_like_number)).getText().toString());
        assertTrue(shown(page).contains("2024-05-16 11:20"));
        // Opening a detail page records the article in the user's history.
        assertTrue(user.vest.history.contains("6"));
    }

    @Test
    public void v5CheckInAddsPointsThatTheLogLists() {
        User user = signedIn();
        BagHomeActivity home = homeOnTab(R.id.bag_home_found);
        // `finishRequests` lets the page's load come back first, so the button text read next is
        // the server's state, not the layout's default.
        finishRequests(); // the page's own load has come back
        assertEquals("立即签到", ((TextView) home.findViewById(R.id.bag_qd_sign)).getText().toString());
        home.findViewById(R.id.bag_qd_sign).performClick();
        // One check-in gives 10 points; the wait needs the server's total and the points label to
        // agree.
        waitFor(() -> user.vest.integral > 0 && "10".contentEquals(((TextView) home.findViewById(R.id.bag_qd_integral)).getText()));
        assertTrue(shown(home).contains("今日已签到"));
        home.findViewById(R.id.bag_qd_exchange).performClick();
        Dialog exchange = ShadowDialog.getLatestDialog();
        // Cancelling the exchange dialog closes it.
        exchange.findViewById(R.id.zzz_exchange_no).performClick();
        assertFalse(exchange.isShowing());

        home.findViewById(R.id.bag_qd_detailed).performClick();
        Intent next = started(home);
        assertEquals(IntegralDetailedActivity.class.getName(), next.getComponent().getClassName());
        // The log screen's pull-to-refresh must run before the check-in entry appears.
        IntegralDetailedActivity log = refreshed(IntegralDetailedActivity.class, next);
        waitFor(() -> shown(log).contains("每日签到"));
        assertTrue(shown(log).contains("+10"));
    }

    @Test
    public void v6AvatarIsStoredAndShownAndRowsOpenTheirScreens() {
        signedIn();
        BagHomeActivity home = homeOnTab(R.id.bag_home_message);
        home.findViewById(R.id.bag_me_im).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView avatars = dialog.findViewById(R.id.edit_im_rv);
        // Zero specs are UNSPECIFIED; with the 800×800 layout this makes the RecyclerView bind
        // holders so position 3 can be tapped.
        avatars.measure(0, 0);
        avatars.layout(0, 0, 800, 800);
        // Position 3 is zero-based: the stored avatar is "3" and the drawable shown is
        // `bag_edit_im4`.
        avatars.findViewHolderForAdapterPosition(3).itemView.performClick();
        dialog.findViewById(R.id.zzz_edit_im_yes).performClick();
        assertEquals("3", SPUtils.getInstance().getString("BAG_HEADERPIC"));
        assertFalse(dialog.isShowing());
        assertEquals(R.drawable.bag_edit_im4, picture(home.findViewById(R.id.bag_me_im)));

        int[] rows = {R.id.bag_me_sc, R.id.bag_me_history, R.id.bag_me_integral, R.id.bag_me_set};
        Class<?>[] screens = {BagMeLikeActiivty.class, BagMeBrowsingHistoryActivity.class,
                IntegralDetailedActivity.class, BagSetActivity.class};
        // Each row's tap is checked against the next started intent, so the rows must open their
        // screens in this order.
        for (int i = 0; i < rows.length; i++) {
            home.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), started(home).getComponent().getClassName());
        }
    }

    @Test
    public void v7PointsLogPagesThroughTheServersLog() {
        User user = signedIn();
        // Twelve entries worth 1 to 12 points make a total of 78, and the newest, "任务12", must be
        // on the first page.
        for (int i = 1; i <= 12; i++) {
            user.vest.addIntegral("任务" + i, i, "2024-05-" + (10 + i) + " 08:00");
        }
        IntegralDetailedActivity log = refreshed(IntegralDetailedActivity.class, null);
        RecyclerView list = log.findViewById(R.id.integral_detailed_rv);
        // The first page holds 10 of the 12 entries.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertTrue(shown(log).matches("(?s).*我的积分：\\s*78.*"));
        assertTrue(shown(log).contains("任务12"));

        // Calls the load-more handler directly in place of a pull-up gesture; the remaining 2
        // entries arrive.
        log.onLoadMore(log.findViewById(R.id.integral_detailed_refresh)); // the list pulled up
        waitFor(() -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void v8PolicyPagesAndLogOut() {
        signedIn();
        BagSetActivity set = Robolectric.buildActivity(BagSetActivity.class).setup().get();
        set.findViewById(R.id.bag_set_ysxy).performClick();
        Intent web = started(set);
        assertEquals(WebPageActivity.class.getName(), web.getComponent().getClassName());
        // The policy URL is the local server's base URL plus the protocol path.
        assertEquals(SERVER.url() + "lw/#/protocol/weskitP", web.getStringExtra("url"));
        WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class, web).setup().get();
        assertEquals(web.getStringExtra("url"), shadowOf((WebView) page.findViewById(R.id.web_page_browser)).getLastLoadedUrl());

        set.findViewById(R.id.bag_set_out_login).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.zzz_out_login_yes).performClick();
        // SPUtils returns "" for a missing key, so this holds whether logging out removes the
        // token or blanks it.
        assertEquals("", SPUtils.getInstance().getString("ACCESS_TOKEN"));
        // The login screen is started from the application, not from the settings screen, so its
        // intent is read from the application's shadow.
        Intent login = shadowOf(set.getApplication()).getNextStartedActivity();
        assertEquals(BagLoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(set.isFinishing());
    }

    // ---- the rules and error paths the jobs rest on ----

    @Test
    public void secondCheckInTheSameDayGetsTheServersRefusal() {
        User user = signedIn();
        BagHomeActivity home = homeOnTab(R.id.bag_home_found);
        home.findViewById(R.id.bag_qd_sign).performClick();
        waitFor(() -> user.vest.integral > 0);
        // `settle` runs before the reset so no late toast from the first check-in is taken as the
        // refusal.
        settle();
        // Clears the first check-in's toast so the wait below matches only a new one.
        ShadowToast.reset();
        home.findViewById(R.id.bag_qd_sign).performClick();
        waitFor(() -> toast().contains("今日已签到"));
        // The refusal leaves the points at the first check-in's 10, with one log entry.
        assertEquals(10, user.vest.integral);
        assertEquals(1, user.vest.logs.size());
    }

    @Test
    public void likeAndFavouriteFromTheListRaiseTheCountsAndFillTheUsersLists() {
        User user = signedIn();
        BagHomeActivity home = homeOnTab(R.id.bag_home_fund);
        RecyclerView list = ((BaseFragmentAdapter<?>) ((ViewPager) home.findViewById(R.id.bag_home_vp))
                .getAdapter()).getItem(0).getView().findViewById(R.id.bag_recommend_rv);
        waitFor(() -> list.getChildCount() > 0);
        // The starting count is read first, so the check is relative: one like raises it by
        // exactly 1.
        int likes = Integer.parseInt(firstRow(list, R.id.recommend_dianzan_number));
        list.getChildAt(0).findViewById(R.id.recommend_dianzan).performClick();
        waitFor(() -> String.valueOf(likes + 1).equals(firstRow(list, R.id.recommend_dianzan_number)));
        assertEquals(1, user.vest.likes.size());

        list.getChildAt(0).findViewById(R.id.recommend_like).performClick();
        waitFor(() -> !user.vest.favorites.isEmpty());
        // The title is read after favouriting so the favourites screen is checked for this same
        // article.
        String title = firstRow(list, R.id.recommend_title);
        BagMeLikeActiivty favourites = Robolectric.buildActivity(BagMeLikeActiivty.class).setup().get();
        waitFor(() -> shown(favourites).contains(title));
    }

    @Test
    public void readArticlesShowInTheHistory() {
        User user = signedIn();
        // Opening article 3 alone records it; article 1's title must stay out of the history.
        Robolectric.buildActivity(BagDetailsPageActivity.class, new Intent().putExtra("details_id", "3")).setup();
        waitFor(() -> user.vest.history.contains("3"));
        BagMeBrowsingHistoryActivity history = Robolectric.buildActivity(BagMeBrowsingHistoryActivity.class).setup().get();
        waitFor(() -> shown(history).contains("存储空间告急"));
        assertFalse(shown(history).contains("手机越用越卡"));
    }

    @Test
    public void unknownArticleShowsTheServersMessage() {
        signedIn();
        BagDetailsPageActivity page = Robolectric.buildActivity(BagDetailsPageActivity.class,
                new Intent().putExtra("details_id", "no-such-article")).setup().get();
        waitFor(() -> toast().contains("文章不存在"));
        // On the server's error the title view stays empty.
        assertEquals("", ((TextView) page.findViewById(R.id.details_title)).getText().toString());
    }

    @Test
    public void withoutTokenTheServerRefusesTheCheckIn() {
        // With no token stored, the page's own load already gets the expired-token refusal.
        BagHomeActivity home = homeOnTab(R.id.bag_home_found);
        waitFor(() -> toast().contains(Store.TOKEN_EXPIRED));
        // Clears the load's toast so the wait below needs the check-in's own refusal.
        ShadowToast.reset();
        home.findViewById(R.id.bag_qd_sign).performClick();
        waitFor(() -> toast().contains(Store.TOKEN_EXPIRED));
        // The refused check-in leaves the button in its unsigned state.
        assertEquals("立即签到", ((TextView) home.findViewById(R.id.bag_qd_sign)).getText().toString());
    }
}
