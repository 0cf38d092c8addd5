/*
 * Drives the subject face's earning screens under Robolectric against the local server and checks
 * both the views and the server's `User` record after each tap. Each test logs in through
 * `login(0)`, builds the screen, taps a view, waits for the reply through `waitFor` and then reads
 * `user.shop` and `user.tasks`. Those reads always hold the `SERVER.store()` lock. The helpers
 * reach the home's third page, or play a whole eight-question quiz round with a chosen number of
 * right answers. One test moves the store's clock and the shared `utdid` header and puts both back
 * in a `finally` block.
 */
package com.rensarix.duoyou.subject;

import static com.rensarix.duoyou.subject.SubjectShopTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.duoyou.base.BaseFragmentAdapter;
import com.rensarix.duoyou.AppTestCase;
import com.rensarix.duoyou.R;
import com.rensarix.duoyou.subject.api.header.HttpHeaderUtil;
import com.rensarix.duoyou.subject.api.http.NoPageHttp;
import com.rensarix.duoyou.subject.ui.AnswerActivity;
import com.rensarix.duoyou.subject.ui.HomeActivity;
import com.rensarix.duoyou.subject.ui.KnowledgeActivity;
import com.rensarix.duoyou.subject.ui.SignInActivity;
import com.rensarix.duoyou.subject.webutils.JavascriptHandler;
import com.rensarix.duoyou.subject.webutils.X5Web;
import com.rensarix.duoyou.subject.webutils.X5WebAcitivty;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Clock;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import localserver.User;

/** Subject earning jobs: daily sign-in, the quiz, the activity tab, watch-ad, the box, the H5 games. */
@RunWith(RobolectricTestRunner.class)
public class SubjectTaskTest extends AppTestCase {

    /**
     * Option views in answer order, indexed by the 1-based right answer minus one, so a question's
     * tag is taken to be 1, 2 or 3.
     */
    private static final int[] OPTIONS = {R.id.ll_option1, R.id.ll_option2, R.id.ll_option3};

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the root
     * lacks it.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits until the toast shows this text. */
    private static void waitToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The subject home on its activity tab, the tab's rows loaded; the tab's view. */
    private static View activityTab(HomeActivity home) {
        // Page index 2 of the pager is the activity tab; the fragment comes from the same adapter
        // position so its view is the one on screen.
        home.mViewPager.setCurrentItem(2);
        View tab = ((BaseFragmentAdapter<?>) home.mViewPager.getAdapter()).getItem(2).getView();
        // The first row's title stays empty until the server's task list has been bound, so a
        // non-empty title means every row read afterwards is filled.
        waitFor(() -> text(tab, R.id.rv_actvll1_tv2).length() > 0);
        return tab;
    }

    /** Answers the quiz round on screen: the first `right` answers right, the others wrong. */
    private static void answerRound(KnowledgeActivity quiz, int right) {
        TextView num = quiz.findViewById(R.id.tv_num);
        // A round is always eight questions; the loop tells each one by its label, which the
        // server's reply fills, not by counting clicks.
        for (int i = 1; i <= 8; i++) {
            String title = "第" + i + "题";
            // the next question comes a second after the answer's reply
            waitFor(() -> {
                // Each check advances the main looper 200 ms so the delayed switch to the next
                // question can run; without it the label would never change.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                return title.equals(num.getText().toString());
            });
            // The tag holds the right option as 1 to 3. For a wrong answer `answer % 3` always
            // picks another option: 1 gives index 1, 2 gives index 2, 3 gives index 0.
            int answer = (int) num.getTag();
            quiz.findViewById(OPTIONS[(i <= right ? answer - 1 : answer % 3)]).performClick();
        }
    }

    // ---- jobs ----

