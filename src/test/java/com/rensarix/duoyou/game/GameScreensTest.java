/*
 * Opens screens, fragments and list adapters that nothing in the app opens, one at a time under
 * Robolectric, and checks what each shows. The cases are the crash screen after an uncaught worker
 * exception, layout-only activities, the blacklist page and its copy button, and the manifest
 * entry of the WeChat callback. Further cases are ContainerFragment switching child pages on an
 * SPUtils flag, and rows of three adapters fed with JSON parsed by Gson. The list helper hosts an
 * adapter in a RecyclerView set as a CopyActivity's content, so rows are laid out before shown and
 * text read them back.
 */
package com.rensarix.duoyou.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.rensarix.duoyou.AppTestCase;
import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.bean.data.ChessGamesBean;
import com.rensarix.duoyou.game.bean.data.HomeDataBean;
import com.rensarix.duoyou.game.ui.activity.AboutActivity;
import com.rensarix.duoyou.game.ui.activity.BlacklistActivity;
import com.rensarix.duoyou.game.ui.activity.CopyActivity;
import com.rensarix.duoyou.game.ui.activity.CrashActivity;
import com.rensarix.duoyou.game.ui.activity.DataInterfaceActivity;
import com.rensarix.duoyou.game.ui.adapter.ChessGamesAdapter;
import com.rensarix.duoyou.game.ui.adapter.HorizontalBannerAdapter;
import com.rensarix.duoyou.game.ui.adapter.ImageAdapter;
import com.rensarix.duoyou.game.ui.fragment.ContainerFragment;
import com.rensarix.duoyou.game.ui.fragment.CopyFragment;
import com.rensarix.duoyou.game.ui.fragment.MakeMoneyFragment;
import com.rensarix.duoyou.game.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

