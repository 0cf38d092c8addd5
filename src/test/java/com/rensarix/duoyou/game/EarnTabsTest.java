/*
 * Each test gets a new server user whose token and uid go into the default store after AppTestCase
 * has emptied it. Screens are opened through start, so closeScreens can destroy them. Tests seed
 * server data through EarnApi, then click rows, pull to refresh or load more. waitFor then polls
 * adapter counts, the visible texts and the server's own state until the expected result shows.
 * Fragments are found by class and their "type" argument, searching nested fragment managers depth
 * first. View contents are compared as one string of visible TextView texts, each followed by '|'.
 */
package com.rensarix.duoyou.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.hjq.bar.TitleBar;
import com.rensarix.duoyou.AppTestCase;
import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.ui.activity.HomeActivity;
import com.rensarix.duoyou.game.ui.activity.MessageActivity;
import com.rensarix.duoyou.game.ui.activity.WebPageActivity;
import com.rensarix.duoyou.game.ui.adapter.RecommendtabAdapter;
import com.rensarix.duoyou.game.ui.fragment.MessageFragment;
import com.rensarix.duoyou.game.ui.fragment.RecommendTabFragment;
import com.rensarix.duoyou.game.ui.fragment.RewardRecordFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import localserver.EarnApi;
import localserver.User;