    @Test
    public void signInCreditsTheAwardAndMarksTheDay() throws Exception {
        User user = login(0);
        SignInActivity sign = Robolectric.buildActivity(SignInActivity.class).setup().get();
        // The streak text turns to zero days only once the server's sign-in state has come back,
        // so the asserts below read loaded data.
        waitFor(() -> text(sign, R.id.bag_qiandao_tv2).equals("已经连续签到0天"));
        assertEquals("每日签到（1/7）", text(sign, R.id.bag_qiandao_tv1));
        assertEquals("第7天", text(sign, R.id.qiandao_tv7));
        assertEquals("100", text(sign, R.id.qiandao_jf7));

        // Day one of a streak credits 10 gold, as the next test's second day credits 20.
        sign.findViewById(R.id.bag_qiandao_tv3).performClick();
        waitFor(() -> text(sign, R.id.bag_qiandao_tv2).equals("已经连续签到1天"));

        assertEquals("每日签到（1/7）", text(sign, R.id.bag_qiandao_tv1));
        synchronized (SERVER.store()) {
            assertEquals(10, user.shop.gold);
            assertEquals("签到奖励", user.shop.goldLog.get(0).title);
            assertTrue(user.tasks.signDays.contains(SERVER.store().today()));
        }
        // No wait before the toast: with today already signed, this screen refuses the tap itself
        // without a server call, unlike the other screen in `aDayIsSignedOnceAndTheStreakGoesOn`.
        sign.findViewById(R.id.bag_qiandao_tv3).performClick();
        assertEquals("当前已签到", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quizRoundGetsTheServersVerdictAndDoubleReward() throws Exception {
        User user = login(0);
        AnswerActivity answer = Robolectric.buildActivity(AnswerActivity.class).setup().get();
        waitFor(() -> text(answer, R.id.me_answer).equals("今日剩余次数\n3"));
        answer.findViewById(R.id.answer_knowledge).performClick();
        // The quiz is built from the intent the answer screen started, so it gets whatever extras
        // the knowledge entry put in.
        KnowledgeActivity quiz = Robolectric.buildActivity(KnowledgeActivity.class,
                shadowOf(answer).getNextStartedActivity()).setup().get();

        // Six right and two wrong; the verdict dialog shows 60 gold, so the credit is on the
        // server before the double-reward tap.
        answerRound(quiz, 6);
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.datichenggong_tv2) != null);
        Dialog verdict = ShadowDialog.getLatestDialog();
        assertEquals("您累计答对6道题，答错2道题，\n获得60金币，\n观看视频即可领取双倍金币",
                ((TextView) verdict.findViewById(R.id.datichenggong_tv2)).getText().toString());
        synchronized (SERVER.store()) {
            assertEquals(60, user.shop.gold);
        }

        // The double-reward button adds the same 60 again, 60 to 120, as a second gold-log entry
        // after the round's own, then closes the quiz.
        verdict.findViewById(R.id.datichenggong_tv3).performClick();
        waitFor(quiz::isFinishing);
        synchronized (SERVER.store()) {
            assertEquals(120, user.shop.gold);
            assertEquals("双倍奖励", user.shop.goldLog.get(1).title);
        }
    }