/** Game screens, fragments and adapters that nothing in the app opens, started explicitly. */
@RunWith(RobolectricTestRunner.class)
public class GameScreensTest extends AppTestCase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void crashInTheAppOpensCrashScreenWithTheError() throws Exception {
        // Thrown on its own thread so it reaches the app's uncaught-exception handler instead of
        // JUnit. Because that handler runs on the dying thread, join returns only after it has
        // finished.
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("boom in worker");
        });
        worker.start();
        worker.join();

        // The handler must have started CrashActivity. The same intent is passed to buildActivity
        // so the screen reads the error it carries.
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(CrashActivity.class.getName(), shown.getComponent().getClassName());
        CrashActivity crash = Robolectric.buildActivity(CrashActivity.class, shown).setup().get();
        String text = ((TextView) crash.findViewById(R.id.crash_message)).getText().toString();
        // Only the start of the text is checked; the full text is passed as the assertion's
        // failure message.
        assertTrue(text, text.startsWith("java.lang.IllegalStateException: boom in worker"));
    }

    @Test
    public void layoutOnlyScreensOpen() {
        // Each screen only has to set up without finishing and put exactly one root view into the
        // content frame.
        for (Class<? extends android.app.Activity> screen : Arrays.asList(AboutActivity.class, CopyActivity.class, DataInterfaceActivity.class)) {
            android.app.Activity activity = Robolectric.buildActivity(screen).setup().get();
            assertFalse(screen.getSimpleName(), activity.isFinishing());
            assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        }
    }

    @Test
    public void blacklistShowsItsExtrasAndCopiesThem() {
        // The screen reads these extras under the keys "mName" and "mID".
        Intent intent = new Intent(app, BlacklistActivity.class).putExtra("mName", "小明").putExtra("mID", "1024");
        BlacklistActivity activity = Robolectric.buildActivity(BlacklistActivity.class, intent).setup().get();
        assertEquals("小明", ((TextView) activity.findViewById(R.id.blacklist_name)).getText().toString());

        activity.findViewById(R.id.blacklist_fz).performClick();
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        // The copied text is the name, one space, then the ID, so "小明" and "1024" give "小明 1024".
        assertEquals("小明 1024", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", GameDownloadTest.toastText());
    }

    @Test
    public void weChatCallbackIsFoundUnderThePackageAndFinishes() {
        // Resolved by the package-relative class name. Android sets activityInfo.targetActivity
        // only for an activity-alias, so the matching entry must be an alias that points at
        // WXEntryActivity.
        Intent callback = new Intent().setClassName(app, app.getPackageName() + ".wxapi.WXEntryActivity");
        ResolveInfo found = app.getPackageManager().resolveActivity(callback, 0);
        assertEquals(WXEntryActivity.class.getName(), found.activityInfo.targetActivity);
        assertTrue(found.activityInfo.exported); // WeChat opens it from outside the app
        // The callback screen finishes itself as soon as it has been set up.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
    }

    @Test
    public void containerShowsTheEarnPageOnlyWhenSwitchedOn() {
        // CopyActivity serves only as a FragmentActivity host for the container.
        ActivityController<CopyActivity> host = Robolectric.buildActivity(CopyActivity.class).setup();
        ContainerFragment container = ContainerFragment.newInstance();
        // commitNow attaches the container synchronously; the idle that follows runs whatever the
        // fragment posted to the main looper.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, container).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // With the flag unset, the copy page is the visible child.
        assertTrue(shown(container, CopyFragment.class));

        // Stored as the string "true". The container reads it again on resume, hence
        // pause().resume() and not a new activity.
        SPUtils.getInstance().put("earn_is_show", "true");
        host.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(container, MakeMoneyFragment.class));
        assertFalse(shown(container, CopyFragment.class));

        // its view rebuilt (detached and attached again): the two pages kept are used, none added
        host.get().getSupportFragmentManager().beginTransaction().detach(container).commitNow();
        host.get().getSupportFragmentManager().beginTransaction().attach(container).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly two children: a page added again for the rebuilt view would raise the count.
        assertEquals(2, container.getChildFragmentManager().getFragments().size());
        assertTrue(shown(container, MakeMoneyFragment.class));
    }

    /**
     * Checks only the first child of the given class. It returns false both when there is no such
     * child and when that child is not visible.
     */
    private static boolean shown(Fragment parent, Class<? extends Fragment> child) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (child.isInstance(f)) {
                return f.isVisible();
            }
        }
        return false;
    }

    /** A list of the adapter's rows on a started screen, laid out. */
    private RecyclerView list(RecyclerView.Adapter<?> adapter) {
        // A fresh host for each call, so each adapter gets its own screen.
        CopyActivity host = Robolectric.buildActivity(CopyActivity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        // setContentView puts the list in a window so it gets a size. Idling the looper then runs
        // layout, after which getChildAt returns bound rows in adapter order.
        host.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static String text(View row, int id) {
        // Throws ClassCastException if the id belongs to a view that is not a TextView.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * One Gson instance serves every parse in this class; it keeps no per-parse state.
     */
    private static final Gson GSON = new Gson();

    @Test
    public void chessRankingShowsMedalsThenNumbers() {
        // Four ranks: the first and fourth carry values, while the second and third have only a
        // name, so binding must cope with absent fields.
        ChessGamesBean ranking = GSON.fromJson("{\"data\":{\"rank\":["
                + "{\"name\":\"甲\",\"compliance_value\":\"9\",\"award_value\":\"90\"},{\"name\":\"乙\"},{\"name\":\"丙\"},"
                + "{\"name\":\"丁\",\"compliance_value\":\"3\",\"award_value\":\"30\"}]}}", ChessGamesBean.class);
        ChessGamesAdapter adapter = new ChessGamesAdapter(app);
        adapter.setData(ranking.getData().getRank());
        RecyclerView list = list(adapter);

        View first = list.getChildAt(0);
        // Only the top row shows the medal image. The fourth row instead shows its rank number, 4,
        // in text and hides the image.
        assertEquals(View.VISIBLE, first.findViewById(R.id.chess_im).getVisibility());
        assertEquals("甲", text(first, R.id.chess_games_tv2));
        View fourth = list.getChildAt(3);
        assertEquals("4", text(fourth, R.id.chess_games_tv1));
        assertEquals(View.GONE, fourth.findViewById(R.id.chess_im).getVisibility());
        assertEquals("30", text(fourth, R.id.chess_games_tv4));
    }

    /**
     * JSON for one hot game, parsed afresh by both banner tests.
     */
    private static final String HOT = "{\"id\":\"7\",\"product_name\":\"星海\",\"color\":\"#336699\",\"person\":\"12\","
            + "\"price\":\"5\",\"headpicarr\":[\"\",\"\",\"\",\"\",\"\"]}";

    @Test
    public void hotBannerPageShowsTheGame() {
        HomeDataBean.DataBean.HotBean hot = GSON.fromJson(HOT, HomeDataBean.DataBean.HotBean.class);
        View page = list(new ImageAdapter(Collections.singletonList(hot))).getChildAt(0);

        assertEquals("星海", text(page, R.id.horizontal_banner_tv1));
        // person and price are formatted around fixed text, so 12 and 5 give "12人在玩" and "+5元".
        assertEquals("12人在玩", text(page, R.id.horizontal_banner_tv2));
        assertEquals("+5元", text(page, R.id.horizontal_banner_tv3));
    }

    @Test
    public void horizontalBannerRowsInflateTheBannerItem() {
        HorizontalBannerAdapter adapter = new HorizontalBannerAdapter(app);
        adapter.setData(Collections.singletonList(GSON.fromJson(HOT, HomeDataBean.DataBean.HotBean.class)));
        View row = list(adapter).getChildAt(0);
        // Only checks that the inflated row contains the view with id GRFl.
        assertNotNull(row.findViewById(R.id.GRFl));
    }
}