/** J24-J27 (the Earn and Invite tabs of HomeActivity) and J36 (the message centre). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp") // tall enough that every row of a page is laid out
public class EarnTabsTest extends AppTestCase {

    /**
     * Every controller opened by start in this test, so closeScreens can destroy each one.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private User user;
    private HomeActivity home;

    @Before
    public void newUser() {
        // A new user per test, so one test's joins, rewards and messages never show in another.
        user = SERVER.store().createUser();
        SPUtils.getInstance().put("ACCESS_TOKEN", SERVER.store().issueToken(user));
        SPUtils.getInstance().put("UserUid", String.valueOf(user.uid));
    }

    /** Closes the screens, so none of them lays out again while the next test starts. */
    @After
    public void closeScreens() {
        for (ActivityController<?> c : started) {
            // The lifecycle is wound down in order, so no screen keeps laying out or handling
            // replies during the next test.
            c.pause().stop().destroy();
        }
    }

    @Test
    public void j24EarnGamesByCategoryPagedWithRankBanner() {
        // openTab builds a new HomeActivity and switches it to the Earn tab.
        openTab(R.id.home_found);
        // Type "1" is the 推荐 list, the one shown first.
        RecommendTabFragment recommend = list("1");
        // Waits on a game's name as well as the count, so the rows are bound and not only counted.
        waitFor(() -> items(recommend) == 10 && text(recommend.getView()).contains("消消乐大冒险"));
        ((OnRefreshLoadMoreListener) recommend).onLoadMore(refresh(recommend));
        // page 2: the 11th running game; the ended and the offline one are not listed
        waitFor(() -> items(recommend) == 11);

        // the banner asks make_money/rank_site, then opens the signed ranking page
        ViewGroup pager = (ViewGroup) ((ViewGroup) recommend.getView().findViewById(R.id.rib_simple_usage)).getChildAt(0);
        // The banner pager's first child is its first page.
        pager.getChildAt(0).performClick();
        // The Activity starts only after the rank_site reply; peek leaves the Intent, so the next
        // line can take it.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), next.getComponent().getClassName());
        String url = next.getStringExtra("url");
        // The page must be on the local server's H5 host, signed, and carry the user's id.
        assertTrue(url, url.startsWith(SERVER.url() + "lw/#/ranking?") && url.contains("&sign=")
                && url.contains("user_id=" + user.uid));

        // the category strip: 高额 lists the running high-reward games only
        clickRow(home, R.id.make_money_tab_rv, 3);
        // Row 3 of the category strip opens the list whose type is "4".
        RecommendTabFragment high = list("4");
        waitFor(() -> items(high) == 3 && text(high.getView()).contains("武侠江湖录"));

        // back to 推荐, three tabs away: its list is still the two pages loaded
        clickRow(home, R.id.make_money_tab_rv, 0);
        RecommendTabFragment again = list("1");
        // 11 rows, not 10: returning to the tab kept both loaded pages and did not reload the
        // first.
        waitFor(() -> items(again) == 11 && text(again.getView()).contains("消消乐大冒险"));
    }

    @Test
    public void j25ParticipationRecordsEmptyThenJoinedPaged() {
        openTab(R.id.home_found);
        // Row 1 of the find strip opens the participation records, list type "6".
        clickRow(home, R.id.find_tab_rv, 1);
        RecommendTabFragment records = list("6");
        waitFor(() -> hintShown(records.getView(), "暂无参与记录"));
        // the empty state's button leads to the earn list's 3-minute tab
        clickHint(records.getView());
        // The hint's button moves the find pager to page 0 and the earn pager to page 2.
        waitFor(() -> pager(home, R.id.find_vp).getCurrentItem() == 0
                && pager(home, R.id.make_money_vp).getCurrentItem() == 2);

        // Joins 12 games, ids 106 to 117, so records fill one page of 10 and a second page of 2.
        for (int id = 106; id <= 117; id++) { // 117 has ended
            EarnApi.join(SERVER.store(), SERVER.content(), user, String.valueOf(id));
        }
        ((OnRefreshLoadMoreListener) records).onRefresh(refresh(records));
        // Also waits for a known game name, so the first page's rows are bound before the order is
        // checked.
        waitFor(() -> items(records) == 10 && text(records.getView()).contains("水果连连看"));
        // last joined first, but the ended game goes behind the running ones
        assertEquals("塔防守卫战", adapter(records).getItem(9).getProduct_name());
        ((OnRefreshLoadMoreListener) records).onLoadMore(refresh(records));
        // Load more adds the last 2 of the 12 joined games.
        waitFor(() -> items(records) == 12);
        // the first page again: no row keeps the second page's mark of a joined game
        ((OnRefreshLoadMoreListener) records).onRefresh(refresh(records));
        // A refresh goes back to the first page's 10 rows.
        waitFor(() -> items(records) == 10);
        // No laid-out row of the first page may still show the hand mark.
        assertEquals(0, dots(records.getView().findViewById(R.id.recommend_tab_rv), R.id.item_recommen_hand));

        // 在玩 lists the same games: the ended one does not open
        clickRow(home, R.id.find_tab_rv, 0);
        // Row 4 of the category strip opens the list whose type is "5".
        clickRow(home, R.id.make_money_tab_rv, 4);
        RecommendTabFragment playing = list("5");
        ((OnRefreshLoadMoreListener) playing).onRefresh(refresh(playing));
        waitFor(() -> items(playing) == 10);
        RecyclerView rv = playing.getView().findViewById(R.id.recommend_tab_rv);
        // Row 9 is the ended game, which the records list sorted last; clicking it must only show
        // a toast.
        rv.findViewHolderForAdapterPosition(9).itemView.performClick();
        // Runs the click's posted work before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(toast().contains("活动已结束"));
    }

    @Test
    public void j26RewardRecordsGroupedByDay() {
        openTab(R.id.home_found);
        clickRow(home, R.id.find_tab_rv, 1);
        clickRow(home, R.id.recordTab, 1);
        // A null type matches the first RewardRecordFragment found.
        RewardRecordFragment rewards = find(home.getSupportFragmentManager(), RewardRecordFragment.class, null);
        waitFor(() -> hintShown(rewards.getView(), "暂无奖励记录"));

        LocalDate today = LocalDate.now();
        // Yesterday at noon, today at noon and a minute later; today's group sums 2.00 + 1.25 =
        // 3.25.
        EarnApi.reward(SERVER.store(), SERVER.content(), user, "106", "38.50", "0", noon(today.minusDays(1)));
        EarnApi.reward(SERVER.store(), SERVER.content(), user, "107", "2.00", "1", noon(today));
        EarnApi.reward(SERVER.store(), SERVER.content(), user, "108", "1.25", "0", noon(today) + 60);
        ((OnRefreshLoadMoreListener) rewards).onRefresh(
                (SmartRefreshLayout) rewards.getView().findViewById(R.id.reward_record_refresh));
        // Days before today appear as LocalDate.toString gives them, e.g. "2024-…" style
        // yyyy-MM-dd.
        waitFor(() -> text(rewards.getView()).contains(today.minusDays(1) + "|+38.50元|消消乐大冒险|"));
        String shown = text(rewards.getView());
        assertTrue(shown, shown.startsWith("今天|+3.25元|萌宠小农场|") && shown.contains("充值奖励"));
        // the rewards are the user's income: the balance the Home tab shows holds them
        assertEquals(4175, user.money);

        // the server out of reach: a pull to refresh ends, and says so
        SmartRefreshLayout pull = rewards.getView().findViewById(R.id.reward_record_refresh);
        // offline points the API host at a closed port; the one-second idle lets the pull
        // animation start its request.
        offline(() -> {
            pull.autoRefresh();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // The '|' at the end comes from text(), so this matches the toast's whole last words.
            waitFor(() -> toast().endsWith("请稍后再试|"));
        });
        // Back online, another second lets the pull finish its closing animation.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(pull.isRefreshing());
    }

    @Test
    public void j27InviteTabLoadsInvitePageFromH5Setting() {
        openTab(R.id.home_message);
        // The Invite tab is page 2 of the home pager.
        assertEquals(2, pager(home, R.id.vp_home_paa).getCurrentItem());
        MessageFragment invite = find(home.getSupportFragmentManager(), MessageFragment.class, null);
        WebView browser = invite.getView().findViewById(R.id.message_game_browser);
        String h5 = SPUtils.getInstance().getString("H5server");
        // The stored H5 host has no trailing slash, while the server's url has one.
        assertEquals(SERVER.url(), h5 + "/");
        // The page loaded is the H5 host plus "/lw/#/invite".
        assertEquals(h5 + "/lw/#/invite", shadowOf(browser).getLastLoadedUrl());
    }

    @Test
    public void j36MessageCentrePagesAndReadsAll() {
        // Nine messages on top of the three a new user already has, 12 in all.
        for (int i = 1; i <= 9; i++) {
            EarnApi.addMessage(SERVER.store(), SERVER.content(), user, "活动通知" + i, "内容" + i);
        }
        openTab(R.id.home_me);
        // the Me tab's unread dot comes from user/index's red_point
        waitFor(() -> home.findViewById(R.id.message_shape).getVisibility() == View.VISIBLE);
        // The Intent from this click is passed to start, so MessageActivity gets whatever it
        // carries.
        home.findViewById(R.id.mw_tail_rl3).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        MessageActivity messages = start(MessageActivity.class, next);
        RecyclerView rv = messages.findViewById(R.id.news_rv);
        // First page of 10 rows; the newest message shown proves the list is bound.
        waitFor(() -> rv.getAdapter().getItemCount() == 10 && text(rv).contains("活动通知9"));
        assertTrue(dots(rv, R.id.news_item_dot) > 0);
        messages.onLoadMore(messages.findViewById(R.id.news_refresh));
        // Load more brings the last 2 of the 12 messages.
        waitFor(() -> rv.getAdapter().getItemCount() == 12);

        // The title bar's right view marks every message read.
        messages.<TitleBar>findViewById(R.id.news_title).getRightView().performClick();
        // Waits for both the server's unread count and the rows' dots to reach zero.
        waitFor(() -> EarnApi.unread(SERVER.store(), SERVER.content(), user) == 0 && dots(rv, R.id.news_item_dot) == 0);
    }

    // ---- rules and error paths ----

    @Test
    public void messagesAreReadAfterFiveSecondsOnScreenAndEmptyListShowsHint() {
        // Only the new user's own three messages are listed.
        MessageActivity messages = start(MessageActivity.class, null);
        waitFor(() -> ((RecyclerView) messages.findViewById(R.id.news_rv)).getAdapter().getItemCount() == 3);
        assertEquals(3, EarnApi.unread(SERVER.store(), SERVER.content(), user));
        // Moving the main looper's clock 6 seconds passes the five-second on-screen time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        waitFor(() -> EarnApi.unread(SERVER.store(), SERVER.content(), user) == 0);

        // The store is locked as for any other change to it; clearing the messages leaves the next
        // screen's list empty.
        synchronized (SERVER.store()) {
            user.earn.messages.clear();
        }
        MessageActivity empty = start(MessageActivity.class, null);
        waitFor(() -> hintShown(empty.findViewById(R.id.news_hint), "暂无数据"));
    }

    @Test
    public void closedRankAndExpiredTokenShowTheServerMessage() {
        // "0" closes the ranking; the finally block sets null to restore the default.
        SERVER.content().setConfig("rank_site_open", "0");
        try {
            openTab(R.id.home_found);
            RecommendTabFragment recommend = list("1");
            waitFor(() -> items(recommend) == 10);
            ViewGroup pager = (ViewGroup) ((ViewGroup) recommend.getView().findViewById(R.id.rib_simple_usage)).getChildAt(0);
            pager.getChildAt(0).performClick();
            waitFor(() -> toast().contains("活动暂未开放"));
            assertNull(shadowOf(home).peekNextStartedActivity());
        } finally {
            SERVER.content().setConfig("rank_site_open", null);
        }

        // A token the server never issued; its reply carries the expiry message shown in the
        // toast.
        SPUtils.getInstance().put("ACCESS_TOKEN", "expired");
        MessageActivity messages = start(MessageActivity.class, null);
        waitFor(() -> toast().contains("登录已失效，请重新登录"));
        // After the failed reply the list stays empty.
        assertEquals(0, ((RecyclerView) messages.findViewById(R.id.news_rv)).getAdapter().getItemCount());
    }

    // ---- helpers ----

    private <A extends Activity> A start(Class<A> screen, Intent intent) {
        // setup takes the Activity through create, start, resume and visible.
        ActivityController<A> c = Robolectric.buildActivity(screen, intent).setup();
        started.add(c);
        return c.get();
    }

    private void openTab(int menuId) {
        home = start(HomeActivity.class, null);
        home.findViewById(menuId).performClick();
        // Runs the tab switch posted by the click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecommendTabFragment list(String type) {
        // Lets pending fragment transactions commit before the search.
        shadowOf(Looper.getMainLooper()).idle();
        return find(home.getSupportFragmentManager(), RecommendTabFragment.class, type);
    }

    private static long noon(LocalDate day) {
        // Epoch seconds at noon in the JVM's zone, the time given to EarnApi.reward.
        return day.atTime(12, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    private static <F extends Fragment> F find(FragmentManager fm, Class<F> c, String type) {
        for (Fragment f : fm.getFragments()) {
            // type null matches any instance; otherwise the fragment's "type" argument must equal
            // it.
            if (c.isInstance(f) && (type == null || type.equals(f.getArguments().getString("type")))) {
                return c.cast(f);
            }
            // Descends into child managers, since the list fragments sit inside the tab fragments.
            F inner = find(f.getChildFragmentManager(), c, type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private static RecommendtabAdapter adapter(RecommendTabFragment f) {
        RecyclerView rv = f.getView().findViewById(R.id.recommend_tab_rv);
        return (RecommendtabAdapter) rv.getAdapter();
    }

    private static int items(RecommendTabFragment f) {
        // -1 before the view or adapter exists, so waitFor's checks return false instead of
        // throwing.
        return f.getView() == null || adapter(f) == null ? -1 : adapter(f).getItemCount();
    }

    private static SmartRefreshLayout refresh(RecommendTabFragment f) {
        return f.getView().findViewById(R.id.refresh);
    }

    private static ViewPager pager(HomeActivity a, int id) {
        return a.findViewById(id);
    }

    private static void clickRow(HomeActivity a, int recyclerId, int position) {
        RecyclerView rv = a.findViewById(recyclerId);
        // Only laid-out rows have a holder; the tall screen in @Config keeps every row of a page
        // laid out.
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the HintLayout under root shows this text. */
    private static boolean hintShown(View root, String hint) {
        return text(root).contains(hint);
    }

    private static void clickHint(View root) {
        ViewGroup hint = root.findViewById(R.id.hint);
        // The hint layout's last child is taken as its button.
        hint.getChildAt(hint.getChildCount() - 1).performClick();
    }

    /** How many rows of the list show the view with this id. */
    private static int dots(RecyclerView rv, int id) {
        int n = 0;
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Counts attached rows only, not adapter items, so only what the list has laid out.
            if (rv.getChildAt(i).findViewById(id).getVisibility() == View.VISIBLE) {
                n++;
            }
        }
        return n;
    }

    /** The text of the latest toast (ToastUtils shows it in a view of its own), or "". */
    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // "" when there is no toast or it has no view, so contains and endsWith keep waiting.
        return t == null || t.getView() == null ? "" : text(t.getView());
    }

    /** The texts of the shown TextViews under v, each followed by '|'. */
    private static String text(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // A hidden view ends the walk for its whole subtree.
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            // The '|' after each text lets checks match neighbouring texts in order, e.g.
            // "今天|+3.25元|".
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