    @Test
    public void activityTabShowsTasksAndClaimsAFinishedOne() throws Exception {
        User user = login(0);
        synchronized (SERVER.store()) {
            // Marking today signed makes the sign-in task finished, so its row shows a white "+20"
            // award to claim while the unfinished quiz row stays blue.
            user.tasks.signDays.add(SERVER.store().today());
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View tab = activityTab(home);

        assertEquals("每日签到", text(tab, R.id.rv_actvll1_tv2));
        assertEquals("+20", text(tab, R.id.rv_actvll1_tv1));
        assertEquals(Color.WHITE, ((TextView) tab.findViewById(R.id.rv_actvll1_tv1)).getCurrentTextColor());
        assertEquals("答题闯关", text(tab, R.id.rv_actvll3_tv2));
        assertEquals(Color.parseColor("#006DB8"), ((TextView) tab.findViewById(R.id.rv_actvll3_tv1)).getCurrentTextColor());
        assertEquals("趣味小游戏", text(tab, R.id.rv_actvll2_tv2));
        RecyclerView entries = tab.findViewById(R.id.rv_actv);
        assertEquals(4, entries.getAdapter().getItemCount());
        // Without an explicit measure and layout the RecyclerView binds no view holders here, and
        // `findViewHolderForAdapterPosition(0)` would return null.
        entries.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        entries.layout(0, 0, 1080, 4000);
        View first = entries.findViewHolderForAdapterPosition(0).itemView;
        // The count must be at least 1; the pattern rejects a leading zero.
        assertTrue(text(first, R.id.item_actv_content).matches("今日已有[1-9]\\d*人完成"));
        first.performClick();
        assertEquals(SignInActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Claiming hides the row once the server confirms and shows the 20 gold in the header
        // counter.
        tab.findViewById(R.id.rv_actvll1).performClick();
        waitFor(() -> tab.findViewById(R.id.rv_actvll1).getVisibility() == View.GONE);
        assertEquals("20", text(tab, R.id.message_icon));
        synchronized (SERVER.store()) {
            assertEquals(20, user.shop.gold);
            assertEquals("任务奖励-每日签到", user.shop.goldLog.get(0).title);
        }
    }

    @Test
    public void watchingTheAdFinishesTheWatchTask() throws Exception {
        User user = login(0);
        View tab = activityTab(Robolectric.buildActivity(HomeActivity.class).setup().get());
        TextView award = tab.findViewById(R.id.rv_actvll4_tv1);
        assertEquals("观看视频", text(tab, R.id.rv_actvll4_tv2));
        assertEquals(Color.parseColor("#006DB8"), award.getCurrentTextColor());

        tab.findViewById(R.id.rv_actvll4).performClick();
        // The award text turning white marks the watch task done after the ad's reply.
        waitFor(() -> award.getCurrentTextColor() == Color.WHITE);

        synchronized (SERVER.store()) {
            assertEquals(1, user.tasks.day(SERVER.store().today()).adsWatched);
            // Watching an ad does not mark a sign-in day.
            assertTrue(user.tasks.signDays.isEmpty());
        }
    }

    @Test
    public void treasureBoxGivesCoins() throws Exception {
        User user = login(0);
        View tab = activityTab(Robolectric.buildActivity(HomeActivity.class).setup().get());

        tab.findViewById(R.id.message_fragment_im).performClick();
        waitToast("恭喜获得5金币");

        synchronized (SERVER.store()) {
            assertEquals(5, user.shop.gold);
            assertEquals("宝箱奖励", user.shop.goldLog.get(0).title);
        }
    }

    @Test
    public void gamePagesGetTheAppBridge() throws Exception {
        User user = login(0);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View tab = activityTab(home);
        tab.findViewById(R.id.rv_actvll5).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The web screen is built from the started intent so it loads the game's URL from the
        // "url" extra.
        X5WebAcitivty web = Robolectric.buildActivity(X5WebAcitivty.class, intent).setup().get();
        X5Web view = web.findViewById(R.id.x5_browser_view);
        // Under Robolectric the X5Web wraps the platform WebView, so its shadow gives the loaded
        // URL and the registered JavaScript object.
        android.webkit.WebView system = (android.webkit.WebView) view.getView();
        assertEquals(intent.getStringExtra("url"), shadowOf(system).getLastLoadedUrl());
        JavascriptHandler bridge = (JavascriptHandler) shadowOf(system).getJavascriptInterface(X5Web.JS_NAME);
        assertNotNull(bridge);

        // The bridge hands pages the session's first token and the build channel.
        assertEquals(user.tokens.get(0), bridge.getToken());
        assertEquals("release", bridge.getChannel());
        // Playing an ad answers the page by loading a `PlayVideoCallback('true')` JavaScript URL.
        bridge.PlayAd("1", "");
        waitFor(() -> "javascript:PlayVideoCallback('true')".equals(shadowOf(system).getLastLoadedUrl()));
        bridge.copyText("邀请码 ABC123");
        waitFor(() -> "文案已复制".equals(ShadowToast.getTextOfLatestToast()));
        ClipboardManager clipboard = web.getSystemService(ClipboardManager.class);
        assertEquals("邀请码 ABC123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        bridge.GoBack();
        // GoBack finishes only the web screen; home stays open under it.
        waitFor(web::isFinishing);
        assertFalse(home.isFinishing());
    }

    // ---- rules ----

    @Test
    public void aDayIsSignedOnceAndTheStreakGoesOn() throws Exception {
        User user = login(0);
        synchronized (SERVER.store()) {
            // Signing yesterday makes today's sign-in day two of the streak, worth 20 gold rather
            // than day one's 10.
            user.tasks.signDays.add(SERVER.store().today().minusDays(1));
        }
        // Both screens load before either tap, so each believes today is unsigned.
        SignInActivity first = Robolectric.buildActivity(SignInActivity.class).setup().get();
        SignInActivity second = Robolectric.buildActivity(SignInActivity.class).setup().get();
        waitFor(() -> text(second, R.id.bag_qiandao_tv1).equals("每日签到（2/7）"));

        first.findViewById(R.id.bag_qiandao_tv3).performClick();
        waitFor(() -> text(first, R.id.bag_qiandao_tv2).equals("已经连续签到2天"));
        // the other screen still shows the day unsigned: the server refuses the second sign-in
        second.findViewById(R.id.bag_qiandao_tv3).performClick();
        waitToast("今日已签到");
        synchronized (SERVER.store()) {
            assertEquals(20, user.shop.gold);
        }
    }

    @Test
    public void aFinishedTaskIsClaimedOnce() throws Exception {
        User user = login(0);
        synchronized (SERVER.store()) {
            user.tasks.signDays.add(SERVER.store().today());
        }
        // Two homes load the same finished task; `stale` keeps its claimable row after the other
        // home claims it.
        View stale = activityTab(Robolectric.buildActivity(HomeActivity.class).setup().get());
        View tab = activityTab(Robolectric.buildActivity(HomeActivity.class).setup().get());
        tab.findViewById(R.id.rv_actvll1).performClick();
        waitFor(() -> tab.findViewById(R.id.rv_actvll1).getVisibility() == View.GONE);

        stale.findViewById(R.id.rv_actvll1).performClick();
        // The second claim reaches the server and is refused, and gold stays at the first claim's
        // 20.
        waitToast("奖励已领取");
        synchronized (SERVER.store()) {
            assertEquals(20, user.shop.gold);
        }
    }

    @Test
    public void theBoxRefusesASecondOpenInsideItsCoolDown() throws Exception {
        User user = login(0);
        // A device id only this user has, bound below, so the box cooldown the server keeps
        // follows this device and no other test's.
        String device = "subject-task-test-" + user.uid;
        // Map.put returns the header's previous value, or null if none, which the `finally` block
        // puts back.
        String utdid = HttpHeaderUtil.map.put("utdid", device);
        // The store's clock is kept so the four-hour jump below can be undone.
        Clock clock = SERVER.store().clock();
        try {
            SERVER.store().bindDevice(SERVER.store().device(device), user);
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            View tab = activityTab(home);
            tab.findViewById(R.id.message_fragment_im).performClick();
            waitToast("恭喜获得5金币");

            tab.findViewById(R.id.message_fragment_im).performClick();
            // Inside the cooldown the refusal carries the time left as two-digit minutes and
            // seconds.
            waitFor(() -> ShadowToast.getTextOfLatestToast().matches("宝箱冷却中，\\d\\d:\\d\\d后可再次开启"));
            AtomicReference<String> status = new AtomicReference<>();
            // The box-status request is sent straight through NoPageHttp so the raw reply can be
            // read; status 0 in `data` goes with the refusal above.
            new NoPageHttp().setListener(new NoPageHttp.OnListener() {
                @Override
                public void onSucceed(String data) {
                    status.set(data);
                }

                @Override
                public void onFail(String error) {
                }
            }).BoxRecoverStatus(home);
            waitFor(() -> status.get() != null);
            assertEquals(0, new JSONObject(status.get()).getJSONObject("data").getInt("status"));

            // Moving the store's clock four hours ahead ends the cooldown, and the next open pays
            // 10 gold: 5 plus 10 makes 15.
            SERVER.store().setClock(Clock.offset(clock, Duration.ofHours(4)));
            tab.findViewById(R.id.message_fragment_im).performClick();
            waitToast("恭喜获得10金币");
            synchronized (SERVER.store()) {
                assertEquals(15, user.shop.gold);
            }
        } finally {
            SERVER.store().setClock(clock);
            // With no header before the test, the key is removed rather than put back as null,
            // since the map is static and shared by later tests.
            if (utdid == null) {
                HttpHeaderUtil.map.remove("utdid");
            } else {
                HttpHeaderUtil.map.put("utdid", utdid);
            }
        }
    }

    @Test
    public void tapsCountOnlyWhileTheirDataAreShown() throws Exception {
        login(0);
        KnowledgeActivity quiz;
        // While the store lock is held the server cannot reply, so both taps land on views that
        // have no data yet.
        synchronized (SERVER.store()) { // the server answers nothing yet: taps on empty rows do nothing
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            home.mViewPager.setCurrentItem(2);
            ((BaseFragmentAdapter<?>) home.mViewPager.getAdapter()).getItem(2).getView()
                    .findViewById(R.id.rv_actvll1).performClick();
            assertNull(shadowOf(home).getNextStartedActivity());
            // Built with no intent, unlike the other quiz tests.
            quiz = Robolectric.buildActivity(KnowledgeActivity.class).setup().get();
            quiz.findViewById(R.id.ll_option1).performClick();
        }
        TextView num = quiz.findViewById(R.id.tv_num);
        // The tag is set only when the first question's data arrives, so this also proves the
        // early option tap did not count as an answer.
        waitFor(() -> num.getTag() != null);
        int answer = (int) num.getTag();
        quiz.findViewById(OPTIONS[answer - 1]).performClick();
        // The answer's dialog closing marks the window before the next question.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        // in the second before the next question, another option is no second answer
        quiz.findViewById(OPTIONS[answer % 3]).performClick();
        assertEquals("恭喜您答对了", text(quiz, R.id.llttttt));
    }

    @Test
    public void aFailedRoundGivesNothingAndTheDailyRoundsRunOut() throws Exception {
        User user = login(0);
        AnswerActivity answer = Robolectric.buildActivity(AnswerActivity.class).setup().get();
        waitFor(() -> text(answer, R.id.me_answer).equals("今日剩余次数\n3"));
        answer.findViewById(R.id.answer_sharp).performClick();
        KnowledgeActivity quiz = Robolectric.buildActivity(KnowledgeActivity.class,
                shadowOf(answer).getNextStartedActivity()).setup().get();
        answerRound(quiz, 5);
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.datishibai_tv2) != null);
        assertEquals("您累计答对5道题，答错3道题，\n请再接再厉！", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.datishibai_tv2)).getText().toString());

        synchronized (SERVER.store()) {
            assertEquals(0, user.shop.gold);
            user.tasks.day(SERVER.store().today()).roundsSettled = 3;
        }
        AnswerActivity again = Robolectric.buildActivity(AnswerActivity.class).setup().get();
        waitFor(() -> text(again, R.id.me_answer).equals("今日剩余次数\n0"));
        again.findViewById(R.id.answer_knowledge).performClick();
        assertEquals("今天答题次数已用完", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
