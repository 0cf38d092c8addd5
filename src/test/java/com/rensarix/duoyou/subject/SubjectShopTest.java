/*
 * Robolectric tests of the subject shop against the shared local SERVER, whose seeded goods fall
 * under three games: exchange tabs and rows, item detail, redeeming, search and its history,
 * exchange records and the coin log. login, also used by SubjectSetTest, creates a server user
 * with a set coin balance and stores the login through Data_UseInfo as a login response would.
 * Helpers lay a list out before reading a row, find the first game's list inside HomeActivity's
 * pager, open a detail screen from a row tap, and read the search history database. Server-side
 * User and ShopState fields are read and written only under synchronized (SERVER.store()).
 */
package com.rensarix.duoyou.subject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.donkingliang.labels.LabelsView;
import com.duoyou.base.BaseFragmentAdapter;
import com.google.android.material.tabs.TabLayout;
import com.rensarix.duoyou.AppTestCase;
import com.rensarix.duoyou.R;
import com.rensarix.duoyou.subject.data.entity.Data_UseInfo;
import com.rensarix.duoyou.subject.other_utils.utils.SearchHistoryDB;
import com.rensarix.duoyou.subject.ui.CoinDetailsActivity;
import com.rensarix.duoyou.subject.ui.ExchangeActivity;
import com.rensarix.duoyou.subject.ui.ExchangeDetailsActivity;
import com.rensarix.duoyou.subject.ui.HomeActivity;
import com.rensarix.duoyou.subject.ui.SearchsActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import localserver.ShopState;
import localserver.User;

/** Subject shop: exchange list, item detail, redeem, search, exchange records, coin details. */
@RunWith(RobolectricTestRunner.class)
public class SubjectShopTest extends AppTestCase {

    /** A new user on the server with these coins, logged in as the app's login stores it. */
    static User login(int gold) throws Exception {
        // The balance is set under the store's lock; the token is issued before, so the app's
        // requests are accepted.
        User user = SERVER.store().createUser();
        String token = SERVER.store().issueToken(user);
        synchronized (SERVER.store()) {
            user.shop.gold = gold;
        }
        // The same shape a login response has, code 200 and data with token, uid as a string,
        // nickname and picture, so PutUserInfo stores it as it stores a real login.
        JSONObject data = new JSONObject().put("access_token", token).put("uid", "" + user.uid)
                .put("nickname", "用户" + user.uid).put("headerpic", "");
        Data_UseInfo.getInstance().PutUserInfo(new JSONObject().put("code", 200).put("data", data).toString());
        return user;
    }

    /** The text of one view of a row, as the screen shows it (the list is laid out first). */
    private static String row(RecyclerView list, int position, int id) {
        // Rows added since the last pass have no view holder until the list is measured and laid
        // out again, so each read does both.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id))
                .getText().toString();
    }

    /** The subject home with its exchange tab loaded; the rows of the first game. */
    private static RecyclerView openExchangeList(HomeActivity home) {
        // The pager gets its adapter only once the game list has arrived, hence the wait.
        ViewPager pager = home.fragment.getView().findViewById(R.id.find_pager);
        waitFor(() -> pager.getAdapter() != null);
        // Item 0 is the first game's page, and rv_exchange inside it holds that game's goods.
        return ((BaseFragmentAdapter<?>) pager.getAdapter()).getItem(0).getView()
                .findViewById(R.id.rv_exchange);
    }

    /** Taps the row and starts the detail screen it asked for. */
    private static ExchangeDetailsActivity openDetail(Activity from, RecyclerView list, int position) {
        // Called only to lay the list out, so a holder exists at that position before the click.
        row(list, position, R.id.item_exchange_name);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(ExchangeDetailsActivity.class, intent).setup().get();
    }

    /** The search history as stored. */
    private static List<String> history(Activity a) {
        // Same database name and version 1 as the app, so this reads the history the screen wrote;
        // the helper closes it in finally.
        SearchHistoryDB db = new SearchHistoryDB(a, "SearchHistory_db", null, 1);
        try {
            return db.queryAllHistory();
        } finally {
            db.close();
        }
    }

    @Test
    public void exchangeListHasOneTabPerGame() throws Exception {
        login(0);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = openExchangeList(home);

        TabLayout tabs = home.fragment.getView().findViewById(R.id.find_tab);
        // The seeded goods give three game tabs, the first and last named here.
        assertEquals(3, tabs.getTabCount());
        assertEquals("星海远征", tabs.getTabAt(0).getText().toString());
        assertEquals("极速飞车", tabs.getTabAt(2).getText().toString());
        // The first game has three goods; the first costs 300 with an old price of 600.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("星海远征·银河战甲", row(list, 0, R.id.item_exchange_name));
        assertEquals("300", row(list, 0, R.id.item_exchange_jiage));
        assertEquals("600", row(list, 0, R.id.item_exchange_qjg));
        // The exchanged-count label is a fixed text around a number.
        assertTrue(row(list, 0, R.id.item_exchange_ydh).matches("已兑换\\d+件"));
    }

    @Test
    public void itemDetailShowsGoodsPicturesAndCustomerService() throws Exception {
        login(0);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = openExchangeList(home);
        // The count is read from the list so the detail screen can be checked against it.
        String count = row(list, 1, R.id.item_exchange_ydh);
        ExchangeDetailsActivity detail = openDetail(home, list, 1);

        assertEquals("星海远征·流光之翼", text(detail, R.id.mjb_details_name));
        assertEquals("500", text(detail, R.id.mjb_details_jiage));
        TextView oldPrice = detail.findViewById(R.id.mjb_details_qjg);
        assertEquals("880", oldPrice.getText().toString());
        // The old price is drawn struck through.
        assertTrue((oldPrice.getPaint().getFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(count, text(detail, R.id.mjb_details_ydh));
        RecyclerView pictures = detail.findViewById(R.id.rv_exchange_details);
        // The second item has two detail pictures.
        assertEquals(2, pictures.getAdapter().getItemCount());

        // Customer service opens an ACTION_VIEW intent whose data is a chat URI with the mqqwpa
        // scheme.
        detail.findViewById(R.id.zxkf).performClick();
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertTrue(chat.getDataString().startsWith("mqqwpa://im/chat"));
    }

    @Test
    public void redeemTakesCoinsLogsAndCountsTheExchange() throws Exception {
        User user = login(1000);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = openExchangeList(home);
        // Only the digits of the label are kept to get the count, so a label holding 12 gives 12.
        int before = Integer.parseInt(row(list, 0, R.id.item_exchange_ydh).replaceAll("\\D", ""));
        ExchangeDetailsActivity detail = openDetail(home, list, 0);

        detail.findViewById(R.id.exchange_details_gll).performClick();
        waitFor(detail::isFinishing);

        synchronized (SERVER.store()) {
            // The first item costs 300, so 1000 coins become 700.
            assertEquals(700, user.shop.gold);
            // Index 0 holds the exchange just made, and the log entry for it has a change of -300.
            assertEquals("星海远征·银河战甲", user.shop.exchanges.get(0).title);
            ShopState.GoldLog log = user.shop.goldLog.get(0);
            assertEquals("兑换星海远征·银河战甲", log.title);
            assertEquals(-300, log.change);
        }
        // A new home screen must show a higher exchanged count for that item.
        RecyclerView again = openExchangeList(Robolectric.buildActivity(HomeActivity.class).setup().get());
        int after = Integer.parseInt(row(again, 0, R.id.item_exchange_ydh).replaceAll("\\D", ""));
        assertTrue(after > before);
    }

    @Test
    public void redeemWithTooFewCoinsShowsTheRefusal() throws Exception {
        // 100 coins are fewer than the first item's 300, so the server refuses.
        User user = login(100);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ExchangeDetailsActivity detail = openDetail(home, openExchangeList(home), 0);

        detail.findViewById(R.id.exchange_details_gll).performClick();
        waitFor(() -> "金币不足".equals(ShadowToast.getTextOfLatestToast()));

        // The refusal leaves the screen open and the server balance and exchanges untouched.
        assertFalse(detail.isFinishing());
        synchronized (SERVER.store()) {
            assertEquals(100, user.shop.gold);
            assertTrue(user.shop.exchanges.isEmpty());
        }
    }

    @Test
    public void searchFindsGoodsAndKeepsTheTerm() throws Exception {
        login(0);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((BaseFragmentAdapter<?>) home.mViewPager.getAdapter()).getItem(0).getView()
                .findViewById(R.id.home_search).performClick();
        SearchsActivity search = Robolectric.buildActivity(SearchsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        EditText box = search.findViewById(R.id.et_search);
        box.setText("飞车");
        // onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key, not the search
        // text button.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH); // the keyboard's search key
        RecyclerView results = search.findViewById(R.id.rv_search);
        waitFor(() -> results.getAdapter().getItemCount() > 0);

        // All three goods of the matching game come back, in server order.
        assertEquals(3, results.getAdapter().getItemCount());
        assertEquals("极速飞车·赤焰跑车", row(results, 0, R.id.item_exchange_name));
        LabelsView labels = search.findViewById(R.id.flow);
        assertEquals("飞车", ((TextView) labels.getChildAt(0)).getText().toString());
        // The term becomes the first label and the only stored history entry.
        assertEquals(Arrays.asList("飞车"), history(search));

        // Tapping a result opens the detail screen.
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(ExchangeDetailsActivity.class.getName(),
                shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchWithNoHitOrNoKey() throws Exception {
        login(0);
        SearchsActivity search = Robolectric.buildActivity(SearchsActivity.class).setup().get();
        EditText box = search.findViewById(R.id.et_search);

        // A blank key only shows a toast and stores no label.
        box.setText("  ");
        search.findViewById(R.id.search_tv).performClick();
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((LabelsView) search.findViewById(R.id.flow)).getChildCount());

        box.setText("无此商品");
        search.findViewById(R.id.search_tv).performClick();
        // A term with no hit shows a toast and leaves the list empty.
        waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.rv_search)).getAdapter().getItemCount());
    }

    @Test
    public void historyKeepsSixLabelsSearchesOnTapAndClears() throws Exception {
        login(0);
        SearchsActivity search = Robolectric.buildActivity(SearchsActivity.class).setup().get();
        EditText box = search.findViewById(R.id.et_search);
        RecyclerView results = search.findViewById(R.id.rv_search);
        // Seven terms that each match one good; the wait checks the row contains this term, so it
        // ends on this search's result and not the one before.
        for (String key : new String[] {"战甲", "之翼", "战刃", "橘猫", "小屋", "柴犬", "跑车"}) {
            box.setText(key);
            search.findViewById(R.id.search_tv).performClick();
            waitFor(() -> results.getAdapter().getItemCount() == 1
                    && row(results, 0, R.id.item_exchange_name).contains(key));
        }
        LabelsView labels = search.findViewById(R.id.flow);
        // Only six labels are kept, newest first, so the first term, 战甲, is gone.
        assertEquals(6, labels.getChildCount());
        assertEquals(Arrays.asList("跑车", "柴犬", "小屋", "橘猫", "战刃", "之翼"), history(search));

        // a label searches again without moving in the history
        labels.getChildAt(3).performClick();
        waitFor(() -> results.getAdapter().getItemCount() == 1
                && row(results, 0, R.id.item_exchange_name).equals("萌宠小镇·橘猫管家"));
        assertEquals("橘猫", box.getText().toString());
        // A repeated search does not move its term to the front: 跑车 stays first.
        assertEquals("跑车", history(search).get(0));

        // Clearing removes the labels and empties the stored history.
        search.findViewById(R.id.search_scim).performClick();
        assertEquals(0, labels.getChildCount());
        assertTrue(history(search).isEmpty());
    }

    @Test
    public void exchangeRecordsPageAndRefresh() throws Exception {
        User user = login(0);
        synchronized (SERVER.store()) {
            // Eleven records with times from 10:11 to 10:21, so the newest is 记录11.
            for (int i = 1; i <= 11; i++) {
                user.shop.exchanges.add(new ShopState.Exchange(101, "记录" + i, 300, "C" + i, "2024-06-01 10:" + (10 + i)));
            }
        }
        ExchangeActivity records = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.rv_exchangea);
        SmartRefreshLayout layout = records.findViewById(R.id.rl_exchangea);
        // The first page holds ten records, newest first.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("记录11", row(list, 0, R.id.exchangea_details_tv1));
        assertEquals("2024-06-01 10:21", row(list, 0, R.id.exchangea_details_tv2));
        // The amount is shown with the coin suffix after it.
        assertEquals("300金币", row(list, 0, R.id.exchangea_details_tv3));

        // Loading more adds only the eleventh record; a further load shows the no-more toast and
        // leaves the count at 11.
        records.onLoadMore(layout);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("记录1", row(list, 10, R.id.exchangea_details_tv1));
        records.onLoadMore(layout);
        waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, list.getAdapter().getItemCount());

        // Refreshing goes back to a single first page of ten.
        records.onRefresh(layout);
        waitFor(() -> list.getAdapter().getItemCount() == 10);

        offline(() -> {
            layout.autoRefresh();
            waitFor(() -> {
                // Each poll idles the main looper 200 ms so the refresh and its failed request can
                // run while offline.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                return "服务器连接异常，请稍后再试".equals(ShadowToast.getTextOfLatestToast());
            });
        });
        // After the failure the refresh must still end, which the two seconds of idling let it
        // reach.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(RefreshState.None, layout.getState());
    }

    @Test
    public void coinDetailsShowTheCoinLog() throws Exception {
        User user = login(0);
        synchronized (SERVER.store()) {
            // Two log entries in epoch seconds; the -100 one is the later, so it is listed first.
            user.shop.addGold("签到奖励", 50, 1717207200L);
            user.shop.addGold("兑换极速飞车·闪电轮毂", -100, 1717210800L);
        }
        CoinDetailsActivity coins = Robolectric.buildActivity(CoinDetailsActivity.class).setup().get();
        RecyclerView list = coins.findViewById(R.id.rv_wr_list);
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        assertEquals("兑换极速飞车·闪电轮毂", row(list, 0, R.id.coin_details_tv1));
        // Amounts carry their sign: -100 and +50, each with the coin suffix.
        assertEquals("-100金币", row(list, 0, R.id.coin_details_tv3));
        assertEquals("+50金币", row(list, 1, R.id.coin_details_tv3));
        // The time column is the log's seconds times 1000, formatted in the default time zone as
        // yyyy.MM.dd HH:mm:ss.
        assertEquals(new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new Date(1717210800000L)),
                row(list, 0, R.id.coin_details_tv2));
    }
}
